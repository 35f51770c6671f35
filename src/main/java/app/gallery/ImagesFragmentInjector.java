package app.gallery;

import Fb.b_2;

public final class ImagesFragmentInjector implements b_2<ImagesFragment> {
  /**
   * Sets the package-private presenter field; GalleryComponent calls this during inject.
   */
  public static void injectPresenter(ImagesFragment instance, ImagesPresenter presenter) {
    instance.presenter = presenter;
  }
}
