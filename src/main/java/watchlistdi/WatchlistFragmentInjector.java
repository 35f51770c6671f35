/*
 * Static setters that store each given dependency into the matching WatchlistFragment field, with
 * no checks and no return value. The field named watchlistConfig takes an AnalyticsTracker and
 * watchlistPresenter takes a WatchlistView, so go by the parameter types, not the names. Each call
 * is independent: nothing here requires one field to be set before another.
 */
package watchlistdi;

import android.content.SharedPreferences;

import app.auth.AnalyticsTracker;
import app.watchlist.WatchlistView;

import com.landanor.RitchieBros.util.ToastNotificationBuilder;
import com.landanor.RitchieBros.views.StatusViewHandler;
import com.landanor.RitchieBros.watchlist.WatchlistFragment;

/**
 * Writes WatchlistFragment's injected fields.
 */
public final class WatchlistFragmentInjector {

  /**
   * The private constructor means the class is only a holder for static methods and is never
   * instantiated.
   */
  private WatchlistFragmentInjector() {
  }

  public static void injectWatchlistConfig(WatchlistFragment instance, AnalyticsTracker watchlistConfig) {
    // A plain assignment, so a null argument is stored as null and replaces whatever the field
    // held before.
    instance.watchlistConfig = watchlistConfig;
  }

  public static void injectSharedPreferences(WatchlistFragment instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectWatchlistPresenter(WatchlistFragment instance, WatchlistView watchlistPresenter) {
    instance.watchlistPresenter = watchlistPresenter;
  }

  public static void injectStatusViewHandler(WatchlistFragment instance, StatusViewHandler statusViewHandler) {
    instance.statusViewHandler = statusViewHandler;
  }

  public static void injectToastNotificationBuilder(WatchlistFragment instance, ToastNotificationBuilder toastNotificationBuilder) {
    instance.toastNotificationBuilder = toastNotificationBuilder;
  }
}
