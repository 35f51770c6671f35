/*
 * Returns the WebContentView held by a WebContentModule, throwing instead of returning null if
 * provideView yields none.
 */
package di;

import dagger.internal.Preconditions;

import presenter.WebContentView;

/**
 * Supplies the WebContentView from WebContentModule.provideView().
 */
public final class ModuleProvider {

  private ModuleProvider() {
  }

  public static WebContentView provideViewModelFactory(WebContentModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
