/*
 * Binds eighteen views into CreditCardFragment fields: descriptive texts and their containers, the
 * deposit amount row, card brand icons, a PaySafeWebView, a Stripe CardInputWidget, a progress
 * bar, and scroll and root containers. Every lookup is required, so the layout must contain each
 * id with a matching view type, or construction throws. unbind nulls all eighteen fields so the
 * fragment lets go of the views.
 */
package com.landanor.RitchieBros.profile.verify.view;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.landanor.RitchieBros.R;
import com.stripe.android.view.CardInputWidget;

public final class CreditCardFragment_ViewBinding implements Unbinder {
  private CreditCardFragment target;

  public CreditCardFragment_ViewBinding(CreditCardFragment target, View source) {
    this.target = target;

    // Six of these lookups use findRequiredView and return a plain View: the two descriptions, the
    // deposit container, the change link, the second description and its container. The layout may
    // use any type there; only the view's presence is checked.
    target.creditcardDesc = Utils.findRequiredView(source, R.id.creditcardDesc, "field 'creditcardDesc'");
    target.creditcardHoldDesc = Utils.findRequiredView(source, R.id.creditcardHoldDesc, "field 'creditcardHoldDesc'");
    target.depositAmountLayout = Utils.findRequiredView(source, R.id.deposit_amount_container, "field 'depositAmountLayout'");
    target.depositAmount = Utils.findRequiredViewAsType(source, R.id.deposit_amount_value, "field 'depositAmount'", TextView.class);
    target.depositAmountChangeCta = Utils.findRequiredView(source, R.id.deposit_amount_change, "field 'depositAmountChangeCta'");
    // creditcardDescCta reads R.id.creditcardDesc2, an id not named after the field, so renaming
    // either one in the layout breaks this line.
    target.creditcardDescCta = Utils.findRequiredView(source, R.id.creditcardDesc2, "field 'creditcardDescCta'");
    target.creditcardDescContainer = Utils.findRequiredView(source, R.id.creditcard_desc_container, "field 'creditcardDescContainer'");
    target.creditcardContainer = Utils.findRequiredViewAsType(source, R.id.creditcardContainer, "field 'creditcardContainer'", LinearLayout.class);
    target.iconVisa = Utils.findRequiredViewAsType(source, R.id.iconVisa, "field 'iconVisa'", ImageView.class);
    target.iconMaster = Utils.findRequiredViewAsType(source, R.id.iconMaster, "field 'iconMaster'", ImageView.class);
    target.iconAmex = Utils.findRequiredViewAsType(source, R.id.iconAmex, "field 'iconAmex'", ImageView.class);
    // PaySafeWebView is resolved from this package without an import, so it must stay in
    // profile.verify.view or this binding no longer compiles.
    target.paysafeWebView = Utils.findRequiredViewAsType(source, R.id.paysafe_web_view, "field 'paysafeWebView'", PaySafeWebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    // The Stripe widget and the PaySafe web view are both required, so the layout must hold both
    // even if the fragment uses only one.
    target.stripeAddCardWidget = Utils.findRequiredViewAsType(source, R.id.stripe_add_card_widget, "field 'stripeAddCardWidget'", CardInputWidget.class);
    target.skipIdentityCheckView = Utils.findRequiredViewAsType(source, R.id.skip_identity_text, "field 'skipIdentityCheckView'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CreditCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // unbind must follow the constructor exactly once; a second call throws.
    this.target = null;

    target.creditcardDesc = null;
    target.creditcardHoldDesc = null;
    target.depositAmountLayout = null;
    target.depositAmount = null;
    target.depositAmountChangeCta = null;
    target.creditcardDescCta = null;
    target.creditcardDescContainer = null;
    target.creditcardContainer = null;
    target.iconVisa = null;
    target.iconMaster = null;
    target.iconAmex = null;
    target.paysafeWebView = null;
    target.progressBar = null;
    target.scrollView = null;
    target.content = null;
    target.stripeAddCardWidget = null;
    target.skipIdentityCheckView = null;
    target.rootView = null;
  }
}
