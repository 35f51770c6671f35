/*
 * Static setters that write injected objects into HomeFragment's package-private fields, one field
 * per method, with no checks of their own; the caller decides which object goes into which field.
 */
package app.home;

import dagger.MembersInjector;

import analytics3.AnalyticsTracker2;
import app.auth.AnalyticsTracker;

import com.landanor.RitchieBros.util.ToastNotificationBuilder;
import com.landanor.RitchieBros.views.StatusViewHandler;

public final class HomeFragmentMembersInjector {
  /**
   * Fills the eventTracker field.
   */
  public static void injectRoot(HomeFragment instance, AnalyticsTracker2 eventTracker) {
    instance.eventTracker = eventTracker;
  }

  public static void injectAnalyticsTracker(HomeFragment instance,
      AnalyticsTracker analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  public static void injectPresenter(HomeFragment instance, HomePresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectStatusViewHandler(HomeFragment instance,
      StatusViewHandler statusViewHandler) {
    instance.statusViewHandler = statusViewHandler;
  }

  public static void injectImageLoader(HomeFragment instance,
      ToastNotificationBuilder imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
