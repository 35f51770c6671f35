/*
 * Forwards ten dependencies to HomeModule.provideViewModel in the order they arrive and rejects a
 * null result with NullPointerException. HomeComponent fills these parameters from AppComponent
 * purely by position, so reordering the parameters here or in the module changes which object each
 * view-model slot receives.
 */
package app.home;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import analytics3.AnalyticsTracker2;

import app.auction.AuctionRepository2;
import app.auth.CredentialStore;
import app.auth.UserSessionManager;
import app.search.SearchViewModel;
import app.userinfo.UserInfoRepository;
import app.watchlist2.WatchlistRepository;

import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.search.data.SearchDataRepository;

import app.region.RegionTreeRepository;
import search.LocaleProvider;

public final class HomeModuleViewModelFactory {
  public static SearchViewModel provideViewModel(HomeModule instance,
      UserSessionManager userSessionManager, CredentialStore credentialStore,
      SearchDataRepository searchRepository, RegionTreeRepository regionTreeRepository,
      AuctionRepository2 hawkService, WatchlistRepository watchlistRepository,
      UserInfoRepository userInfoRepository, LocaleProvider localeProvider,
      AnalyticsTracker2 analytics, AmplifyRepository amplifyRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(userSessionManager, credentialStore, searchRepository, regionTreeRepository, hawkService, watchlistRepository, userInfoRepository, localeProvider, analytics, amplifyRepository));
  }
}
