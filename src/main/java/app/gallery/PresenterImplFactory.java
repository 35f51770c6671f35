package app.gallery;

import Gb.e_2;
import Gb.i_2;

/**
 * Every get builds a new ImagesPresenterImpl using whatever view viewProvider returns at that
 * moment.
 */
public final class PresenterImplFactory implements e_2<ImagesPresenterImpl> {
  private final i_2<ImagesView> viewProvider;

  public PresenterImplFactory(i_2<ImagesView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ImagesPresenterImpl get() {
    return newPresenterImpl(viewProvider.get());
  }

  public static PresenterImplFactory create(i_2<ImagesView> viewProvider) {
    return new PresenterImplFactory(viewProvider);
  }

  public static ImagesPresenterImpl newPresenterImpl(ImagesView view) {
    return new ImagesPresenterImpl(view);
  }
}
