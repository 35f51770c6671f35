/*
 * Connects an FBMockFragment to its layout. The constructor looks up four required views into the
 * fragment's fields, then wires the send_event and clear_errors views to the fragment's
 * sendFirebaseEvent and clearErrors methods through debouncing click listeners. unbind() undoes
 * all of this and may run only once, because it nulls target and then fails on any later call.
 */
package com.landanor.RitchieBros.analytics;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class FBMockFragment_ViewBinding implements Unbinder {
  private FBMockFragment target;

  /**
   * Kept so that unbind() can detach the listener; the listener captures target, so leaving it
   * attached would keep the fragment reachable from the view.
   */
  private View sendEventButton;

  private View clearErrorsButton;

  public FBMockFragment_ViewBinding(final FBMockFragment target, View source) {
    this.target = target;

    target.facetToolBar = Utils.findRequiredViewAsType(source, R.id.facet_toolbar, "field 'facetToolBar'", Toolbar.class);
    target.eventName = Utils.findRequiredViewAsType(source, R.id.etEventName, "field 'eventName'", EditText.class);
    target.jsonBody = Utils.findRequiredViewAsType(source, R.id.etJsonBody, "field 'jsonBody'", EditText.class);
    target.errors = Utils.findRequiredViewAsType(source, R.id.errors, "field 'errors'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.send_event, "method 'sendFirebaseEvent'");
    sendEventButton = view;
    // A DebouncingOnClickListener ignores a click that arrives too soon after one it has just
    // handled, so a quick double tap sends one event.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFirebaseEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_errors, "method 'clearErrors'");
    clearErrorsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearErrors();
      }
    });
  }

  @Override
  public void unbind() {
    FBMockFragment target = this.target;
    // The first unbind() nulls target, so this check turns a second call into an error instead of
    // a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facetToolBar = null;
    target.eventName = null;
    target.jsonBody = null;
    target.errors = null;

    sendEventButton.setOnClickListener(null);
    sendEventButton = null;
    clearErrorsButton.setOnClickListener(null);
    clearErrorsButton = null;
  }
}
