package app.dalleLia

import com.landanor.RitchieBros.norrovo.AccountSelectionFragment2
import com.landanor.RitchieBros.norrovo.DalleLiaTermsFragment
import com.landanor.RitchieBros.norrovo.NorroVoFragment

/**
 * Each callback takes a different fragment type, so readiness, bid changes and slider changes
 * arrive through separate methods.
 */
interface BidFragmentListener {

  /**
   * A fragment is ready for populating data.
   */
  fun onFragmentReady(fragment: NorroVoFragment)

  /**
   * A bid has been changed.
   */
  fun onBidChanged(fragment: DalleLiaTermsFragment)

  /**
   * The slider has been changed in the fragment.
   */
  fun onSliderChanged(fragment: AccountSelectionFragment2)
}
