/*
 * Returns the module's HomeView and throws NullPointerException on null.
 */
package app.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModuleViewFactory {
  public static HomeView provideView(HomeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getView());
  }
}
