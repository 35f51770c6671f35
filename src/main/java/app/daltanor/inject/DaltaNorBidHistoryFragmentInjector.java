/*
 * Hands ready-made collaborators to a DaltaNorBidHistoryFragment by writing each one straight into
 * a field of the given instance, with one dependency per static method. The methods share no state
 * and do not depend on each other, so they can run in any order. Because the fragment lives in
 * another package, its target fields must be public.
 */
package app.daltanor.inject;

import dagger.MembersInjector;

import app.auth.UserSessionManager;
import app.bidhistory.BiddingViewController;

import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.marketplace.data.MarketPlaceRepository;
import com.landanor.RitchieBros.daltanor.view.DaltaNorBidHistoryFragment;
import com.landanor.RitchieBros.views.StatusViewHandler;

public final class DaltaNorBidHistoryFragmentInjector {
    /**
     * No argument is checked, so a null instance throws on the assignment and a null dependency is
     * stored as is.
     */
    public static void injectAmplifyRepository(DaltaNorBidHistoryFragment instance,
            AmplifyRepository amplifyRepository) {
        instance.amplifyRepository = amplifyRepository;
    }

    public static void injectAuctionUnitFormatter(DaltaNorBidHistoryFragment instance,
            UserSessionManager userSession) {
        instance.userSession = userSession;
    }

    public static void injectMarketPlaceRepository(DaltaNorBidHistoryFragment instance,
            MarketPlaceRepository marketPlaceRepository) {
        instance.marketPlaceRepository = marketPlaceRepository;
    }

    public static void injectBidHistoryTracker(DaltaNorBidHistoryFragment instance,
            BiddingViewController presenter) {
        instance.presenter3 = presenter;
    }

    public static void injectStatusViewHandler(DaltaNorBidHistoryFragment instance,
            StatusViewHandler statusViewHandler) {
        instance.statusViewHandler = statusViewHandler;
    }
}
