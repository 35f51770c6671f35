/*
 * provideArgs maps the collect-bank-account Args to a Function0 of String through
 * BankAccountModule.Companion and throws if that yields null. get throws AssertionError instead of
 * providing a value.
 */
package bankaccount;

import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract;

public final class BankAccountArgsFactory implements dagger.internal.Factory<kotlin.jvm.functions.Function0<String>> {
  // Callers use the static provider method directly.
  @Override
  public kotlin.jvm.functions.Function0<String> get() {
    throw new AssertionError();
  }

  public static kotlin.jvm.functions.Function0<String> provideArgs(CollectBankAccountContract.Args instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(BankAccountModule.Companion.provideArgsString(instance));
  }
}
