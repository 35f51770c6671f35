/*
 * What the home screen calls to start, reload and stop loading, and to reach its view model.
 */
package app.home;

import app.push.Startable;
import app.search.SearchViewModel;

public interface HomePresenter extends Startable {

	void loadTaxonomy();

	void reload();

	void destroy();

	void onAuctionsRefreshed();

	SearchViewModel getViewModel();

	void setRootName(String name);
}
