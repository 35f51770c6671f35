/*
 * Computes a fee preview for an entered deposit amount and pushes it to a DepositView. The fee
 * percent and currency are set first. start then shows the currency and replays any amount stored
 * earlier. Each updateAmount stores the amount and flags zero as an error. Otherwise it formats
 * the fee and passes the amount, the fee text and the fee value to the view.
 */
package deposit

import app.push.SubscriptionHost
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.profile.util.CurrencyInfo
import java.math.BigDecimal
import java.math.RoundingMode

class DepositPresenterImpl(private val view: DepositView) : SubscriptionHost(),
    DepositPresenter {
  private var feePercent = 0
  private var currency: CurrencyInfo? = null
  private var amount: BigDecimal? = null

  override fun setFeePercent(feePercent: Int) {
    this.feePercent = feePercent
  }

  fun getFeePercent(): Int {
    return feePercent
  }

  override fun setCurrency(currency: CurrencyInfo) {
    this.currency = currency
  }

  /**
   * Throws until setCurrency has run, so start and any nonzero updateAmount need the currency set
   * first.
   */
  fun getCurrency(): CurrencyInfo {
    return currency
      ?: throw UninitializedPropertyAccessException("lateinit property currency has not been initialized")
  }

  override fun start() {
    // Copied to a local so the null check smart-casts. With no stored amount, start only shows the
    // currency and hides progress.
    val amount = amount
    view.showCurrency(getCurrency())
    view.hideProgress()
    if (amount != null) {
      updateAmount(amount)
    }
  }

  override fun updateAmount(amount: BigDecimal) {
    this.amount = amount

    // longValueExact throws ArithmeticException for a fractional part or a value beyond Long. The
    // whole number is then treated as cents.
    val cents = amount.longValueExact()
    // The zero branch skips the fee, never reads the currency and leaves progress as it is.
    if (cents == 0L) {
      view.showZeroAmountError()
      view.showAmountPreview()
    } else {
      val currencyFormat =
        CurrencyFormatter.getCurrencyFormat()
      val numberFormat = CurrencyFormatter.numberFormat
      currencyFormat.roundingMode = RoundingMode.UP
      // Yields the fee in cents: 1050 cents at 3 percent gives 10.5 * 3 = 31.5, then the format
      // rounds up at its own precision.
      val feeText = currencyFormat.format(cents / 100.0 * feePercent)
      // A null parse result gives a fee of 0, and toLong drops any fraction left in the parsed
      // number.
      val feeAmount = numberFormat.parse(feeText)?.toLong() ?: 0L

      val currency = getCurrency()
      view.showAmountSummary(
          amount,
          CurrencyFormatter.joinCurrencyParts(
          currency.getCurrencySymbol(), currency.getCurrencyCode(), feeAmount, feeText),
          feeAmount
      )
      view.hideProgress()
    }
  }
}
