/*
 * Hands a ViewModelProviderWrapper to WebContentModule.providePresenter and returns the result as
 * the WebContentPresenter, throwing if the module returns null.
 */
package di;

import dagger.internal.Preconditions;

import presenter.WebContentPresenter;

/**
 * Supplies the WebContentPresenter from WebContentModule.providePresenter().
 */
public final class FragmentFactory {

  private FragmentFactory() {
  }

  public static WebContentPresenter create(WebContentModule instance, ViewModelProviderWrapper presenter) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }
}
