/*
 * Dagger factory that builds a com.stripe.android.paymentsheet.state.a_2 from fourteen providers.
 * The constructor and create only store the providers, and nothing is resolved until get runs.
 * Each get call asks every provider for one value in the declared order. It passes the fourteen
 * values to newInstance, which hands them in the same order to the target constructor and returns
 * a new object each time. Whether a provider returns a fresh or a shared value depends on that
 * provider, not on this factory.
 */
package paymentsheet.factory;

import com.stripe.android.googlepaylauncher.j_2;
import com.stripe.android.paymentsheet.PaymentSheet$CustomerConfiguration;
import com.stripe.android.paymentsheet.analytics.EventReporter;

import javax.inject.Provider;

import kb.F0_2;

import kotlin.jvm.functions.Function1;

import z9.k_2;

import za.Z_2;

public final class PaymentSheetStateFactory implements dagger.internal.Factory<com.stripe.android.paymentsheet.state.a_2> {
  /**
   * Two providers yield functions rather than objects. This one maps a PaymentSheet customer
   * configuration to a Z_2, and the next maps an H9.e_2 to a j_2.
   */
  private final Provider<Function1<PaymentSheet$CustomerConfiguration, Z_2>> customerConfigFactoryProvider;

  private final Provider<Function1<H9.e_2, j_2>> googlePayLauncherFactoryProvider;

  private final Provider<Qa.b_2> linkLauncherProvider;

  private final Provider<com.stripe.android.paymentsheet.repositories.b_2> paymentMethodRepositoryProvider;

  private final Provider<aa.d_2> stripeRepositoryProvider;

  private final Provider<q9.c_2> prefsRepositoryProvider;

  private final Provider<EventReporter> eventReporterProvider;

  private final Provider<ta.j_2> paymentSelectionProvider;

  private final Provider<kotlin.coroutines.CoroutineContext> coroutineContextProvider;

  private final Provider<Ra.d_2> inputHandlerProvider;

  private final Provider<K9.e_2> analyticsProvider;

  private final Provider<F0_2> errorReporterProvider;

  private final Provider<k_2> cardAccountRangeProvider;

  private final Provider<Da.a_2> savedStateHandleProvider;

