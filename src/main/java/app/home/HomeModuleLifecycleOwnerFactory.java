/*
 * Returns the module's lifecycle owner and throws NullPointerException if the module returns null.
 */
package app.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import androidx.lifecycle.LifecycleOwner;

public final class HomeModuleLifecycleOwnerFactory {
  public static LifecycleOwner provideLifecycleOwner(HomeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getLifecycleOwner());
  }
}
