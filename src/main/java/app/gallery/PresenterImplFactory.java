/*
 * Creates a new ImagesPresenterImpl on every get(), reading the view from the injected provider
 * each time; it keeps no instance itself.
 */
package app.gallery;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PresenterImplFactory implements Factory<ImagesPresenterImpl> {
  private final Provider<ImagesView> viewProvider;

  public PresenterImplFactory(Provider<ImagesView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ImagesPresenterImpl get() {
    return newPresenterImpl(viewProvider.get());
  }

  public static PresenterImplFactory create(Provider<ImagesView> viewProvider) {
    return new PresenterImplFactory(viewProvider);
  }

  /**
   * Builds the impl straight from a view; get() calls it after reading the provider.
   */
  public static ImagesPresenterImpl newPresenterImpl(ImagesView view) {
    return new ImagesPresenterImpl(view);
  }
}
