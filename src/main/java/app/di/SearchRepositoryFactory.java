package app.di;

import app.auction.AuctionRepository2;
import app.facet.FacetConfigProvider;
import com.landanor.RitchieBros.api.HawkApi;
import com.landanor.RitchieBros.api.MarketplaceApi;
import com.landanor.RitchieBros.search.data.SearchDataRepository;

/**
 * Produces SearchDataRepository via module.provideSearchRepository. searchSettingsProvider yields
 * an AuctionRepository2 and searchConfigProvider a FacetConfigProvider, so go by the types rather
 * than the field names.
 */
public final class SearchRepositoryFactory implements Gb.e_2<SearchDataRepository> {
  private final AppModule module;

  private final Gb.i_2<AuctionRepository2> searchSettingsProvider;

  private final Gb.i_2<HawkApi> hawkApiProvider;

  private final Gb.i_2<MarketplaceApi> marketplaceApiProvider;

  private final Gb.i_2<FacetConfigProvider> searchConfigProvider;

  public SearchRepositoryFactory(AppModule module,
      Gb.i_2<AuctionRepository2> searchSettingsProvider, Gb.i_2<HawkApi> hawkApiProvider,
      Gb.i_2<MarketplaceApi> marketplaceApiProvider,
      Gb.i_2<FacetConfigProvider> searchConfigProvider) {
    this.module = module;
    this.searchSettingsProvider = searchSettingsProvider;
    this.hawkApiProvider = hawkApiProvider;
    this.marketplaceApiProvider = marketplaceApiProvider;
    this.searchConfigProvider = searchConfigProvider;
  }

  public static SearchRepositoryFactory create(AppModule module,
      Gb.i_2<AuctionRepository2> searchSettingsProvider, Gb.i_2<HawkApi> hawkApiProvider,
      Gb.i_2<MarketplaceApi> marketplaceApiProvider,
      Gb.i_2<FacetConfigProvider> searchConfigProvider) {
    return new SearchRepositoryFactory(module, searchSettingsProvider, hawkApiProvider, marketplaceApiProvider, searchConfigProvider);
  }

  public static SearchDataRepository provideSearchRepository(AppModule module,
      AuctionRepository2 searchSettings, HawkApi hawkApi, MarketplaceApi marketplaceApi,
      FacetConfigProvider searchConfig) {
    return Gb.h_2.e(module.provideSearchRepository(searchSettings, hawkApi, marketplaceApi, searchConfig));
  }

  @Override
  public SearchDataRepository get() {
    // Resolves all four providers on every call and passes them in the module's parameter order.
    return provideSearchRepository(module, searchSettingsProvider.get(), hawkApiProvider.get(), marketplaceApiProvider.get(), searchConfigProvider.get());
  }
}
