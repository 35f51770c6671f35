package app.dalleLia

import app.di.StringProvider
import app.verify.flow.ToastType
import com.landanor.RitchieBros.norrovo.BidContext

/**
 * The default implementation of [BidState].
 */
internal class DefaultBidState constructor(
        private val nextState: DalleLiaStep,
        var enabled: Boolean = false
) : BidState {
  /**
   * message is the toast text, while analyticsName is the name reported to analytics; they are
   * set separately.
   */
  override var message: StringProvider? = null
  override var exception: Throwable? = null
  override var bidContext: BidContext? = null
  /**
   * Defaults to WARNING until severity is set.
   */
  override var severity: ToastType = ToastType.WARNING
  override var operation = DalleLiaEffect.None
  override var analyticsName: String? = ""
  /**
   * Starts as an empty list, never null, so effects can be iterated without a check.
   */
  override var effects: List<PlaceBidError> = emptyList()

  override val step: DalleLiaStep
    get() = nextState

  /**
   * Reports the enabled flag, which is false unless given at construction or changed later.
   */
  override val isLoading: Boolean
    get() = enabled
}
