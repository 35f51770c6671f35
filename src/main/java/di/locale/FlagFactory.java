package di.locale;

import Gb.e_2;
import Gb.h_2;

import core.FlagHandler;

import javax.inject.Provider;

/**
 * Supplies FlagHandler by passing the current Boolean from enabledProvider to LocaleModule.flag.
 */
public final class FlagFactory implements e_2<FlagHandler> {

  private final LocaleModule module;

  private final Provider<Boolean> enabledProvider;

  public FlagFactory(LocaleModule module, Provider<Boolean> enabledProvider) {
    this.module = module;
    this.enabledProvider = enabledProvider;
  }

  @Override
  public FlagHandler get() {
    // The Boolean is unboxed here, so a null from enabledProvider throws NullPointerException.
    return provideFlag(module, enabledProvider.get());
  }

  public static FlagFactory create(LocaleModule module, Provider<Boolean> enabledProvider) {
    return new FlagFactory(module, enabledProvider);
  }

  public static FlagHandler provideFlag(LocaleModule instance, boolean enabled) {
    return h_2.e(instance.flag(enabled));
  }
}
