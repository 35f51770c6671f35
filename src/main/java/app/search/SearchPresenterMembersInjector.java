/*
 * Static setters that fill the package-visible dependency fields of SearchPresenter that its
 * constructor leaves null. Until setMessageDispatcher and setFeatureFlags have run, start,
 * showFilters and the login event handlers would dereference null fields.
 */
package app.search;

import dagger.MembersInjector;

import android.net.ConnectivityManager;

import app.auction.enter.AuctionEntryPresenter;
import app.auth.UserSessionManager;
import app.watchlist2.WatchlistRepository;

import com.landanor.RitchieBros.norrovo.api.DalleLiaAuthenticatedApi;

public final class SearchPresenterMembersInjector {
  public static void setDalleLiaApi(SearchPresenter instance,
      DalleLiaAuthenticatedApi dalleLiaApi) {
    instance.dalleLiaApi = dalleLiaApi;
  }

  public static void setConnectivityManager(SearchPresenter instance,
      ConnectivityManager connectivityManager) {
    instance.connectivityManager = connectivityManager;
  }

  public static void setMessageDispatcher(SearchPresenter instance,
      AuctionEntryPresenter messageDispatcher) {
    instance.messageDispatcher = messageDispatcher;
  }

  /**
   * The UserSessionManager set here is the one showFilters asks isLoggedIn on.
   */
  public static void setFeatureFlags(SearchPresenter instance, UserSessionManager featureFlags) {
    instance.featureFlags = featureFlags;
  }

  /**
   * updateWatchlist reads this repository whenever an AuthEvent arrives.
   */
  public static void setWatchlistRepository(SearchPresenter instance,
      WatchlistRepository watchlistRepository) {
    instance.watchlistRepository = watchlistRepository;
  }
}
