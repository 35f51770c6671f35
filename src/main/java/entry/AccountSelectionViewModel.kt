package entry

import androidx.lifecycle.ViewModel
import app.listing.ListItem2

/**
 * Keeps the account rows of the account selection step across its recreation.
 */
class AccountSelectionViewModel : ViewModel() {
    var models: List<ListItem2> = emptyList()
}
