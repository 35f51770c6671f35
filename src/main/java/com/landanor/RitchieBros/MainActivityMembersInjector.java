/*
 * Static setters that each write one supplied dependency straight into one field of a
 * MainActivity. The field set is the one in the body, not the one the method name suggests. Fields
 * are assigned directly, so they must stay visible within this package, and no argument is checked
 * for null.
 */
package com.landanor.RitchieBros;

import android.content.SharedPreferences;

import app.auth.AnalyticsTracker;
import app.auth.LoginManager;
import app.auth.UserSessionManager;

import com.landanor.RitchieBros.forcedupdate.ForcedUpdateRepository;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;

import app.push.FcmRegistrar;

import app.watchlist2.WatchlistRepository;

/**
 * Holds no state of its own. Calling a setter again overwrites whatever the field held.
 */
public final class MainActivityMembersInjector {
  public static void injectNavigator(MainActivity instance,
      AnalyticsTracker sessionHolder) {
    instance.sessionHolder = sessionHolder;
  }

  public static void injectRouter(MainActivity instance, FcmRegistrar appStartup) {
    instance.appStartup = appStartup;
  }

  public static void injectForcedUpdateRepository(MainActivity instance,
      ForcedUpdateRepository forcedUpdateRepository) {
    instance.forcedUpdateRepository = forcedUpdateRepository;
  }

  public static void injectSettings(MainActivity instance, LoginManager tokenState) {
    instance.tokenState = tokenState;
  }

  public static void injectStore(MainActivity instance, UserSessionManager userSession) {
    instance.userSession = userSession;
  }

  public static void injectPreferences(MainActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectViewModel(MainActivity instance,
      ToastNotificationBuilder notificationHandler) {
    instance.notificationHandler = notificationHandler;
  }

  public static void injectHelper(MainActivity instance, WatchlistRepository watchlistController) {
    instance.watchlistController = watchlistController;
  }
}
