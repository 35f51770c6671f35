package app.scroll;

import com.landanor.RitchieBros.network.ApiException;
import com.landanor.RitchieBros.search.view.SearchItemCallbacks;

/**
 * The results list as its rows and loaders see it: loading and refresh states, errors, and a
 * tapped result.
 */
public interface SearchResultsView extends SearchItemCallbacks {
    void onLoadingStarted();

    void onLoadingFinished();

    void showRefreshIndicator();

    void onRefreshFinished();

    void onDataUnavailable();

    void showError(ApiException e, String title);

    void onError(Throwable error);
}
