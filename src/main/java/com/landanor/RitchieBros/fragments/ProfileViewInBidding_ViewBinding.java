/*
 * Fills ProfileViewInBidding's four text views (bidder number, profile name, remaining credit and
 * view purchases) from views found by id under a source view, and nulls them on unbind. Each
 * lookup is required and typed, so a missing or mismatched view fails at bind time.
 */
package com.landanor.RitchieBros.fragments;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public class ProfileViewInBidding_ViewBinding implements Unbinder {
  private ProfileViewInBidding target;

  public ProfileViewInBidding_ViewBinding(ProfileViewInBidding target, View source) {
    this.target = target;

    target.bidderText = Utils.findRequiredViewAsType(source, R.id.bidder_number_text, "field 'bidderText'", TextView.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profileName'", TextView.class);
    target.remaining = Utils.findRequiredViewAsType(source, R.id.remaining, "field 'remaining'", TextView.class);
    target.viewPurchases = Utils.findRequiredViewAsType(source, R.id.view_purchases, "field 'viewPurchases'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileViewInBidding target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw rather than clear the fields twice.
    this.target = null;

    target.bidderText = null;
    target.profileName = null;
    target.remaining = null;
    target.viewPurchases = null;
  }
}
