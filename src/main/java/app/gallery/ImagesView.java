package app.gallery;

/**
 * The full-screen gallery as its presenter sees it: the list of image sets and the scroll hint.
 */
public interface ImagesView {
    void setupAdapter();

    void showScrollHint();

    void hideScrollHint();
}
