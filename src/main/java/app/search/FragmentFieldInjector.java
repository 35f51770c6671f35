/*
 * Static setters that each write one value into a SearchResultsFragment field;
 * FragmentComponentImpl.injectFragment calls all eight on every inject. Setter names and field
 * names do not follow the stored types: the AuctionRepository2 goes into analyticsTracker, the
 * UserSessionManager into userInfo, the DalleLiaRepository into viewModelFactory, the
 * ToastNotificationBuilder into messageDisplay and the UserInfoRepository into modalFactory.
 */
package app.search;

import app.auction.AuctionRepository2;
import app.auth.UserSessionManager;
import app.userinfo.UserInfoRepository;
import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;
import com.landanor.RitchieBros.views.StatusViewHandler;
import norroVo.DalleLiaRepository;

public final class FragmentFieldInjector {
    public static void setRepository(SearchResultsFragment searchResultsFragment, AmplifyRepository amplifyRepository) {
        searchResultsFragment.amplifyRepository = amplifyRepository;
    }

    public static void setPreferences(SearchResultsFragment searchResultsFragment, AuctionRepository2 auctionRepository2) {
        searchResultsFragment.analyticsTracker = auctionRepository2;
    }

    public static void setPriceFilter(SearchResultsFragment searchResultsFragment, UserSessionManager userSessionManager) {
        searchResultsFragment.userInfo = userSessionManager;
    }

    public static void setSessionState(SearchResultsFragment searchResultsFragment, DalleLiaRepository dalleLiaRepository) {
        searchResultsFragment.viewModelFactory = dalleLiaRepository;
    }

    /**
     * Values arrive already null-checked by FragmentComponentImpl; these setters store whatever
     * they receive.
     */
    public static void setViewModel(SearchResultsFragment searchResultsFragment, SearchView searchView) {
        searchResultsFragment.presenter = searchView;
    }

    public static void setStatusHandler(SearchResultsFragment searchResultsFragment, StatusViewHandler statusViewHandler) {
        searchResultsFragment.statusViewHandler2 = statusViewHandler;
    }

    public static void setNetworkMonitor(SearchResultsFragment searchResultsFragment, ToastNotificationBuilder toastNotificationBuilder) {
        searchResultsFragment.messageDisplay = toastNotificationBuilder;
    }

    public static void setDetailsDependencies(SearchResultsFragment searchResultsFragment, UserInfoRepository userInfoRepository) {
        searchResultsFragment.modalFactory = userInfoRepository;
    }
}
