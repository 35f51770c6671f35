/*
 * Stores the given AnalyticsTracker in the fragment's lotClickListener field, which is the only
 * member this injector sets.
 */
package com.landanor.RitchieBros.fragments;

import app.auth.AnalyticsTracker;

public final class BiddingLotListFragment_MembersInjector {
  public static void injectPresenter(BiddingLotListFragment instance, AnalyticsTracker presenter) {
    instance.lotClickListener = presenter;
  }
}
