package app.dalleLia

import androidx.annotation.StringRes
import com.landanor.RitchieBros.norrovo.view.DalleLiaApplyBarHelper

/**
 * View related to ApplyBar in bid flow
 *
 */
interface BidApplyBarView : BaseBidView, BidEventListener {
  /**
   * Show the apply bar.
   */
  fun showApplyBar()

  /**
   * Hide the apply bar.
   */
  fun hideApplyBar()

  /**
   * Change the apply bar title.
   */
  fun setApplyText(s: String)

  /**
   * Show the progress.
   */
  fun showProgress()

  /**
   * Hide the progress.
   */
  fun hideProgress()

  /**
   * Show the status.
   */
  fun showMessage(s: String)

  /**
   * Set the subtitle for the slider.
   */
  fun setSubtitle(s: String)

  /**
   * Show a failed bid.
   */
  fun showError()

  /**
   * Hide a failed bid error.
   */
  fun clearError()

  /**
   * Enable the apply bar.
   */
  fun enableApply()

  /**
   * Disable the apply bar.
   */
  fun disableApply()

  /**
   * Reset the slider.
   */
  fun resetSlider()

  /**
   * Set the slider position.
   *
   * @param position given slider position
   */
  fun setSliderPosition(position: Int)

  /**
   * resId must be a string resource; formatArgs fill its format placeholders in order.
   */
  fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String

  /**
   * Delivers a helper status together with a slider position, the same kind of position
   * setSliderPosition takes.
   */
  fun onHelperAction(status: DalleLiaApplyBarHelper.BidStatus, position: Int)

  fun dismiss2()

  /**
   * Clear the bid status labels.
   */
  fun clearState()

  /**
   * Disable the apply button while no bid is selected.
   */
  fun hideSubtitle()

  /**
   * Enable the apply button once a bid is selected.
   */
  fun showSubtitle()

  /**
   * Hide the previous bid status while a bid is placed.
   */
  fun resetApplyBar()
}
