/*
 * Builds a RelayHandler from a function returning a PaymentRelayStarter, the same input
 * PaymentRelayStarterFactory takes. Each get() reads the provider again and constructs a new
 * handler.
 */
package payments.flow;

import com.stripe.android.PaymentRelayStarter;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

import dagger.internal.Factory;

public final class RelayHandlerFactory implements Factory<RelayHandler> {

  private final Provider<Function1<com.stripe.android.view.d_2, PaymentRelayStarter>> functionProvider;

  public RelayHandlerFactory(Provider<Function1<com.stripe.android.view.d_2, PaymentRelayStarter>> functionProvider) {
    this.functionProvider = functionProvider;
  }

  @Override
  public RelayHandler get() {
    return newInstance(functionProvider.get());
  }

  public static RelayHandlerFactory create(Provider<Function1<com.stripe.android.view.d_2, PaymentRelayStarter>> functionProvider) {
    return new RelayHandlerFactory(functionProvider);
  }

  public static RelayHandler newInstance(Function1<com.stripe.android.view.d_2, PaymentRelayStarter> function) {
    // The function is passed through without being called or checked.
    return new RelayHandler(function);
  }
}
