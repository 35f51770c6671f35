/*
 * Sets the analytics tracker and the user info repository on a BaseDalleLiaFragment through its
 * setters, with one static method per field so each can be injected on its own.
 */
package app.dalleLia;

import analytics3.AnalyticsTracker2;

import app.userinfo.UserInfoRepository;

/**
 * Fills the fields every priority bid screen shares.
 */
public final class BaseFragmentInjector {
  public static void injectAnalytics(BaseDalleLiaFragment instance, AnalyticsTracker2 analytics) {
    instance.setAnalytics(analytics);
  }

  public static void injectUserInfoRepository(BaseDalleLiaFragment instance, UserInfoRepository userInfoRepository) {
    instance.setUserInfoRepository(userInfoRepository);
  }
}
