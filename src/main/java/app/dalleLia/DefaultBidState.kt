package app.dalleLia

import app.di.StringProvider
import app.verify.flow.ToastType
import com.landanor.RitchieBros.norrovo.BidContext

/**
 * The default implementation of [BidState].
 */
internal class DefaultBidState constructor(
        private val nextState: DalleLiaStep,
        private var enabled: Boolean = false
) : BidState {
  /**
   * item is what getMessage returns, while message is what getAnalyticsName returns; setItem and
   * setMessage set them separately.
   */
  private var item: StringProvider? = null
  private var exception: Throwable? = null
  private var bidContext: BidContext? = null
  /**
   * Defaults to WARNING until setSeverity is called.
   */
  private var severity: ToastType = ToastType.WARNING
  private var operation = DalleLiaEffect.None
  private var message = ""
  /**
   * Starts as an empty list, never null, so getEffects can be iterated without a check.
   */
  private var errors: List<PlaceBidError> = emptyList()

  override fun getSeverity(): ToastType {
    return severity
  }

  override fun getStep(): DalleLiaStep {
    return nextState
  }

  /**
   * Reports the enabled flag, which is false unless given at construction or changed through
   * setEnabled.
   */
  override fun isLoading(): Boolean {
    return enabled
  }

  override fun getBidContext(): BidContext? {
    return bidContext
  }

  override fun getMessage(): StringProvider? {
    return item
  }

  override fun getAnalyticsName(): String {
    return message
  }

  override fun getEffects(): List<PlaceBidError> {
    return errors
  }

  override fun getException(): Throwable? {
    return exception
  }

  override fun getOperation(): DalleLiaEffect {
    return operation
  }

  fun setBidContext(bidContext: BidContext?) {
    this.bidContext = bidContext
  }

  fun setSeverity(severity: ToastType) {
    this.severity = severity
  }

  fun setItem(item: StringProvider?) {
    this.item = item
  }

  fun setException(exception: Throwable?) {
    this.exception = exception
  }

  fun setOperation(operation: DalleLiaEffect) {
    this.operation = operation
  }

  fun setMessage(message: String) {
    this.message = message
  }

  fun setErrors(errors: List<PlaceBidError>) {
    this.errors = errors
  }

  fun setEnabled(enabled: Boolean) {
    this.enabled = enabled
  }
}
