/*
 * Gallery presenter that keeps its ImagesView but does nothing when started or stopped.
 */
package app.gallery;

public class ImagesPresenterImpl implements ImagesPresenter {

    private ImagesView view;

    public ImagesPresenterImpl(ImagesView view) {
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
