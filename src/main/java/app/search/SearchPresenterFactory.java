/*
 * Builds a SearchPresenter by passing its five arguments straight to the constructor; the fields
 * set by SearchPresenterMembersInjector stay null until those setters run.
 */
package app.search;

import dagger.internal.Factory;

import app.account.UserInfoModel;
import app.search3.SearchConfig;

import com.landanor.RitchieBros.search.view.SearchResultsAdapter;

public final class SearchPresenterFactory {
  public static SearchPresenter create(
      SearchPresenter2<SearchResultsAdapter.ResultViewModel> view, SearchConfig searchSettings,
      SearchViewModel searchUseCase, UserInfoModel userInfoRepository,
      androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    return new SearchPresenter(view, searchSettings, searchUseCase, userInfoRepository, lifecycleOwner);
  }
}
