/*
 * Binds the watchlist fragment's views: the constructor finds each view by id under source and
 * assigns it to a fragment field, and unbind later sets them all to null. A required id that is
 * missing fails the bind immediately. The two optional ones leave their field null when the layout
 * lacks them, so fragment code must null-check notificationShadow and tabDivider.
 */
package com.landanor.RitchieBros.watchlist;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.landanor.RitchieBros.R;

public final class WatchlistFragment_ViewBinding implements Unbinder {
  private WatchlistFragment target;

  public WatchlistFragment_ViewBinding(WatchlistFragment target, View source) {
    this.target = target;

    // Throws if recyclerView is absent or is not a RecyclerView; the quoted string appears only in
    // that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.notificationWrapper = Utils.findRequiredViewAsType(source, R.id.notification_wrapper, "field 'notificationWrapper'", LinearLayout.class);
    // notificationShadow and tabDivider are the only optional lookups.
    target.notificationShadow = Utils.findOptionalViewAsType(source, R.id.notification_shadow, "field 'notificationShadow'", View.class);
    // The field progressBar maps to the id watchlist_progress_bar, so renaming either side means
    // updating this line.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.watchlist_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.watchlistLimitLayout = Utils.findRequiredViewAsType(source, R.id.watchlist_limit_layout, "field 'watchlistLimitLayout'", LinearLayout.class);
    target.limitBody = Utils.findRequiredViewAsType(source, R.id.limit_body, "field 'limitBody'", TextView.class);
    target.limitTitle = Utils.findRequiredViewAsType(source, R.id.limit_title, "field 'limitTitle'", TextView.class);
    target.pushWarningView = Utils.findRequiredViewAsType(source, R.id.push_warning, "field 'pushWarningView'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.tabDivider = Utils.findOptionalViewAsType(source, R.id.tabDivider, "field 'tabDivider'", View.class);
    target.pressAndHoldToDeleteView = Utils.findRequiredViewAsType(source, R.id.watchlist_delete_info_container, "field 'pressAndHoldToDeleteView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WatchlistFragment target = this.target;
    // A null target means unbind already ran, and this check makes a repeat call throw instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment holds no view references, so any code running after unbind sees null
    // in every field listed here.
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
