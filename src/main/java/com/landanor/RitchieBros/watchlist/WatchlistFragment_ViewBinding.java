package com.landanor.RitchieBros.watchlist;

import viewbinding.ButterKnifeUtils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.landanor.RitchieBros.R;

/**
 * Assigns the fragment's view fields from an inflated layout and clears them again in unbind.
 */
public final class WatchlistFragment_ViewBinding implements Unbinder {
  private WatchlistFragment target;

  public WatchlistFragment_ViewBinding(WatchlistFragment target, View source) {
    this.target = target;

    target.recyclerView = ButterKnifeUtils.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = ButterKnifeUtils.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.notificationWrapper = ButterKnifeUtils.findRequiredView(source, R.id.notification_wrapper, "field 'notificationWrapper'", LinearLayout.class);
    // notificationShadow and tabDivider are the only lookups through findOptionalView, which takes
    // no class argument.
    target.notificationShadow = ButterKnifeUtils.findOptionalView(source, R.id.notification_shadow, "field 'notificationShadow'");
    // The id here is watchlist_progress_bar, not one named after the field.
    target.progressBar = ButterKnifeUtils.findRequiredView(source, R.id.watchlist_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.watchlistLimitLayout = ButterKnifeUtils.findRequiredView(source, R.id.watchlist_limit_layout, "field 'watchlistLimitLayout'", LinearLayout.class);
    target.limitBody = ButterKnifeUtils.findRequiredView(source, R.id.limit_body, "field 'limitBody'", TextView.class);
    target.limitTitle = ButterKnifeUtils.findRequiredView(source, R.id.limit_title, "field 'limitTitle'", TextView.class);
    target.pushWarningView = ButterKnifeUtils.findRequiredView(source, R.id.push_warning, "field 'pushWarningView'", TextView.class);
    target.tabLayout = ButterKnifeUtils.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tabDivider = ButterKnifeUtils.findOptionalView(source, R.id.tabDivider, "field 'tabDivider'");
    // pressAndHoldToDeleteView is bound to watchlist_delete_info_container.
    target.pressAndHoldToDeleteView = ButterKnifeUtils.findRequiredView(source, R.id.watchlist_delete_info_container, "field 'pressAndHoldToDeleteView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WatchlistFragment target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no references to the old layout's views.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.notificationWrapper = null;
    target.notificationShadow = null;
    target.progressBar = null;
    target.watchlistLimitLayout = null;
    target.limitBody = null;
    target.limitTitle = null;
    target.pushWarningView = null;
    target.tabLayout = null;
    target.tabDivider = null;
    target.pressAndHoldToDeleteView = null;
  }
}
