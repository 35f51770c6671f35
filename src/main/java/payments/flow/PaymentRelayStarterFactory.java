/*
 * Wraps a function that yields a PaymentRelayStarter into a RelayStarter. Each get() takes the
 * function from the provider again and constructs a new RelayStarter.
 */
package payments.flow;

import com.stripe.android.PaymentRelayStarter;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

import dagger.internal.Factory;

public final class PaymentRelayStarterFactory implements Factory<RelayStarter> {

  private final Provider<Function1<com.stripe.android.view.d_2, PaymentRelayStarter>> functionProvider;

  public PaymentRelayStarterFactory(Provider<Function1<com.stripe.android.view.d_2, PaymentRelayStarter>> functionProvider) {
    this.functionProvider = functionProvider;
  }

  @Override
  public RelayStarter get() {
    return newInstance(functionProvider.get());
  }

  public static PaymentRelayStarterFactory create(Provider<Function1<com.stripe.android.view.d_2, PaymentRelayStarter>> functionProvider) {
    return new PaymentRelayStarterFactory(functionProvider);
  }

  public static RelayStarter newInstance(Function1<com.stripe.android.view.d_2, PaymentRelayStarter> function) {
    // The function is not called here. It is only handed to the RelayStarter constructor, so a
    // null function is not caught at this point.
    return new RelayStarter(function);
  }
}
