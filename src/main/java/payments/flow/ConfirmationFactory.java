/*
 * Assembles a Confirmation from ten dependencies, each taken from its own provider. The
 * constructor and create() only store the providers. get() pulls one value from every provider in
 * constructor order and passes them to newInstance(), which calls the Confirmation constructor
 * directly. Each get() reads every provider again, so any sharing between Confirmation instances
 * comes from how those providers are scoped, not from this class.
 */
package payments.flow;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import java.util.Map;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

import action.ClickAction;

import app.net.RequestObserver;

import app.stripe.payment.DefaultReturnUrl;

import data.Repository;

import starter.HostStarter;

import dagger.internal.Factory;

public final class ConfirmationFactory implements Factory<Confirmation> {

  private final Provider<Function1<com.stripe.android.view.d_2, HostStarter>> functionProvider;

  private final Provider<RequestObserver> requestObserverProvider;

  private final Provider<PaymentAnalyticsRequestFactory> requestFactoryProvider;

  /**
   * enabledProvider and flagProvider have the same type, so only their position keeps them apart.
   * Swapping the arguments at a call site compiles and silently exchanges the two values.
   */
  private final Provider<Boolean> enabledProvider;

  private final Provider<Repository> repositoryProvider;

  /**
   * The header map is passed on as the provider returns it. This factory neither copies nor
   * inspects it.
   */
  private final Provider<Map<String, String>> headersProvider;

  private final Provider<ClickAction<String>> clickActionProvider;

  /**
   * It is read after clickActionProvider and lands in newInstance()'s flag parameter, the eighth
   * argument.
   */
  private final Provider<Boolean> flagProvider;

  private final Provider<DefaultReturnUrl> returnUrlProvider;

  private final Provider<ConfirmationDelegate> delegateProvider;

  public ConfirmationFactory(
      Provider<Function1<com.stripe.android.view.d_2, HostStarter>> functionProvider,
      Provider<RequestObserver> requestObserverProvider,
      Provider<PaymentAnalyticsRequestFactory> requestFactoryProvider,
      Provider<Boolean> enabledProvider, Provider<Repository> repositoryProvider,
      Provider<Map<String, String>> headersProvider,
      Provider<ClickAction<String>> clickActionProvider, Provider<Boolean> flagProvider,
      Provider<DefaultReturnUrl> returnUrlProvider, Provider<ConfirmationDelegate> delegateProvider) {
    this.functionProvider = functionProvider;
    this.requestObserverProvider = requestObserverProvider;
    this.requestFactoryProvider = requestFactoryProvider;
    this.enabledProvider = enabledProvider;
    this.repositoryProvider = repositoryProvider;
    this.headersProvider = headersProvider;
    this.clickActionProvider = clickActionProvider;
    this.flagProvider = flagProvider;
    this.returnUrlProvider = returnUrlProvider;
    this.delegateProvider = delegateProvider;
  }

  @Override
  public Confirmation get() {
    // Both Boolean values are unboxed into boolean parameters, so a provider yielding null throws
    // NullPointerException before any Confirmation exists. Java evaluates the arguments left to
    // right, so the providers are queried in field order.
    return newInstance(functionProvider.get(), requestObserverProvider.get(), requestFactoryProvider.get(), enabledProvider.get(), repositoryProvider.get(), headersProvider.get(), clickActionProvider.get(), flagProvider.get(), returnUrlProvider.get(), delegateProvider.get());
  }

  public static ConfirmationFactory create(
      Provider<Function1<com.stripe.android.view.d_2, HostStarter>> functionProvider,
      Provider<RequestObserver> requestObserverProvider,
      Provider<PaymentAnalyticsRequestFactory> requestFactoryProvider,
      Provider<Boolean> enabledProvider, Provider<Repository> repositoryProvider,
      Provider<Map<String, String>> headersProvider,
      Provider<ClickAction<String>> clickActionProvider, Provider<Boolean> flagProvider,
      Provider<DefaultReturnUrl> returnUrlProvider, Provider<ConfirmationDelegate> delegateProvider) {
    return new ConfirmationFactory(functionProvider, requestObserverProvider, requestFactoryProvider, enabledProvider, repositoryProvider, headersProvider, clickActionProvider, flagProvider, returnUrlProvider, delegateProvider);
  }

  public static Confirmation newInstance(
      Function1<com.stripe.android.view.d_2, HostStarter> function,
      RequestObserver requestObserver, PaymentAnalyticsRequestFactory requestFactory,
      boolean enabled, Repository repository, Map<String, String> headers,
      ClickAction<String> clickAction, boolean flag, DefaultReturnUrl returnUrl,
      ConfirmationDelegate delegate) {
    // Nothing is null-checked here. Code that already holds the ten values can call this directly
    // without any providers.
    return new Confirmation(function, requestObserver, requestFactory, enabled, repository, headers, clickAction, flag, returnUrl, delegate);
  }
}
