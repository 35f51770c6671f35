/*
 * Fills BaseDialogFragment's toolbar and shadow view fields from an inflated layout root and nulls
 * them on unbind.
 */
package com.landanor.RitchieBros.common.dialog;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public class BaseDialogFragment_ViewBinding implements Unbinder {
    private BaseDialogFragment target;

    public BaseDialogFragment_ViewBinding(BaseDialogFragment target, View source) {
        this.target = target;
        // Both ids are required; the lookup throws if either view is absent, and the toolbar view
        // must be a Toolbar.
        target.facetToolBar = Utils.findRequiredViewAsType(source, R.id.fragment_dialog_facet_toolbar, "field 'facetToolBar'", Toolbar.class);
        target.toolBarShadow = Utils.findRequiredView(source, R.id.toolbar_shadow, "field 'toolBarShadow'");
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseDialogFragment fragment = this.target;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw instead of clearing the fields again.
        this.target = null;
        fragment.facetToolBar = null;
        fragment.toolBarShadow = null;
    }
}
