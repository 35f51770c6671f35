/*
 * A Dagger factory for a String binding: each get() asks the Context provider for an instance and
 * passes it to the static helper, which forwards it to the module.
 */
package app.di;

import android.content.Context;

/**
 * Produces the String binding through module.provideIpLocale from the Context.
 */
public final class AppModule_UserAgentFactory implements dagger.internal.Factory<String> {
  private final AppModule module;

  private final dagger.internal.Provider<Context> contextProvider;

  public AppModule_UserAgentFactory(AppModule module, dagger.internal.Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideIpLocale(module, contextProvider.get());
  }

  public static AppModule_UserAgentFactory create(AppModule module, dagger.internal.Provider<Context> contextProvider) {
    return new AppModule_UserAgentFactory(module, contextProvider);
  }

  public static String provideIpLocale(AppModule module, Context context) {
    // checkNotNullFromProvides throws if the module returns null, so this binding never yields
    // null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideIpLocale(context));
  }
}
