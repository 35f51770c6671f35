/*
 * Returns the view held by the module on every get(), failing rather than returning null.
 */
package app.gallery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ImagesView held by GalleryModule; GalleryComponent wraps it with
 * DoubleCheck.provider.
 */
public final class ViewFactory implements Factory<ImagesView> {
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
    // Throws NullPointerException when the module holds no view, for example when GalleryModule
    // was constructed with null.
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
