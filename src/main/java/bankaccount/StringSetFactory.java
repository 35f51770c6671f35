package bankaccount;

import java.util.Set;

public final class StringSetFactory implements Gb.e_2<Set<String>> {
  // Callers use the static provider method directly.
  @Override
  public Set<String> get() {
    throw new AssertionError();
  }

  /**
   * Nothing is cached here; every call asks the module's companion again.
   */
  public static Set<String> provideStringSet() {
    return Gb.h_2.e(BankAccountModule.Companion.provideStringSet());
  }
}
