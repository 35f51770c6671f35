/*
 * Assigns a presenter to an ImagesFragment's package-private presenter field.
 */
package app.gallery;

import dagger.MembersInjector;

public final class ImagesFragmentInjector {
  public static void injectPresenter(ImagesFragment instance, ImagesPresenter presenter) {
    instance.presenter = presenter;
  }
}
