package deposit;

import com.landanor.RitchieBros.profile.verify.view.deposit.CreditCardDepositFragment;

/**
 * Injects the credit card deposit screen; built by DaggerDepositComponent.
 */
public interface DepositComponent {
  void bindFragment(CreditCardDepositFragment fragment);
}
