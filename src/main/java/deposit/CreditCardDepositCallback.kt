/*
 * Declares a single callback that receives a CreditCardDepositFragment to bind.
 */
package deposit

import com.landanor.RitchieBros.profile.verify.view.deposit.CreditCardDepositFragment

interface CreditCardDepositCallback {
  fun bindFragment(depositFragment: CreditCardDepositFragment)
}
