/*
 * Copies the four views of a CreditCardBiddingAmountView from the source view into the target's
 * fields: a description, a currency symbol, an editable amount field and a currency code. unbind
 * nulls the same fields, and each binding object serves one target and can be unbound once.
 */
package com.landanor.RitchieBros.profile.verify.view.deposit;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;

public final class CreditCardBiddingAmountView_ViewBinding implements Unbinder {
    private CreditCardBiddingAmountView target;

    public CreditCardBiddingAmountView_ViewBinding(CreditCardBiddingAmountView target, View source) {
        this.target = target;

        target.depositDesc = Utils.findRequiredViewAsType(source, R.id.deposit_desc, "field 'depositDesc'", TextView.class);
        target.currencySymbol = Utils.findRequiredViewAsType(source, R.id.currency_symbol, "field 'currencySymbol'", TextView.class);
        // The amount is looked up as AppCompatEditText, so a plain TextView at this id fails the
        // typed lookup with IllegalStateException.
        target.biddingAmount = Utils.findRequiredViewAsType(source, R.id.bidding_amount, "field 'biddingAmount'", AppCompatEditText.class);
        target.currencyCode = Utils.findRequiredViewAsType(source, R.id.currency_code, "field 'currencyCode'", TextView.class);
    }

    @Override
    public void unbind() {
        CreditCardBiddingAmountView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is cleared before the fields, so any later unbind throws instead of
        // touching released views.
        this.target = null;

        target.depositDesc = null;
        target.currencySymbol = null;
        target.biddingAmount = null;
        target.currencyCode = null;
    }
}
