/*
 * Builds a NextActionHandler from a relay starter, a payment view model, a map from next-action
 * data classes to handlers, a boolean and an Android Context. Each get() fetches all five from
 * their providers and forwards them unchanged through newInstance() to the constructor, creating a
 * new handler per call.
 */
package payments.flow;

import android.content.Context;

import com.stripe.android.model.StripeIntent;
import com.stripe.android.model.StripeIntent.NextActionData;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class NextActionHandlerFactory implements Factory<NextActionHandler> {

  private final Provider<RelayStarter> relayStarterProvider;

  private final Provider<PaymentViewModel> viewModelProvider;

  /**
   * Keyed by NextActionData subclass. The map is passed on whole and unchecked, so an empty or
   * partial map reaches the handler as is.
   */
  private final Provider<Map<Class<? extends StripeIntent.NextActionData>, ActionHandler<StripeIntent>>> actionHandlersProvider;

  private final Provider<Boolean> enabledProvider;

  private final Provider<Context> contextProvider;

  public NextActionHandlerFactory(Provider<RelayStarter> relayStarterProvider,
      Provider<PaymentViewModel> viewModelProvider,
      Provider<Map<Class<? extends NextActionData>, ActionHandler<StripeIntent>>> actionHandlersProvider,
      Provider<Boolean> enabledProvider, Provider<Context> contextProvider) {
    this.relayStarterProvider = relayStarterProvider;
    this.viewModelProvider = viewModelProvider;
    this.actionHandlersProvider = actionHandlersProvider;
    this.enabledProvider = enabledProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NextActionHandler get() {
    // enabledProvider's Boolean is unboxed for the boolean parameter, so a null value throws
    // NullPointerException before construction.
    return newInstance(relayStarterProvider.get(), viewModelProvider.get(), actionHandlersProvider.get(), enabledProvider.get(), contextProvider.get());
  }

  public static NextActionHandlerFactory create(Provider<RelayStarter> relayStarterProvider,
      Provider<PaymentViewModel> viewModelProvider,
      Provider<Map<Class<? extends NextActionData>, ActionHandler<StripeIntent>>> actionHandlersProvider,
      Provider<Boolean> enabledProvider, Provider<Context> contextProvider) {
    return new NextActionHandlerFactory(relayStarterProvider, viewModelProvider, actionHandlersProvider, enabledProvider, contextProvider);
  }

  public static NextActionHandler newInstance(RelayStarter relayStarter,
      PaymentViewModel viewModel, Map<Class<? extends NextActionData>, ActionHandler<StripeIntent>> actionHandlers,
      boolean enabled, Context context) {
    return new NextActionHandler(relayStarter, viewModel, actionHandlers, enabled, context);
  }
}
