/*
 * Static helpers that hand an analytics tracker to a fragment, and hand a UserInfoRepository to
 * its setPresenter.
 */
package com.landanor.RitchieBros.taltss;

import dagger.MembersInjector;
import analytics3.AnalyticsTracker2;
import app.userinfo.UserInfoRepository;

public final class BidHistoryFragmentMembersInjector {
  public static void injectAnalytics(BaseTalTssBidFragment instance, AnalyticsTracker2 analytics) {
    instance.setAnalytics(analytics);
  }

  public static void injectListener(BaseTalTssBidFragment instance, UserInfoRepository listener) {
    instance.setPresenter(listener);
  }
}
