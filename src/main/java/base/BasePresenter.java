package base;

import app.network.errors.ExceptionHandler;

/**
 * What a list screen shows while its presenter loads pages: progress, the error footer, and the
 * handler its load errors go through. S is the row type, P the presenter's type.
 */
public interface BasePresenter<S, P> {
    void showError();

    void showProgress(Boolean refresh);

    void hideProgress();

    void showLoadingState();

    void stopLoading();

    ExceptionHandler getExceptionHandler();
}
