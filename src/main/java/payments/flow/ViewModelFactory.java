/*
 * Assembles a PaymentViewModel from eight dependencies: two starter-producing functions, a request
 * observer, an analytics request factory, two booleans, a repository and a click action. get()
 * pulls each from its provider in constructor order, and newInstance() passes them straight to the
 * PaymentViewModel constructor, giving a new view model per call. The parameters match
 * ConfirmationFactory's except that headers, return URL and delegate are dropped and the
 * relay-starter function is inserted second.
 */
package payments.flow;

import com.stripe.android.PaymentRelayStarter;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

import action.ClickAction;

import app.net.RequestObserver;

import data.Repository;

import starter.HostStarter;

import dagger.internal.Factory;

public final class ViewModelFactory implements Factory<PaymentViewModel> {

  /**
   * functionProvider and relayStarterProvider take the same input but have different result types,
   * so the compiler rejects a swap, unlike with the two Boolean providers.
   */
  private final Provider<Function1<com.stripe.android.view.d_2, HostStarter>> functionProvider;

  private final Provider<Function1<com.stripe.android.view.d_2, PaymentRelayStarter>> relayStarterProvider;

  private final Provider<RequestObserver> requestObserverProvider;

  private final Provider<PaymentAnalyticsRequestFactory> requestFactoryProvider;

  /**
   * enabledProvider and flagProvider share the type Provider<Boolean>, so only argument position
   * separates them: fifth and eighth in newInstance().
   */
  private final Provider<Boolean> enabledProvider;

  private final Provider<Repository> repositoryProvider;

  private final Provider<ClickAction<String>> clickActionProvider;

  private final Provider<Boolean> flagProvider;

  public ViewModelFactory(Provider<Function1<com.stripe.android.view.d_2, HostStarter>> functionProvider,
      Provider<Function1<com.stripe.android.view.d_2, PaymentRelayStarter>> relayStarterProvider,
      Provider<RequestObserver> requestObserverProvider,
      Provider<PaymentAnalyticsRequestFactory> requestFactoryProvider,
      Provider<Boolean> enabledProvider, Provider<Repository> repositoryProvider,
      Provider<ClickAction<String>> clickActionProvider, Provider<Boolean> flagProvider) {
    this.functionProvider = functionProvider;
    this.relayStarterProvider = relayStarterProvider;
    this.requestObserverProvider = requestObserverProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.enabledProvider = enabledProvider;
    this.repositoryProvider = repositoryProvider;
    this.clickActionProvider = clickActionProvider;
    this.flagProvider = flagProvider;
  }

  @Override
  public PaymentViewModel get() {
    // Unboxing either Boolean throws NullPointerException if its provider returns null, and then
    // no PaymentViewModel is created.
    return newInstance(functionProvider.get(), relayStarterProvider.get(), requestObserverProvider.get(), requestFactoryProvider.get(), enabledProvider.get(), repositoryProvider.get(), clickActionProvider.get(), flagProvider.get());
  }

  public static ViewModelFactory create(
      Provider<Function1<com.stripe.android.view.d_2, HostStarter>> functionProvider,
      Provider<Function1<com.stripe.android.view.d_2, PaymentRelayStarter>> relayStarterProvider,
      Provider<RequestObserver> requestObserverProvider,
      Provider<PaymentAnalyticsRequestFactory> requestFactoryProvider,
      Provider<Boolean> enabledProvider, Provider<Repository> repositoryProvider,
      Provider<ClickAction<String>> clickActionProvider, Provider<Boolean> flagProvider) {
    return new ViewModelFactory(functionProvider, relayStarterProvider, requestObserverProvider, requestFactoryProvider, enabledProvider, repositoryProvider, clickActionProvider, flagProvider);
  }

  public static PaymentViewModel newInstance(
      Function1<com.stripe.android.view.d_2, HostStarter> function,
      Function1<com.stripe.android.view.d_2, PaymentRelayStarter> relayStarterFunction,
      RequestObserver requestObserver, PaymentAnalyticsRequestFactory requestFactory,
      boolean enabled, Repository repository, ClickAction<String> clickAction, boolean flag) {
    return new PaymentViewModel(function, relayStarterFunction, requestObserver, requestFactory, enabled, repository, clickAction, flag);
  }
}
