/*
 * Provides a DetailsView by taking a ProductDetailPresenter from its provider and passing it to
 * the module's bindPresenter, so the view instance is whatever that binding returns for the
 * presenter.
 */
package app.bidding3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DetailsViewFactory implements Factory<DetailsView> {
  private final ProductDetailDependencies module;

  private final Provider<ProductDetailPresenter> presenterProvider;

  public DetailsViewFactory(ProductDetailDependencies module,
      Provider<ProductDetailPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public DetailsView get() {
    return provideDetailsView(module, presenterProvider.get());
  }

  public static DetailsViewFactory create(ProductDetailDependencies module,
      Provider<ProductDetailPresenter> presenterProvider) {
    return new DetailsViewFactory(module, presenterProvider);
  }

  /**
   * A null from bindPresenter makes the check throw here, at provision time, instead of reaching
   * whoever requested the DetailsView.
   */
  public static DetailsView provideDetailsView(ProductDetailDependencies instance,
      ProductDetailPresenter presenter) {
    // Result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.bindPresenter(presenter))
        ;
  }
}
