package app.bidding3;

import Gb.e_2;

/**
 * Returns the module's DetailsPresenter on each get(), with no wrapping.
 */
public final class PresenterFactory implements e_2<DetailsPresenter> {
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

  public static DetailsPresenter providePresenter(ProductDetailDependencies instance) {
    return instance.getPresenterFactory();
  }
}
