/*
 * Screen operations the deposit presenter drives: currency, amount summary with fee text and
 * value, preview, zero error, progress.
 */
package deposit

import com.landanor.RitchieBros.profile.util.CurrencyInfo
import java.math.BigDecimal

interface DepositView {
  fun showCurrency(currency: CurrencyInfo)
  fun showAmountSummary(amount: BigDecimal, amountText: String, feeAmount: Long)
  fun showAmountPreview()
  fun showZeroAmountError()
  fun hideProgress()
}
