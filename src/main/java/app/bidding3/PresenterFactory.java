/*
 * Provides a DetailsPresenter by returning the module's getPresenterFactory() result on every
 * get() call.
 */
package app.bidding3;

import dagger.internal.Factory;

public final class PresenterFactory implements Factory<DetailsPresenter> {
  private final ProductDetailDependencies module;

  public PresenterFactory(ProductDetailDependencies module) {
    this.module = module;
  }

  @Override
  public DetailsPresenter get() {
    return providePresenter(module);
  }

  public static PresenterFactory create(ProductDetailDependencies module) {
    return new PresenterFactory(module);
  }

  /**
   * No null check is applied, so a null from the module passes straight to the caller.
   */
  public static DetailsPresenter providePresenter(ProductDetailDependencies instance) {
    return instance.getPresenterFactory();
  }
}
