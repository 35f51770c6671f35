/*
 * Holds the fragment as its ImagesView and exposes that view, and an ImagesPresenterImpl typed as
 * ImagesPresenter, to the factories.
 */
package app.gallery;

public class GalleryModule {

    ImagesView view;

    public GalleryModule(ImagesView view) {
        this.view = view;
    }

    public ImagesPresenter providePresenter(ImagesPresenterImpl presenterImpl) {
        return presenterImpl;
    }

    public ImagesView provideView() {
        return view;
    }

}
