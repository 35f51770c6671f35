package com.landanor.RitchieBros.taltss;

import Fb.b_2;
import analytics.AnalyticsTracker;
import app.userinfo.UserInfoRepository;

/**
 * Static helpers that each hand one dependency to an existing fragment through its setter.
 */
public final class BidHistoryFragmentMembersInjector implements b_2<BaseTalTssBidFragment> {
  public static void injectAnalytics(BaseTalTssBidFragment instance, AnalyticsTracker analytics) {
    instance.setAnalytics(analytics);
  }

  public static void injectListener(BaseTalTssBidFragment instance, UserInfoRepository listener) {
    instance.setPresenter(listener);
  }
}
