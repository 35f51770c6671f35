/*
 * Static setters that give a BaseBidFragment its analytics tracker and its user-info repository.
 * The bid-history component calls them before any fragment-specific injection.
 */
package app.bidhistory;

import analytics3.AnalyticsTracker2;

import app.userinfo.UserInfoRepository;

public final class BidHistoryMembersInjector {
    public static void injectTracker(BaseBidFragment instance, AnalyticsTracker2 tracker) {
        instance.setAnalytics(tracker);
    }

    public static void injectPresenter(BaseBidFragment instance, UserInfoRepository presenter) {
        instance.setPresenter(presenter);
    }
}
