package app.bidding3;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;

/**
 * Each get() pulls a presenter from the provider and binds it through the module.
 */
public final class DetailsViewFactory implements e_2<DetailsView> {
  private final ProductDetailDependencies module;

  private final i_2<ProductDetailPresenter> presenterProvider;

  public DetailsViewFactory(ProductDetailDependencies module,
      i_2<ProductDetailPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public DetailsView get() {
    // The presenter is resolved on every call, not once at construction.
    return provideDetailsView(module, presenterProvider.get());
  }

  public static DetailsViewFactory create(ProductDetailDependencies module,
      i_2<ProductDetailPresenter> presenterProvider) {
    return new DetailsViewFactory(module, presenterProvider);
  }

  public static DetailsView provideDetailsView(ProductDetailDependencies instance,
      ProductDetailPresenter presenter) {
    // Result passes through h_2.e before it is returned.
    return h_2.e(instance.bindPresenter(presenter))
        ;
  }
}
