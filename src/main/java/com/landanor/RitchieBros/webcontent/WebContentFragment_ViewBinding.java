/*
 * Looks up the fragment's web view and progress bar in the source view when constructed, failing
 * if either id is missing or has the wrong type. unbind() nulls both fields and drops the target,
 * and a second call throws.
 */
package com.landanor.RitchieBros.webcontent;

import butterknife.internal.Utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class WebContentFragment_ViewBinding implements Unbinder {
  private WebContentFragment target;

  public WebContentFragment_ViewBinding(WebContentFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    WebContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.progressBar = null;
  }
}
