package com.landanor.RitchieBros.taltss;

import dagger.MembersInjector;
import analytics.AnalyticsTracker;
import app.userinfo.UserInfoRepository;

/**
 * Static helpers that each hand one dependency to an existing fragment through its setter.
 */
public final class BidHistoryFragmentMembersInjector implements MembersInjector<BaseTalTssBidFragment> {
  public static void injectAnalytics(BaseTalTssBidFragment instance, AnalyticsTracker analytics) {
    instance.setAnalytics(analytics);
  }

  public static void injectListener(BaseTalTssBidFragment instance, UserInfoRepository listener) {
    instance.setPresenter(listener);
  }
}
