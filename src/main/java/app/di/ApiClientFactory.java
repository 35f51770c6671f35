/*
 * Builds a VerifyRepository by passing a MarketplaceOAuthApi, a MarketplaceApi and an Api to
 * AppModule.provideFacetRepository. An instance holds the module and one provider per dependency.
 * On every call, get pulls a fresh value from each provider and then delegates to the static
 * method. Callers that already hold the three objects can use the static form and skip the
 * providers.
 */
package app.di;

import app.payment.VerifyRepository;
import com.landanor.RitchieBros.api.Api;
import com.landanor.RitchieBros.api.MarketplaceApi;
import com.landanor.RitchieBros.api.MarketplaceOAuthApi;

public final class ApiClientFactory implements dagger.internal.Factory<VerifyRepository> {
  private final AppModule module;

  private final dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider;

  private final dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider;

  private final dagger.internal.Provider<Api> apiProvider;

  public ApiClientFactory(AppModule module,
      dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider,
      dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider, dagger.internal.Provider<Api> apiProvider) {
    this.module = module;
    this.marketplaceOAuthApiProvider = marketplaceOAuthApiProvider;
    this.marketplaceApiProvider = marketplaceApiProvider;
    this.apiProvider = apiProvider;
  }

  public static ApiClientFactory create(AppModule module,
      dagger.internal.Provider<MarketplaceOAuthApi> marketplaceOAuthApiProvider,
      dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider, dagger.internal.Provider<Api> apiProvider) {
    return new ApiClientFactory(module, marketplaceOAuthApiProvider, marketplaceApiProvider, apiProvider);
  }

  public static VerifyRepository provideApiClient(AppModule module,
      MarketplaceOAuthApi marketplaceOAuthApi, MarketplaceApi marketplaceApi, Api api) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a VerifyRepository from here is never null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFacetRepository(marketplaceOAuthApi, marketplaceApi, api));
  }

  @Override
  public VerifyRepository get() {
    // Providers are read left to right in parameter order: the OAuth API, the marketplace API,
    // then Api.
    return provideApiClient(module, marketplaceOAuthApiProvider.get(), marketplaceApiProvider.get(), apiProvider.get());
  }
}
