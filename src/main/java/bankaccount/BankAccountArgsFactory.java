package bankaccount;

import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract;

public final class BankAccountArgsFactory implements Gb.e_2<od.a_2<String>> {
  // Callers use the static provider method directly.
  @Override
  public od.a_2<String> get() {
    throw new AssertionError();
  }

  /**
   * Builds the string provider from the contract arguments through the module's companion.
   */
  public static od.a_2<String> provideArgs(CollectBankAccountContract.Args instance) {
    return Gb.h_2.e(BankAccountModule.Companion.provideArgsString(instance));
  }
}
