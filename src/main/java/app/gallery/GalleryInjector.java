/*
 * Declares the single injection entry point that sets an ImagesFragment's presenter.
 */
package app.gallery;

public interface GalleryInjector {
    void inject(ImagesFragment fragment);
}
