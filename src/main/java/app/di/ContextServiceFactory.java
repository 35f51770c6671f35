/*
 * Wires a Context and a SessionGuard into AppModule.provideSessionManager to obtain a
 * SecureStorage. It has two layers: a static method that makes the call and the null check, and an
 * instance get that fills the arguments from stored providers.
 */
package app.di;

import android.content.Context;
import app.push.SecureStorage;
import app.session.SessionGuard;

/**
 * Produces SecureStorage through module.provideSessionManager from the Context and a SessionGuard.
 * analyticsConfigProvider is the SessionGuard source.
 */
public final class ContextServiceFactory implements dagger.internal.Factory<SecureStorage> {
  private final AppModule module;

  private final dagger.internal.Provider<Context> contextProvider;

  private final dagger.internal.Provider<SessionGuard> analyticsConfigProvider;

  public ContextServiceFactory(AppModule module, dagger.internal.Provider<Context> contextProvider,
      dagger.internal.Provider<SessionGuard> analyticsConfigProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.analyticsConfigProvider = analyticsConfigProvider;
  }

  public static ContextServiceFactory create(AppModule module, dagger.internal.Provider<Context> contextProvider,
      dagger.internal.Provider<SessionGuard> analyticsConfigProvider) {
    return new ContextServiceFactory(module, contextProvider, analyticsConfigProvider);
  }

  public static SecureStorage provideContextService(AppModule module, Context context,
      SessionGuard analyticsConfig) {
    // Throws a NullPointerException when provideSessionManager returns null, so get never hands
    // back null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSessionManager(context, analyticsConfig));
  }

  @Override
  public SecureStorage get() {
    // The Context is resolved before the SessionGuard on every call.
    return provideContextService(module, contextProvider.get(), analyticsConfigProvider.get());
  }
}
