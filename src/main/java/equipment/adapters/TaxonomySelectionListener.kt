/*
 * Callback contract that reports a selected industry together with its view and a head taxonomy
 * that may be null.
 */
package equipment.adapters

import android.view.View
import com.landanor.RitchieBros.api.datamodel.hawk.Taxonomy

interface TaxonomySelectionListener {
    fun onIndustrySelected(
        view: View,
        head: Taxonomy.Head?,
        industry: Taxonomy.Industry,
    )
}
