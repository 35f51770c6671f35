/*
 * Extends the apply-bar binding with four optional views looked up by raw numeric ids, then leaves
 * next and loading to the parent binding.
 */
package com.landanor.RitchieBros.norrovo.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.landanor.RitchieBros.profile.verify.view.ApplyBarHelper_ViewBinding;
import com.landanor.RitchieBros.widget.SlideToEnableView;

public final class DalleLiaApplyBarHelper_ViewBinding extends ApplyBarHelper_ViewBinding {
    private DalleLiaApplyBarHelper target;

    public DalleLiaApplyBarHelper_ViewBinding(DalleLiaApplyBarHelper target, View source) {
        // super binds next and loading first, so a layout missing either of them fails before the
        // optional lookups run.
        super(target, source);

        this.target = target;

        // Optional lookups yield null when the id is absent from the layout, so any of these four
        // fields may be null and the helper must check before use. A view that is found but has
        // another class still throws.
        target.bidStatusView = Utils.findOptionalViewAsType(source, 2131362894, "field 'bidStatusView'", TextView.class);
        target.bidderCountView = Utils.findOptionalViewAsType(source, 2131362896, "field 'bidderCountView'", TextView.class);
        target.sliderView = Utils.findOptionalViewAsType(source, 2131362897, "field 'sliderView'", SlideToEnableView.class);
        target.termsAndConditionsCheckbox = Utils.findOptionalViewAsType(source, 2131362888, "field 'termsAndConditionsCheckbox'", CheckBox.class);
    }

    @Override
    public void unbind() {
        DalleLiaApplyBarHelper target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bidStatusView = null;
        target.bidderCountView = null;
        target.sliderView = null;
        target.termsAndConditionsCheckbox = null;

        super.unbind();
    }
}
