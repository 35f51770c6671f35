package app.bidding3;

import Gb.e_2;
import Gb.h_2;

/**
 * Returns AssetDetailInfo from getProductDetailConfig, whatever the class name says.
 */
public final class RepositoryFactory implements e_2<AssetDetailInfo> {
  private final ProductDetailDependencies module;

  public RepositoryFactory(ProductDetailDependencies module) {
    this.module = module;
  }

  @Override
  public AssetDetailInfo get() {
    return provideRepository(module);
  }

  public static RepositoryFactory create(ProductDetailDependencies module) {
    return new RepositoryFactory(module);
  }

  public static AssetDetailInfo provideRepository(ProductDetailDependencies instance) {
    // Result passes through h_2.e before it is returned.
    return h_2.e(instance.getProductDetailConfig())
        ;
  }
}
