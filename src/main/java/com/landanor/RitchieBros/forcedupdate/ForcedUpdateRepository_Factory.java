/*
 * Supplies ForcedUpdateRepository instances to Dagger. Each get() takes a MarketplaceApi from the
 * held provider and passes it to the repository constructor. One create overload takes a
 * javax.inject Provider and adapts it with Providers.asDaggerProvider. The other stores a Dagger
 * provider as given.
 */
package com.landanor.RitchieBros.forcedupdate;

import dagger.internal.Factory;
import dagger.internal.Providers;

import com.landanor.RitchieBros.api.MarketplaceApi;

import javax.inject.Provider;

public final class ForcedUpdateRepository_Factory implements Factory<ForcedUpdateRepository> {
  private final dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider;

  public ForcedUpdateRepository_Factory(dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider) {
    this.marketplaceApiProvider = marketplaceApiProvider;
  }

  public static ForcedUpdateRepository_Factory create(
      Provider<MarketplaceApi> marketplaceApiProvider) {
    return new ForcedUpdateRepository_Factory(Providers.asDaggerProvider(marketplaceApiProvider));
  }

  public static ForcedUpdateRepository newInstance(MarketplaceApi marketplaceApi) {
    return new ForcedUpdateRepository(marketplaceApi);
  }

  public static ForcedUpdateRepository_Factory create(
      dagger.internal.Provider<MarketplaceApi> marketplaceApiProvider) {
    return new ForcedUpdateRepository_Factory(marketplaceApiProvider);
  }

  @Override
  public ForcedUpdateRepository get() {
    // A new repository is built on every call. No instance is cached by this factory.
    return newInstance(marketplaceApiProvider.get());
  }
}
