/*
 * Builds the ForcedUpdateRepository from a MarketplaceApi. get() resolves the MarketplaceApi from
 * its provider and then calls module.provideForcedUpdateRepository, and nothing is kept between
 * calls.
 */
package app.di;

import com.landanor.RitchieBros.api.MarketplaceApi;
import com.landanor.RitchieBros.forcedupdate.ForcedUpdateRepository;

/**
 * Produces the ForcedUpdateRepository through module.provideForcedUpdateRepository.
 */
public final class AppModule_ForcedUpdateRepositoryFactory implements dagger.internal.Factory<ForcedUpdateRepository> {
  private final AppModule module;

  private final dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider;

  /**
   * Leaves the provider unresolved; the MarketplaceApi is fetched only when get() runs.
   */
  public AppModule_ForcedUpdateRepositoryFactory(AppModule module, dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider) {
    this.module = module;
    this.marketplaceApiProvider = marketplaceApiProvider;
  }

  @Override
  public ForcedUpdateRepository get() {
    return provideForcedUpdateRepository(module, marketplaceApiProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same arguments.
   */
  public static AppModule_ForcedUpdateRepositoryFactory create(AppModule module, dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider) {
    return new AppModule_ForcedUpdateRepositoryFactory(module, marketplaceApiProvider);
  }

  /**
   * Callers that already hold a MarketplaceApi can call this directly; a null from the module
   * throws NullPointerException.
   */
  public static ForcedUpdateRepository provideForcedUpdateRepository(AppModule module, MarketplaceApi marketplaceApi) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideForcedUpdateRepository(marketplaceApi));
  }
}
