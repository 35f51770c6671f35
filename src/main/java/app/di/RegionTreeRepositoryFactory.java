/*
 * Turns a RegionTreeApi into a RegionTreeRepository through AppModule.provideRegionTreeRepository.
 * get asks its single provider for the API on each call and goes through the static method.
 * Callers that already hold an API can use the static method directly.
 */
package app.di;

import com.landanor.RitchieBros.api.RegionTreeApi;
import app.region.RegionTreeRepository;

public final class RegionTreeRepositoryFactory implements dagger.internal.Factory<RegionTreeRepository> {
  private final AppModule module;

  private final dagger.internal.Provider<RegionTreeApi> regionTreeApiProvider;

  public RegionTreeRepositoryFactory(AppModule module,
      dagger.internal.Provider<RegionTreeApi> regionTreeApiProvider) {
    this.module = module;
    this.regionTreeApiProvider = regionTreeApiProvider;
  }

  public static RegionTreeRepositoryFactory create(AppModule module,
      dagger.internal.Provider<RegionTreeApi> regionTreeApiProvider) {
    return new RegionTreeRepositoryFactory(module, regionTreeApiProvider);
  }

  public static RegionTreeRepository provideRegionTreeRepository(AppModule module,
      RegionTreeApi regionTreeApi) {
    // A null repository from the module triggers a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRegionTreeRepository(regionTreeApi));
  }

  @Override
  public RegionTreeRepository get() {
    return provideRegionTreeRepository(module, regionTreeApiProvider.get());
  }
}
