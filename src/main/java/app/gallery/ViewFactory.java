package app.gallery;

import Gb.e_2;
import Gb.h_2;

/**
 * Supplies the ImagesView held by GalleryModule; GalleryComponent wraps it with d_2.d.
 */
public final class ViewFactory implements e_2<ImagesView> {
  private final GalleryModule module;

  public ViewFactory(GalleryModule module) {
    this.module = module;
  }

  @Override
  public ImagesView get() {
    return provideView(module);
  }

  public static ViewFactory create(GalleryModule module) {
    return new ViewFactory(module);
  }

  public static ImagesView provideView(GalleryModule instance) {
    return h_2.e(instance.provideView());
  }
}
