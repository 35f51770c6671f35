/*
 * Assembles a DalleLiaRepository from a UserSessionManager, an AnalyticsTracker, the plain and
 * authenticated DalleLia APIs and an AnalyticsTracker2, all passed to AppModule. Construction only
 * stores the providers. Nothing is resolved until get, which asks every provider each time and
 * forwards the results through the static provideDalleLiaRepository.
 */
package app.di;

import app.auth.AnalyticsTracker;
import app.auth.UserSessionManager;
import analytics3.AnalyticsTracker2;
import com.landanor.RitchieBros.norrovo.api.DalleLiaApi;
import com.landanor.RitchieBros.norrovo.api.DalleLiaAuthenticatedApi;
import norroVo.DalleLiaRepository;

/**
 * Factory for DalleLiaRepository from AppModule and five providers. Field names don't follow
 * the types: userSettingsProvider supplies an AnalyticsTracker and authProvider an
 * AnalyticsTracker2.
 */
public final class DalleLiaRepositoryFactory implements dagger.internal.Factory<DalleLiaRepository> {
  private final AppModule module;

  private final dagger.internal.Provider<UserSessionManager> appSettingsProvider;

  private final dagger.internal.Provider<AnalyticsTracker> userSettingsProvider;

  /**
   * The two DalleLia API types are kept apart, each with its own provider, and both reach the
   * module.
   */
  private final dagger.internal.Provider<DalleLiaApi> dalleLiaApiProvider;

  private final dagger.internal.Provider<DalleLiaAuthenticatedApi> dalleLiaAuthenticatedApiProvider;

  private final dagger.internal.Provider<AnalyticsTracker2> authProvider;

  public DalleLiaRepositoryFactory(AppModule module,
      dagger.internal.Provider<UserSessionManager> appSettingsProvider,
      dagger.internal.Provider<AnalyticsTracker> userSettingsProvider, dagger.internal.Provider<DalleLiaApi> dalleLiaApiProvider,
      dagger.internal.Provider<DalleLiaAuthenticatedApi> dalleLiaAuthenticatedApiProvider,
      dagger.internal.Provider<AnalyticsTracker2> authProvider) {
    this.module = module;
    this.appSettingsProvider = appSettingsProvider;
    this.userSettingsProvider = userSettingsProvider;
    this.dalleLiaApiProvider = dalleLiaApiProvider;
    this.dalleLiaAuthenticatedApiProvider = dalleLiaAuthenticatedApiProvider;
    this.authProvider = authProvider;
  }

  public static DalleLiaRepositoryFactory create(AppModule module,
      dagger.internal.Provider<UserSessionManager> appSettingsProvider,
      dagger.internal.Provider<AnalyticsTracker> userSettingsProvider, dagger.internal.Provider<DalleLiaApi> dalleLiaApiProvider,
      dagger.internal.Provider<DalleLiaAuthenticatedApi> dalleLiaAuthenticatedApiProvider,
      dagger.internal.Provider<AnalyticsTracker2> authProvider) {
    // Arguments are forwarded in constructor order. The five provider types all differ, so a
    // swapped argument fails to compile rather than passing the wrong object.
    return new DalleLiaRepositoryFactory(module, appSettingsProvider, userSettingsProvider, dalleLiaApiProvider, dalleLiaAuthenticatedApiProvider, authProvider);
  }

  /**
   * Arguments go to module.provideDalleLiaRepository in the same order. The module, not this
   * factory, decides how they are combined.
   */
  public static DalleLiaRepository provideDalleLiaRepository(AppModule module,
      UserSessionManager appSettings, AnalyticsTracker userSettings,
      DalleLiaApi dalleLiaApi, DalleLiaAuthenticatedApi dalleLiaAuthenticatedApi,
      AnalyticsTracker2 auth) {
    // A null DalleLiaRepository from the module becomes a NullPointerException at this call.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDalleLiaRepository(appSettings, userSettings, dalleLiaApi, dalleLiaAuthenticatedApi, auth));
  }

  @Override
  public DalleLiaRepository get() {
    // Providers are called in declaration order on every get, from the app settings provider first
    // to the AnalyticsTracker2 provider last.
    return provideDalleLiaRepository(module, appSettingsProvider.get(), userSettingsProvider.get(), dalleLiaApiProvider.get(), dalleLiaAuthenticatedApiProvider.get(), authProvider.get());
  }
}
