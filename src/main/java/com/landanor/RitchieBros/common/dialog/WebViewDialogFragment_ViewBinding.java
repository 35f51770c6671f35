/*
 * Assigns WebViewDialogFragment's web view and toolbar fields from a layout root and nulls both on
 * unbind.
 */
package com.landanor.RitchieBros.common.dialog;

import butterknife.internal.Utils;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

/**
 * Any layout bound here needs both web_view_dialog_base_tool_bar and web_view.
 */
public final class WebViewDialogFragment_ViewBinding implements Unbinder {
    private WebViewDialogFragment target;

    public WebViewDialogFragment_ViewBinding(WebViewDialogFragment webViewDialogFragment, View source) {
        this.target = webViewDialogFragment;
        // Type-checked lookups: a view with the right id but another class fails here, at bind
        // time, rather than on first use.
        webViewDialogFragment.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        webViewDialogFragment.webViewDialogToolbar = Utils.findRequiredViewAsType(source, R.id.web_view_dialog_base_tool_bar, "field 'webViewDialogToolbar'", Toolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WebViewDialogFragment fragment = this.target;
        // A second unbind throws; afterwards both fields are null, so the fragment must not use
        // them once its view is gone.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        fragment.webView = null;
        fragment.webViewDialogToolbar = null;
    }
}
