/*
 * Builds a SearchDataRepository from an AuctionRepository2, a HawkApi, a MarketplaceApi and a
 * FacetConfigProvider through AppModule.provideSearchRepository. The factory holds one provider
 * per dependency. get resolves all four each time and hands them to the static
 * provideSearchRepository, which makes the module call and the null check.
 */
package app.di;

import app.auction.AuctionRepository2;
import app.facet.FacetConfigProvider;
import com.landanor.RitchieBros.api.HawkApi;
import com.landanor.RitchieBros.api.MarketplaceApi;
import com.landanor.RitchieBros.search.data.SearchDataRepository;

public final class SearchRepositoryFactory implements dagger.internal.Factory<SearchDataRepository> {
  private final AppModule module;

  /**
   * Yields the AuctionRepository2 that the module receives as searchSettings.
   */
  private final dagger.internal.Provider<AuctionRepository2> searchSettingsProvider;

  private final dagger.internal.Provider<HawkApi> hawkApiProvider;

  private final dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider;

  /**
   * Yields the FacetConfigProvider passed as searchConfig, the last module argument.
   */
  private final dagger.internal.Provider<FacetConfigProvider> searchConfigProvider;

  public SearchRepositoryFactory(AppModule module,
      dagger.internal.Provider<AuctionRepository2> searchSettingsProvider, dagger.internal.Provider<HawkApi> hawkApiProvider,
      dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider,
      dagger.internal.Provider<FacetConfigProvider> searchConfigProvider) {
    this.module = module;
    this.searchSettingsProvider = searchSettingsProvider;
    this.hawkApiProvider = hawkApiProvider;
    this.marketplaceApiProvider = marketplaceApiProvider;
    this.searchConfigProvider = searchConfigProvider;
  }

  public static SearchRepositoryFactory create(AppModule module,
      dagger.internal.Provider<AuctionRepository2> searchSettingsProvider, dagger.internal.Provider<HawkApi> hawkApiProvider,
      dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider,
      dagger.internal.Provider<FacetConfigProvider> searchConfigProvider) {
    return new SearchRepositoryFactory(module, searchSettingsProvider, hawkApiProvider, marketplaceApiProvider, searchConfigProvider);
  }

  public static SearchDataRepository provideSearchRepository(AppModule module,
      AuctionRepository2 searchSettings, HawkApi hawkApi, MarketplaceApi marketplaceApi,
      FacetConfigProvider searchConfig) {
    // A null result becomes a NullPointerException, so callers can rely on a non-null repository.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSearchRepository(searchSettings, hawkApi, marketplaceApi, searchConfig));
  }

  @Override
  public SearchDataRepository get() {
    // Provider order on each call: auction repository, HawkApi, MarketplaceApi, then facet config.
    return provideSearchRepository(module, searchSettingsProvider.get(), hawkApiProvider.get(), marketplaceApiProvider.get(), searchConfigProvider.get());
  }
}
