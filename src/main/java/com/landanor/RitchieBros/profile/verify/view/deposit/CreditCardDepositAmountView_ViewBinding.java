/*
 * Binds the single deposit amount TextView of a CreditCardDepositAmountView to its depositAmount
 * field and releases it on unbind. A second unbind throws IllegalStateException.
 */
package com.landanor.RitchieBros.profile.verify.view.deposit;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class CreditCardDepositAmountView_ViewBinding implements Unbinder {
    private CreditCardDepositAmountView target;

    public CreditCardDepositAmountView_ViewBinding(CreditCardDepositAmountView target, View source) {
        this.target = target;

        // Throws IllegalStateException if the source has no TextView with this id.
        target.depositAmount = Utils.findRequiredViewAsType(source, R.id.deposit_amount, "field 'depositAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        CreditCardDepositAmountView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.depositAmount = null;
    }
}
