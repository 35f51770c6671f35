/*
 * Lets verification screens ask a host to show a verify fragment or the credit-card fragment.
 */
package app.profile.verify

import com.landanor.RitchieBros.profile.verify.view.CreditCardFragment
import com.landanor.RitchieBros.profile.verify.view.VerifyFragment

interface VerifyNavigator {
    fun openVerifyFragment(fragment: VerifyFragment)
    fun openCreditCard(fragment: CreditCardFragment)
}
