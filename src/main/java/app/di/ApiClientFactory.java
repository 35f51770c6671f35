package app.di;

import app.payment.VerifyRepository;
import com.landanor.RitchieBros.api.Api;
import com.landanor.RitchieBros.api.MarketplaceApi;
import com.landanor.RitchieBros.api.MarketplaceOAuthApi;

/**
 * Produces VerifyRepository through module.provideFacetRepository from the OAuth, marketplace and
 * base Api clients.
 */
public final class ApiClientFactory implements Gb.e_2<VerifyRepository> {
  private final AppModule module;

  private final Gb.i_2<MarketplaceOAuthApi> marketplaceOAuthApiProvider;

  private final Gb.i_2<MarketplaceApi> marketplaceApiProvider;

  private final Gb.i_2<Api> apiProvider;

  public ApiClientFactory(AppModule module,
      Gb.i_2<MarketplaceOAuthApi> marketplaceOAuthApiProvider,
      Gb.i_2<MarketplaceApi> marketplaceApiProvider, Gb.i_2<Api> apiProvider) {
    this.module = module;
    this.marketplaceOAuthApiProvider = marketplaceOAuthApiProvider;
    this.marketplaceApiProvider = marketplaceApiProvider;
    this.apiProvider = apiProvider;
  }

  public static ApiClientFactory create(AppModule module,
      Gb.i_2<MarketplaceOAuthApi> marketplaceOAuthApiProvider,
      Gb.i_2<MarketplaceApi> marketplaceApiProvider, Gb.i_2<Api> apiProvider) {
    return new ApiClientFactory(module, marketplaceOAuthApiProvider, marketplaceApiProvider, apiProvider);
  }

  /**
   * The argument order matches the module method: OAuth API, then marketplace API, then Api.
   */
  public static VerifyRepository provideApiClient(AppModule module,
      MarketplaceOAuthApi marketplaceOAuthApi, MarketplaceApi marketplaceApi, Api api) {
    return Gb.h_2.e(module.provideFacetRepository(marketplaceOAuthApi, marketplaceApi, api));
  }

  @Override
  public VerifyRepository get() {
    // Each call resolves the three providers and asks the module again.
    return provideApiClient(module, marketplaceOAuthApiProvider.get(), marketplaceApiProvider.get(), apiProvider.get());
  }
}
