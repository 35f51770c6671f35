/*
 * Connects the close button in BaseDialogFragmentV2's layout to its onClickCloseButton and removes
 * that link on unbind.
 */
package com.landanor.RitchieBros.common.dialog;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class BaseDialogFragmentV2_ViewBinding implements Unbinder {
    private BaseDialogFragmentV2 target;
    private View closeButton;

    public BaseDialogFragmentV2_ViewBinding(BaseDialogFragmentV2 fragment, View source) {
        this.target = fragment;
        View view = Utils.findRequiredView(source, R.id.close_button, "method 'onClickCloseButton'");
        this.closeButton = view;
        // The debouncing listener drops a click that follows another too closely, so the dialog is
        // not dismissed twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickCloseButton();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind throws; clearing the listener drops the reference to the fragment
        // captured in it.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        this.closeButton.setOnClickListener(null);
        this.closeButton = null;
    }
}
