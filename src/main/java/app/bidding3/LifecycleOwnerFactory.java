/*
 * Provides the LifecycleOwner held by the ProductDetailDependencies module, asking the module
 * again on every get() call and rejecting a null result.
 */
package app.bidding3;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import androidx.lifecycle.LifecycleOwner;

public final class LifecycleOwnerFactory implements Factory<LifecycleOwner> {
  private final ProductDetailDependencies module;

  public LifecycleOwnerFactory(ProductDetailDependencies module) {
    this.module = module;
  }

  @Override
  public LifecycleOwner get() {
    return provideLifecycleOwner(module);
  }

  /**
   * Static equivalent of the constructor; the module must be non-null, or get() throws
   * NullPointerException.
   */
  public static LifecycleOwnerFactory create(ProductDetailDependencies module) {
    return new LifecycleOwnerFactory(module);
  }

  public static LifecycleOwner provideLifecycleOwner(ProductDetailDependencies instance) {
    // Result passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.getLifecycleOwner())
        ;
  }
}