  /**
   * Stores the providers without calling them, so constructing the factory never runs dependency
   * code. A null provider is not checked here and only fails with a NullPointerException when get
   * calls it.
   */
  public PaymentSheetStateFactory(
      Provider<Function1<PaymentSheet$CustomerConfiguration, Z_2>> customerConfigFactoryProvider,
      Provider<Function1<H9.e_2, j_2>> googlePayLauncherFactoryProvider,
      Provider<Qa.b_2> linkLauncherProvider,
      Provider<com.stripe.android.paymentsheet.repositories.b_2> paymentMethodRepositoryProvider,
      Provider<aa.d_2> stripeRepositoryProvider, Provider<q9.c_2> prefsRepositoryProvider,
      Provider<EventReporter> eventReporterProvider,
      Provider<ta.j_2> paymentSelectionProvider,
      Provider<kotlin.coroutines.CoroutineContext> coroutineContextProvider, Provider<Ra.d_2> inputHandlerProvider,
      Provider<K9.e_2> analyticsProvider, Provider<F0_2> errorReporterProvider,
      Provider<k_2> cardAccountRangeProvider, Provider<Da.a_2> savedStateHandleProvider) {
    this.customerConfigFactoryProvider = customerConfigFactoryProvider;
    this.googlePayLauncherFactoryProvider = googlePayLauncherFactoryProvider;
    this.linkLauncherProvider = linkLauncherProvider;
    this.paymentMethodRepositoryProvider = paymentMethodRepositoryProvider;
    this.stripeRepositoryProvider = stripeRepositoryProvider;
    this.prefsRepositoryProvider = prefsRepositoryProvider;
    this.eventReporterProvider = eventReporterProvider;
    this.paymentSelectionProvider = paymentSelectionProvider;
    this.coroutineContextProvider = coroutineContextProvider;
    this.inputHandlerProvider = inputHandlerProvider;
    this.analyticsProvider = analyticsProvider;
    this.errorReporterProvider = errorReporterProvider;
    this.cardAccountRangeProvider = cardAccountRangeProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public com.stripe.android.paymentsheet.state.a_2 get() {
    // Java evaluates the arguments left to right, so the providers are resolved in parameter
    // order. If one throws, the providers after it are never called and no object is built.
    return newInstance(customerConfigFactoryProvider.get(), googlePayLauncherFactoryProvider.get(), linkLauncherProvider.get(), paymentMethodRepositoryProvider.get(), stripeRepositoryProvider.get(), prefsRepositoryProvider.get(), eventReporterProvider.get(), paymentSelectionProvider.get(), coroutineContextProvider.get(), inputHandlerProvider.get(), analyticsProvider.get(), errorReporterProvider.get(), cardAccountRangeProvider.get(), savedStateHandleProvider.get());
  }

  /**
   * Static equivalent of the constructor. The constructor, create, get and newInstance all list
   * the same fourteen values in one order, and that order must stay in step across all four.
   */
  public static PaymentSheetStateFactory create(
      Provider<Function1<PaymentSheet$CustomerConfiguration, Z_2>> customerConfigFactoryProvider,
      Provider<Function1<H9.e_2, j_2>> googlePayLauncherFactoryProvider,
      Provider<Qa.b_2> linkLauncherProvider,
      Provider<com.stripe.android.paymentsheet.repositories.b_2> paymentMethodRepositoryProvider,
      Provider<aa.d_2> stripeRepositoryProvider, Provider<q9.c_2> prefsRepositoryProvider,
      Provider<EventReporter> eventReporterProvider,
      Provider<ta.j_2> paymentSelectionProvider,
      Provider<kotlin.coroutines.CoroutineContext> coroutineContextProvider, Provider<Ra.d_2> inputHandlerProvider,
      Provider<K9.e_2> analyticsProvider, Provider<F0_2> errorReporterProvider,
      Provider<k_2> cardAccountRangeProvider, Provider<Da.a_2> savedStateHandleProvider) {
    return new PaymentSheetStateFactory(customerConfigFactoryProvider, googlePayLauncherFactoryProvider, linkLauncherProvider, paymentMethodRepositoryProvider, stripeRepositoryProvider, prefsRepositoryProvider, eventReporterProvider, paymentSelectionProvider, coroutineContextProvider, inputHandlerProvider, analyticsProvider, errorReporterProvider, cardAccountRangeProvider, savedStateHandleProvider);
  }

  /**
   * Builds the target directly from values that are already resolved, bypassing the providers;
   * every call returns a new object.
   */
  public static com.stripe.android.paymentsheet.state.a_2 newInstance(
      Function1<PaymentSheet$CustomerConfiguration, Z_2> customerConfigFactory,
      Function1<H9.e_2, j_2> googlePayLauncherFactory,
      Qa.b_2 linkLauncher, com.stripe.android.paymentsheet.repositories.b_2 paymentMethodRepository,
      aa.d_2 stripeRepository, q9.c_2 prefsRepository,
      EventReporter eventReporter, ta.j_2 paymentSelection, kotlin.coroutines.CoroutineContext coroutineContext,
      Ra.d_2 inputHandler, K9.e_2 analytics, F0_2 errorReporter,
      k_2 cardAccountRange, Da.a_2 savedStateHandle) {
    return new com.stripe.android.paymentsheet.state.a_2(customerConfigFactory, googlePayLauncherFactory, linkLauncher, paymentMethodRepository, stripeRepository, prefsRepository, eventReporter, paymentSelection, coroutineContext, inputHandler, analytics, errorReporter, cardAccountRange, savedStateHandle);
  }
}
