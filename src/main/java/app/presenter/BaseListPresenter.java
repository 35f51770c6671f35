package app.presenter;

/**
 * Base of a paged list's presenter: the screen starts and stops it and asks for pages.
 */
public abstract class BaseListPresenter {
    public abstract void start();

    public void stop() {
    }

    public abstract void loadPage(int pageNumber);

    public abstract void loadSearch(boolean force);
}
