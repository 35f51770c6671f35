package app.gallery;

import dagger.MembersInjector;

public final class ImagesFragmentInjector implements MembersInjector<ImagesFragment> {
  /**
   * Sets the package-private presenter field; GalleryComponent calls this during inject.
   */
  public static void injectPresenter(ImagesFragment instance, ImagesPresenter presenter) {
    instance.presenter = presenter;
  }
}
