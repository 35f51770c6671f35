/*
 * Provides an AssetDetailInfo taken from the module's getProductDetailConfig() on each get() call,
 * rejecting null.
 */
package app.bidding3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Nothing is cached here, so whether repeated get() calls share one AssetDetailInfo depends
 * entirely on getProductDetailConfig.
 */
public final class RepositoryFactory implements Factory<AssetDetailInfo> {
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
    // Result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.getProductDetailConfig())
        ;
  }
}
