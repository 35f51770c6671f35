/*
 * Returns BankAccountModule.Companion.provideStringSet and fails if it is null. The component
 * calls it each time it builds a request factory or network requester.
 */
package bankaccount;

import java.util.Set;

public final class StringSetFactory implements dagger.internal.Factory<Set<String>> {
  // Callers use the static provider method directly.
  @Override
  public Set<String> get() {
    throw new AssertionError();
  }

  public static Set<String> provideStringSet() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(BankAccountModule.Companion.provideStringSet());
  }
}
