/*
 * Maps the Application to the component's Context through
 * BankAccountModule.Companion.provideContext with a null check. get throws AssertionError.
 */
package bankaccount;

import android.app.Application;
import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory<Context> {
  // Callers use the static provider method directly.
  @Override
  public Context get() {
    throw new AssertionError();
  }

  public static Context provideContext(Application instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(BankAccountModule.Companion.provideContext(instance));
  }
}
