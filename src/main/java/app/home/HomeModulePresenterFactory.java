/*
 * Casts the given object to HomePresenterImpl and passes it through the module, rejecting a null
 * result.
 */
package app.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModulePresenterFactory {
  public static HomePresenter providePresenter(HomeModule instance, Object impl) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter((HomePresenterImpl) impl));
  }
}
