/*
 * Null-checks and returns the SearchViewModel that FragmentModule.provideDetailsViewModel builds
 * from ten repositories and services, which are passed through in the order received.
 * Preconditions.checkNotNullFromProvides throws NullPointerException if the module returns null.
 * FragmentComponent calls it once for each presenter it builds.
 */
package app.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.auction.AuctionRepository2;
import app.auth.CredentialStore;
import app.auth.UserSessionManager;
import search.LocaleProvider;
import app.region.RegionTreeRepository;
import app.userinfo.UserInfoRepository;
import app.watchlist2.WatchlistRepository;
import analytics3.AnalyticsTracker2;
import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.search.data.SearchDataRepository;

public final class DetailsViewModelFactory {
    public static SearchViewModel provideDetailsViewModel(FragmentModule fragmentModule, UserSessionManager settings, CredentialStore tokenStore, SearchDataRepository searchRepository, RegionTreeRepository regionTreeRepository, AuctionRepository2 hawkService, WatchlistRepository oauthRepository, UserInfoRepository authSession, LocaleProvider cacheManager, AnalyticsTracker2 analyticsTracker2, AmplifyRepository amplifyRepository) {
        // The module fetches the view model through the fragment's ViewModelProvider, so repeated
        // calls can return the same instance, initialized again.
        return Preconditions.checkNotNullFromProvides(fragmentModule.provideDetailsViewModel(settings, tokenStore, searchRepository, regionTreeRepository, hawkService, oauthRepository, authSession, cacheManager, analyticsTracker2, amplifyRepository));
    }
}
