/*
 * Static setters that each write one dependency into a matching field of a ProductDetailsFragment
 * instance. Each method assigns a different field, ten in all, so they can be called in any order,
 * and calling one again just replaces the earlier value. No argument is checked, so a null
 * dependency is stored as is. ProductDetailsFragment lives in another package, so every field
 * written here must be public for these assignments to compile.
 */
package app.bidding3;

import dagger.MembersInjector;

import android.net.ConnectivityManager;

import app.auction.AuctionRepository2;
import app.push.MessageNotifier;
import app.userinfo.UserInfoRepository;

import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.details.ProductDetailsFragment;
import com.landanor.RitchieBros.marketplace.data.MarketPlaceRepository;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;
import com.landanor.RitchieBros.views.StatusViewHandler;

import norroVo.DalleLiaRepository;

public final class DetailMembersInjector {

    /**
     * The instance must be non-null, or the assignment throws NullPointerException; the same holds
     * for every setter here.
     */
    public static void injectAmplifyRepository(ProductDetailsFragment instance,
                                               AmplifyRepository amplifyRepository) {
        instance.amplifyRepository = amplifyRepository;
    }

    /**
     * Stores the MessageNotifier in the fragment's apiErrorHelper field.
     */
    public static void injectTrackingHelper(ProductDetailsFragment instance,
                                            MessageNotifier messageNotifier) {
        instance.apiErrorHelper = messageNotifier;
    }

    /**
     * Stores the AuctionRepository2 in the fragment's auctionRepository field.
     */
    public static void injectSearchHelper(ProductDetailsFragment instance,
                                          AuctionRepository2 auctionRepository2) {
        instance.auctionRepository = auctionRepository2;
    }

    public static void injectConnectivityManager(ProductDetailsFragment instance,
                                                 ConnectivityManager connectivityManager) {
        instance.connectivityManager = connectivityManager;
    }

    public static void injectMarketPlaceRepository(ProductDetailsFragment instance,
                                                   MarketPlaceRepository marketPlaceRepository) {
        instance.marketPlaceRepository = marketPlaceRepository;
    }

    /**
     * Stores the DetailsView in the fragment's presenterObj field.
     */
    public static void injectDetailsView(ProductDetailsFragment instance, DetailsView view) {
        instance.presenterObj = view;
    }

    /**
     * Despite the name, this sets dalleLiaRepository.
     */
    public static void injectAnalyticsHelper(ProductDetailsFragment instance,
                                             DalleLiaRepository dalleLiaRepository) {
        instance.dalleLiaRepository = dalleLiaRepository;
    }

    public static void injectStatusViewHandler(ProductDetailsFragment instance,
                                               StatusViewHandler statusViewHandler) {
        instance.statusViewHandler = statusViewHandler;
    }

    /**
     * Stores the ToastNotificationBuilder in the fragment's toastNotificationBuilder field.
     */
    public static void injectUtilHelper(ProductDetailsFragment instance,
                                        ToastNotificationBuilder toastNotificationBuilder) {
        instance.toastNotificationBuilder = toastNotificationBuilder;
    }

    /**
     * Stores the UserInfoRepository in the fragment's userInfoRepository field.
     */
    public static void injectPreferences(ProductDetailsFragment instance,
                                         UserInfoRepository userInfoRepository) {
        instance.userInfoRepository = userInfoRepository;
    }
}
