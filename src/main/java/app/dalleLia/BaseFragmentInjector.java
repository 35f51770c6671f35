package app.dalleLia;

import analytics3.AnalyticsTracker2;

import app.userinfo.UserInfoRepository;

/**
 * Fills the fields every priority bid screen shares.
 */
public final class BaseFragmentInjector {
  public static void a(BaseDalleLiaFragment instance, AnalyticsTracker2 analytics) {
    instance.setAnalytics(analytics);
  }

  public static void b(BaseDalleLiaFragment instance, UserInfoRepository userInfoRepository) {
    instance.setUserInfoRepository(userInfoRepository);
  }
}
