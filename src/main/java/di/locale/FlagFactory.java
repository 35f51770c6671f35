/*
 * Builds a FlagHandler by reading a boolean from the injected provider and passing it to
 * LocaleModule.flag(), then rejects a null result.
 */
package di.locale;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import core.FlagHandler;

import javax.inject.Provider;

public final class FlagFactory implements Factory<FlagHandler> {

  private final LocaleModule module;

  private final Provider<Boolean> enabledProvider;

  public FlagFactory(LocaleModule module, Provider<Boolean> enabledProvider) {
    this.module = module;
    this.enabledProvider = enabledProvider;
  }

  @Override
  public FlagHandler get() {
    // The Boolean is unboxed for provideFlag's boolean parameter, so a null from enabledProvider
    // throws NullPointerException before the module is called.
    return provideFlag(module, enabledProvider.get());
  }

  public static FlagFactory create(LocaleModule module, Provider<Boolean> enabledProvider) {
    return new FlagFactory(module, enabledProvider);
  }

  public static FlagHandler provideFlag(LocaleModule instance, boolean enabled) {
    return Preconditions.checkNotNullFromProvides(instance.flag(enabled));
  }
}
