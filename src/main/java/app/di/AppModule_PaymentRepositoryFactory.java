/*
 * Builds the PaymentRepository from a PaymentApi and a UserSessionManager. get() resolves both
 * providers and calls the static providePaymentRepository, which forwards them to the module.
 * Nothing is cached, so each call reaches the module again.
 */
package app.di;

import app.auth.UserSessionManager;
import app.payment.PaymentRepository;
import com.landanor.RitchieBros.api.PaymentApi;

/**
 * Produces the PaymentRepository through module.providePaymentRepository.
 */
public final class AppModule_PaymentRepositoryFactory implements dagger.internal.Factory<PaymentRepository> {
  private final AppModule module;

  private final dagger.internal.Provider<PaymentApi> paymentApiProvider;

  private final dagger.internal.Provider<UserSessionManager> userSessionManagerProvider;

  /**
   * Stores the module and the providers without resolving either provider.
   */
  public AppModule_PaymentRepositoryFactory(AppModule module, dagger.internal.Provider<PaymentApi> paymentApiProvider, dagger.internal.Provider<UserSessionManager> userSessionManagerProvider) {
    this.module = module;
    this.paymentApiProvider = paymentApiProvider;
    this.userSessionManagerProvider = userSessionManagerProvider;
  }

  @Override
  public PaymentRepository get() {
    // The PaymentApi is resolved first and then the session manager, in the argument order of the
    // module method.
    return providePaymentRepository(module, paymentApiProvider.get(), userSessionManagerProvider.get());
  }

  public static AppModule_PaymentRepositoryFactory create(AppModule module, dagger.internal.Provider<PaymentApi> paymentApiProvider, dagger.internal.Provider<UserSessionManager> userSessionManagerProvider) {
    return new AppModule_PaymentRepositoryFactory(module, paymentApiProvider, userSessionManagerProvider);
  }

  /**
   * A static form for callers that already hold both values; a null from the module throws
   * NullPointerException.
   */
  public static PaymentRepository providePaymentRepository(AppModule module, PaymentApi paymentApi, UserSessionManager userSessionManager) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePaymentRepository(paymentApi, userSessionManager));
  }
}
