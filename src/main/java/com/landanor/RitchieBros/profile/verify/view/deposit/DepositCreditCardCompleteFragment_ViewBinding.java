/*
 * Binds the completion screen of the credit card deposit. The five views are three DepositInfoView
 * rows (amount, email, confirmation), a Lottie animation view and a fine print TextView, and all
 * must be present in the source view. unbind nulls the five fields and rejects a second call.
 */
package com.landanor.RitchieBros.profile.verify.view.deposit;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.landanor.RitchieBros.R;

public final class DepositCreditCardCompleteFragment_ViewBinding implements Unbinder {
    private DepositCreditCardCompleteFragment target;

    public DepositCreditCardCompleteFragment_ViewBinding(DepositCreditCardCompleteFragment target, View source) {
        this.target = target;

        target.amountInfoView = Utils.findRequiredViewAsType(source, R.id.deposit_amount_info, "field 'amountInfoView'", DepositInfoView.class);
        target.emailInfoView = Utils.findRequiredViewAsType(source, R.id.deposit_email_info, "field 'emailInfoView'", DepositInfoView.class);
        // LottieAnimationView comes from the Lottie library, and the lookup fails with
        // IllegalStateException if this id holds another view type.
        target.animationView = Utils.findRequiredViewAsType(source, R.id.animation_view, "field 'animationView'", LottieAnimationView.class);
        target.confirmInfoView = Utils.findRequiredViewAsType(source, R.id.deposit_confirmation_info, "field 'confirmInfoView'", DepositInfoView.class);
        target.finePrintView = Utils.findRequiredViewAsType(source, R.id.fine_print, "field 'finePrintView'", TextView.class);
    }

    @Override
    public void unbind() {
        DepositCreditCardCompleteFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a repeated unbind throws before any field is touched.
        this.target = null;

        target.amountInfoView = null;
        target.emailInfoView = null;
        target.animationView = null;
        target.confirmInfoView = null;
        target.finePrintView = null;
    }
}
