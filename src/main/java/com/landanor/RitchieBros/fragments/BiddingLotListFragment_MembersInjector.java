package com.landanor.RitchieBros.fragments;

import dagger.MembersInjector;

import app.auth.AnalyticsTracker;

/**
 * Static injection setter. The tracker passed as presenter is stored in lotClickListener.
 */
public final class BiddingLotListFragment_MembersInjector implements MembersInjector<BiddingLotListFragment> {
  public static void injectPresenter(BiddingLotListFragment instance, AnalyticsTracker presenter) {
    instance.lotClickListener = presenter;
  }
}
