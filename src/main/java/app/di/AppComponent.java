/*
 * Declares the entry points of the app's object graph. The parameterless methods return shared
 * services such as repositories, APIs, SharedPreferences, Gson and the Context. The void inject
 * methods each take an object the caller already holds: activities, plugins, a fragment, a push
 * handler and a controller. Several method names don't match their return types, so go by the
 * type. The factories in this package build several of these types from AppModule.
 */
package app.di;

import app.bidding.BiddingRingController;
import app.auction.AuctionRepository2;
import app.auction.enter.AuctionEntryPresenter;
import app.auth.AnalyticsTracker;
import app.auth.CredentialStore;
import app.auth.LoginManager;
import app.auth.UserSessionManager;
import app.facet.FacetConfigProvider;
import app.payment.PaymentRepository;
import app.payment.VerifyRepository;
import app.push.FcmRegistrar;
import app.region.RegionTreeRepository;
import app.userinfo.UserInfoRepository;
import app.watchlist2.WatchlistRepository;
import analytics3.AnalyticsTracker2;
import norroVo.DalleLiaRepository;
import search.LocaleProvider;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.MyPushHandler;
import com.landanor.RitchieBros.RBBaseActivity;
import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.api.PaymentApi;
import com.landanor.RitchieBros.fragments.BiddingLotListFragment;
import com.landanor.RitchieBros.fragments.ProfileViewInBidding;
import com.landanor.RitchieBros.marketplace.data.MarketPlaceRepository;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;
import com.landanor.RitchieBros.plugins.GoogleTagManagerPlugin;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin;
import com.landanor.RitchieBros.plugins.RBNavigationPlugin;
import com.landanor.RitchieBros.plugins.RBUtilityPlugin;
import com.landanor.RitchieBros.norrovo.api.DalleLiaAuthenticatedApi;
import com.landanor.RitchieBros.search.data.SearchDataRepository;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;
import com.landanor.RitchieBros.views.StatusViewHandler;

public interface AppComponent {
  /**
   * FacetConfigProvider is the same type that SearchRepositoryFactory takes as its searchConfig
   * input.
   */
  FacetConfigProvider lotService();

  /**
   * Returns an AuctionRepository2, which SearchRepositoryFactory also takes as its searchSettings
   * input.
   */
  AuctionRepository2 hawkService();

  StatusViewHandler statusViewHandler();

  AuctionEntryPresenter notificationManager();

  PaymentRepository networkClient();

  AmplifyRepository amplifyRepository();

  RegionTreeRepository regionTreeRepository();

  /**
   * LoginManager is also exposed below as getLoginCore.
   */
  LoginManager authService();

  FcmRegistrar dataStore();

  AnalyticsTracker accountStore();

  CredentialStore tokenStore();

  SharedPreferences sharedPreferences();

  /**
   * UtilProviderFactory in this package builds this type from a Context.
   */
  ToastNotificationBuilder utilityHelper();

  /**
   * SearchRepositoryFactory in this package builds this type.
   */
  SearchDataRepository searchRepository();

  MarketPlaceRepository marketPlaceRepository();

  DalleLiaRepository dalleLiaRepository();

  /**
   * AuthSessionFactory builds UserInfoRepository from the OAuth API and a LoginManager.
   */
  UserInfoRepository authSession();

  /**
   * OAuthRepositoryFactory builds this WatchlistRepository type.
   */
  WatchlistRepository oauthRepository();

  /**
   * This is one of three methods returning UserSessionManager, alongside getLoginManager and
   * userRepository.
   */
  UserSessionManager appSettings();

  /**
   * The same UserSessionManager and LoginManager under the names the Kotlin callers use.
   */
  UserSessionManager getLoginManager();

  UserSessionManager userRepository();

  LoginManager getLoginCore();

  DalleLiaAuthenticatedApi dalleLiaAuthApi();

  /**
   * Returns the VerifyRepository type that ApiClientFactory builds.
   */
  VerifyRepository marketplaceClient();

  LocaleProvider cacheManager();

  ConnectivityManager connectivityManager();

  PaymentApi paymentApi();

  Gson gson();

  Context context();

  AnalyticsTracker2 getAnalytics();

  /**
   * None of the inject methods returns anything; each receives exactly one existing object.
   */
  void injectMainActivity(MainActivity activity);

  void injectPushHandler(MyPushHandler pushHandler);

  void injectUtilityPlugin(RBUtilityPlugin utilityPlugin);

  void injectTagManagerPlugin(GoogleTagManagerPlugin tagManagerPlugin);

  void injectBaseActivity(RBBaseActivity rbBaseActivity);

  void injectDrawerPlugin(RBDrawerPlugin rbDrawerPlugin);

  void injectBiddingViewPlugin(BiddingViewPlugin biddingViewPlugin);

  void injectNavigationPlugin(RBNavigationPlugin rbNavigationPlugin);

  void injectProfileView(ProfileViewInBidding profileViewInBidding);

  void injectLotListFragment(BiddingLotListFragment biddingLotListFragment);

  /**
   * Takes a BiddingRingController, though the method is named for a lifecycle observer.
   */
  void injectLifecycleObserver(BiddingRingController biddingController);
}
