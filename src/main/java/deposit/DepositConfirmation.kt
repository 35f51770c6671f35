/*
 * Holds a finished deposit and builds its display amount once, from the currency's symbol and code
 * plus the formatted amount. toString serializes the object to JSON with Gson.
 */
package deposit

import com.google.gson.Gson
import com.landanor.RitchieBros.profile.util.CurrencyFormatter
import com.landanor.RitchieBros.profile.util.CurrencyInfo

class DepositConfirmation(
  amount: Long,
  val transactionId: Long,
  val currency: CurrencyInfo,
  val confirmationNumber: String,
  val email: String
) {
  /**
   * Set only in init. The raw amount is a constructor parameter, not a property, so this string is
   * the only form of the amount that the JSON output carries.
   */
  val formattedAmount: String

  init {
    val currencySymbol = currency.getCurrencySymbol()
    val currencyCode = currency.getCurrencyCode()
    val formatter = CurrencyFormatter.getCurrencyFormat()
    val text = formatter.format(amount)
    formattedAmount =
      CurrencyFormatter.joinCurrencyParts(currencySymbol, currencyCode, amount, text)
  }

  override fun toString(): String {
    return Gson()
      .toJson(
        this
      )
  }
}
