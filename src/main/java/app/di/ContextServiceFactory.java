package app.di;

import android.content.Context;
import app.push.SecureStorage;
import app.session.SessionGuard;

/**
 * Produces SecureStorage through module.provideContext from the Context and a SessionGuard.
 * analyticsConfigProvider is the SessionGuard source.
 */
public final class ContextServiceFactory implements Gb.e_2<SecureStorage> {
  private final AppModule module;

  private final Gb.i_2<Context> contextProvider;

  private final Gb.i_2<SessionGuard> analyticsConfigProvider;

  public ContextServiceFactory(AppModule module, Gb.i_2<Context> contextProvider,
      Gb.i_2<SessionGuard> analyticsConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsConfigProvider = analyticsConfigProvider;
  }

  public static ContextServiceFactory create(AppModule module, Gb.i_2<Context> contextProvider,
      Gb.i_2<SessionGuard> analyticsConfigProvider) {
    return new ContextServiceFactory(module, contextProvider, analyticsConfigProvider);
  }

  public static SecureStorage provideContextService(AppModule module, Context context,
      SessionGuard analyticsConfig) {
    return Gb.h_2.e(module.provideContext(context, analyticsConfig));
  }

  @Override
  public SecureStorage get() {
    // Both providers are resolved on each call, and nothing is cached here.
    return provideContextService(module, contextProvider.get(), analyticsConfigProvider.get());
  }
}
