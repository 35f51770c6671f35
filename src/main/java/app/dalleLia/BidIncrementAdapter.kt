/*
 * Supplies list rows for choosing a bid increment: an optional header row, then one row per
 * increment that the calculator returns by index. A row is styled as selected when its amount
 * equals selectedAmount, and it is marked allowed only when its amount exceeds currentBid. Callers
 * set these properties before the list reads count and get, because both depend on headerVisible.
 */
package app.dalleLia

import app.listing.BidIncrementItem
import app.listing.ItemSource
import app.listing.ListItem2
import app.listing.TextItem
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.norrovo.DalleLiaIncrementCalculator
import com.landanor.RitchieBros.profile.util.CurrencyFormatter

class BidIncrementAdapter(
    currencyCode: String?,
    dalleLiaIncrementCalculator: DalleLiaIncrementCalculator,
    onClick: (BidIncrementItem) -> Unit
) : ItemSource {
    private val calculator = dalleLiaIncrementCalculator
    private val formattedCurrency = CurrencyFormatter.getCurrencySymbol(currencyCode)
    private val onClickHandler = onClick

    /**
     * Compared with exact Double equality in get, so only an increment whose amount matches
     * exactly is highlighted.
     */
    var selectedAmount: Double = -1.0

    var currentBid: Double = -1.0

    var headerVisible: Boolean = false

    override val count: Int
        get() = calculator.limit + if (headerVisible) 1 else 0

    override fun get(position: Int): ListItem2 {
        val headerOffset = if (headerVisible) 1 else 0

        if (headerOffset == 1 && position == 0) {
            return TextItem(R.string.lot_details_max_bid, "")
        }

        // The header row takes position 0. For example, with the header shown, position 3 reads
        // calculator increment 2.
        val increment = calculator.incrementAt(position - headerOffset)
        val (foregroundColor, background, description) = when {
            increment.amount == selectedAmount ->
                BidIncrementColors(
                    R.color.background_bids,
                    R.drawable.custom_pb_spinner_selected,
                    "pb.spinner.selected.$position"
                )
            else ->
                BidIncrementColors(
                    R.color.background_bids_unselected,
                    R.drawable.custom_pb_spinner_unselected,
                    "pb.spinner.unselected.$position"
                )
        }

        // The comparison is strict, so an increment equal to currentBid is not allowed. With the
        // default of -1.0, every non-negative amount is allowed.
        val isAllowed = increment.amount > currentBid

        return BidIncrementItem(
            increment,
            formattedCurrency,
            foregroundColor,
            background,
            description,
            isAllowed,
            onClickHandler
        )
    }

    private data class BidIncrementColors(
        val foregroundColor: Int,
        val background: Int,
        val description: String
    )
}
