/*
 * Presenter contract for the deposit screen: a Startable that takes the entered amount, fee
 * percentage and currency.
 */
package deposit

import app.push.Startable
import com.landanor.RitchieBros.profile.util.CurrencyInfo
import java.math.BigDecimal

interface DepositPresenter : Startable {
  fun updateAmount(amount: BigDecimal)
  fun setFeePercent(feePercent: Int)
  fun setCurrency(currency: CurrencyInfo)
}
