/*
 * Each get() takes an impl from its provider and hands it to the module, whose method returns it
 * unchanged as the interface type. The static create() and providePresenter() let the component
 * build the factory and reach the module method directly.
 */
package app.gallery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies ImagesPresenter by passing an ImagesPresenterImpl through the module. GalleryComponent
 * wraps this factory with DoubleCheck.provider before using it.
 */
public final class PresenterFactory implements Factory<ImagesPresenter> {
  private final GalleryModule module;

  private final Provider<ImagesPresenterImpl> presenterImplProvider;

  public PresenterFactory(GalleryModule module,
      Provider<ImagesPresenterImpl> presenterImplProvider) {
    this.module = module;
    this.presenterImplProvider = presenterImplProvider;
  }

  @Override
  public ImagesPresenter get() {
    return providePresenter(module, presenterImplProvider.get());
  }

  public static PresenterFactory create(GalleryModule module,
      Provider<ImagesPresenterImpl> presenterImplProvider) {
    return new PresenterFactory(module, presenterImplProvider);
  }

  public static ImagesPresenter providePresenter(GalleryModule instance,
      ImagesPresenterImpl presenterImpl) {
    // Throws NullPointerException if the module returns null, so get() never yields null.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenterImpl));
  }
}
