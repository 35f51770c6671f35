// Stand-in for Stripe's card entry view (com.stripe:stripe-android, not usable here): billing is not
// rebuilt and answers unpaid, so the view holds no card.
package com.stripe.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CardInputWidget extends LinearLayout {
  public CardInputWidget(Context context) {
    super(context);
  }

  public CardInputWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
