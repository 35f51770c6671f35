package app.bidding3;

import Gb.e_2;
import Gb.h_2;

import androidx.lifecycle.y_2;

/**
 * No caching here; each get() calls the module's getLifecycleOwner again.
 */
public final class LifecycleOwnerFactory implements e_2<y_2> {
  private final ProductDetailDependencies module;

  public LifecycleOwnerFactory(ProductDetailDependencies module) {
    this.module = module;
  }

  @Override
  public y_2 get() {
    return provideLifecycleOwner(module);
  }

  public static LifecycleOwnerFactory create(ProductDetailDependencies module) {
    return new LifecycleOwnerFactory(module);
  }

  public static y_2 provideLifecycleOwner(ProductDetailDependencies instance) {
    // Result passes through h_2.e before it is returned.
    return h_2.e(instance.getLifecycleOwner())
        ;
  }
}
