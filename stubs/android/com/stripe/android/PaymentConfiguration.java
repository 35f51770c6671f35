// Stand-in for Stripe's PaymentConfiguration (com.stripe:stripe-android, which needs Google Pay
// wallet, not served here): billing is not rebuilt; this only keeps the publishable key the app sets.
package com.stripe.android;

import android.content.Context;

public final class PaymentConfiguration {
  private static PaymentConfiguration instance;
  private final String publishableKey;

  private PaymentConfiguration(String publishableKey) {
    this.publishableKey = publishableKey;
  }

  public static synchronized void init(Context context, String publishableKey) {
    instance = new PaymentConfiguration(publishableKey);
  }
}
