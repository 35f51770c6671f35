/*
 * Supplies the home screen's view, lifecycle owner, presenter binding and search view model to the
 * home component. The fragment it holds serves both as the lifecycle owner and as the owner of the
 * view-model store.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.LifecycleOwner;

import app.auth.CredentialStore;
import app.auth.UserSessionManager;
import app.auction.AuctionRepository2;
import app.search.SearchViewModel;
import app.userinfo.UserInfoRepository;
import app.watchlist2.WatchlistRepository;

import analytics3.AnalyticsTracker2;

import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.search.data.SearchDataRepository;

import app.region.RegionTreeRepository;
import search.LocaleProvider;

public class HomeModule {


	private final HomeView view;
	private final Fragment fragment;

	public HomeModule(HomeView view, Fragment fragment)
	{
		this.view = view;
		this.fragment = fragment;
	}



	LifecycleOwner getLifecycleOwner(){
		return fragment;
	}




	/**
	 * Passes the concrete presenter through unchanged as HomePresenter.
	 */
	HomePresenter providePresenter(HomePresenterImpl presenter) {
		return presenter;
	}

	HomeView getView() {
		return view;
	}

	SearchViewModel provideViewModel(
			 UserSessionManager userSessionManager,
			 CredentialStore credentialStore,
			 SearchDataRepository searchRepository,
			 RegionTreeRepository regionTreeRepository,
			 AuctionRepository2 hawkService,
			 WatchlistRepository watchlistRepository,
			 UserInfoRepository userInfoRepository,
			 LocaleProvider localeProvider,
			 AnalyticsTracker2 analytics,
			 AmplifyRepository amplifyRepository) {
		// Because the view model is scoped to the fragment, later calls get the same instance back
		// from ViewModelProvider but still run initialize() on it again.
		ViewModelProvider provider = new ViewModelProvider(fragment);
		SearchViewModel viewModel = provider.get(SearchViewModel.class);
		// initialize() takes hawkService before regionTreeRepository, the reverse of this method's
		// parameter order.
		viewModel.initialize(userSessionManager, credentialStore, searchRepository,
				hawkService, regionTreeRepository, watchlistRepository, userInfoRepository, localeProvider, analytics,
				amplifyRepository);
		return viewModel;
	}
}
