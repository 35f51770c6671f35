package app.gallery;

import Gb.e_2;
import Gb.h_2;
import Gb.i_2;

/**
 * Supplies ImagesPresenter by passing an ImagesPresenterImpl through the module. GalleryComponent
 * wraps this factory with d_2.d before using it.
 */
public final class PresenterFactory implements e_2<ImagesPresenter> {
  private final GalleryModule module;

  private final i_2<ImagesPresenterImpl> presenterImplProvider;

  public PresenterFactory(GalleryModule module,
      i_2<ImagesPresenterImpl> presenterImplProvider) {
    this.module = module;
    this.presenterImplProvider = presenterImplProvider;
  }

  @Override
  public ImagesPresenter get() {
    // Each get asks presenterImplProvider again, rather than reusing an earlier instance.
    return providePresenter(module, presenterImplProvider.get());
  }

  public static PresenterFactory create(GalleryModule module,
      i_2<ImagesPresenterImpl> presenterImplProvider) {
    return new PresenterFactory(module, presenterImplProvider);
  }

  public static ImagesPresenter providePresenter(GalleryModule instance,
      ImagesPresenterImpl presenterImpl) {
    return h_2.e(instance.providePresenter(presenterImpl));
  }
}
