/*
 * Supplies the boolean from BankAccountModule.Companion.provideFlag. create returns one shared
 * instance from a nested holder class, which the JVM initializes once, on first use.
 */
package bankaccount;

public final class FlagFactory implements dagger.internal.Factory<Boolean> {
  @Override
  public Boolean get() {
    return provideFlag();
  }

  public static boolean provideFlag() {
    return BankAccountModule.Companion.provideFlag();
  }

  public static FlagFactory create() {
    return InstanceHolder.INSTANCE;
  }

  private static final class InstanceHolder {
    static final FlagFactory INSTANCE = new FlagFactory();
  }
}
