package app.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import androidx.lifecycle.y_2;

public final class HomeModuleLifecycleOwnerFactory implements Factory<y_2> {
  /**
   * Returns the fragment given to the HomeModule constructor.
   */
  public static y_2 provideLifecycleOwner(HomeModule instance) {
    return Preconditions.e(instance.getLifecycleOwner());
  }
}
