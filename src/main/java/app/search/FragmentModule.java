/*
 * Holds the per-fragment inputs, namely the SearchPresenter2, the SearchConfig and the Fragment,
 * and hands them to the factories that build the search presenter. The two view model methods
 * obtain instances through a ViewModelProvider bound to the fragment, so those instances follow
 * that fragment's ViewModelStore. Dependencies then go in by method call or by field assignment.
 */
package app.search;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import app.account.UserInfoModel;
import app.auction.AuctionRepository2;
import app.auth.CredentialStore;
import app.auth.UserSessionManager;
import search.LocaleProvider;
import app.region.RegionTreeRepository;
import app.search3.SearchConfig;
import app.userinfo.UserInfoRepository;
import app.watchlist2.WatchlistRepository;
import analytics3.AnalyticsTracker2;
import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.search.data.SearchDataRepository;

public class FragmentModule {
    private final SearchConfig api;
    private final Fragment fragment;
    private final SearchPresenter2 store;

    public FragmentModule(SearchPresenter2 searchPresenter2, SearchConfig searchConfig, Fragment fragment) {
        this.store = searchPresenter2;
        this.api = searchConfig;
        this.fragment = fragment;
    }

    /**
     * The fragment itself serves as the returned LifecycleOwner.
     */
    LifecycleOwner getLifecycleOwner() {
        return this.fragment;
    }

    SearchConfig getApi() {
        return this.api;
    }

    /**
     * Returns its argument as a SearchView, which is how a SearchPresenter is exposed to the
     * fragment.
     */
    SearchView provideStoreOwner(SearchPresenter searchPresenter) {
        return searchPresenter;
    }

    SearchPresenter2 getStore() {
        return this.store;
    }

    SearchViewModel provideDetailsViewModel(UserSessionManager settings, CredentialStore tokenStore, SearchDataRepository searchRepository, RegionTreeRepository regionTreeRepository, AuctionRepository2 hawkService, WatchlistRepository oauthRepository, UserInfoRepository authSession, LocaleProvider cacheManager, AnalyticsTracker2 analyticsTracker2, AmplifyRepository amplifyRepository) {
        // ViewModelProvider returns the instance already stored for this fragment if one exists,
        // so initialize may run on a view model set up by an earlier call.
        SearchViewModel searchViewModel = new ViewModelProvider(this.fragment).get(SearchViewModel.class);
        // hawkService is passed ahead of regionTreeRepository here, an order unlike this method's
        // parameter list.
        searchViewModel.initialize(settings, tokenStore, searchRepository, hawkService, regionTreeRepository, oauthRepository, authSession, cacheManager, analyticsTracker2, amplifyRepository);
        return searchViewModel;
    }

    UserInfoModel provideFragmentViewModel(UserInfoRepository authSession) {
        UserInfoModel viewModel = new ViewModelProvider(this.fragment).get(UserInfoModel.class);
        viewModel.userInfoRepository = authSession;
        return viewModel;
    }
}
