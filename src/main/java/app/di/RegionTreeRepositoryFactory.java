package app.di;

import com.landanor.RitchieBros.api.RegionTreeApi;
import app.region.RegionTreeRepository;

/**
 * Supplies RegionTreeRepository from AppModule. Its only dependency is the RegionTreeApi, which is
 * fetched from its provider on each get().
 */
public final class RegionTreeRepositoryFactory implements Gb.e_2<RegionTreeRepository> {
  private final AppModule module;

  private final Gb.i_2<RegionTreeApi> regionTreeApiProvider;

  public RegionTreeRepositoryFactory(AppModule module,
      Gb.i_2<RegionTreeApi> regionTreeApiProvider) {
    this.module = module;
    this.regionTreeApiProvider = regionTreeApiProvider;
  }

  public static RegionTreeRepositoryFactory create(AppModule module,
      Gb.i_2<RegionTreeApi> regionTreeApiProvider) {
    return new RegionTreeRepositoryFactory(module, regionTreeApiProvider);
  }

  public static RegionTreeRepository provideRegionTreeRepository(AppModule module,
      RegionTreeApi regionTreeApi) {
    return Gb.h_2.e(module.provideRegionTreeRepository(regionTreeApi));
  }

  @Override
  public RegionTreeRepository get() {
    return provideRegionTreeRepository(module, regionTreeApiProvider.get());
  }
}
