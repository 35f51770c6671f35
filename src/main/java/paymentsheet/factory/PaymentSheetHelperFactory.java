/*
 * Dagger factory that builds a new Ra.a_2 from a single J9.h_2 dependency. The get method asks the
 * provider again on every call, so each call yields a separate Ra.a_2.
 */
package paymentsheet.factory;

import javax.inject.Provider;

public final class PaymentSheetHelperFactory implements dagger.internal.Factory<Ra.a_2> {
  private final Provider<J9.h_2> dependencyProvider;

  public PaymentSheetHelperFactory(Provider<J9.h_2> dependencyProvider) {
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public Ra.a_2 get() {
    return newInstance(dependencyProvider.get());
  }

  public static PaymentSheetHelperFactory create(Provider<J9.h_2> dependency) {
    return new PaymentSheetHelperFactory(dependency);
  }

  /**
   * Static entry point for callers that already hold the dependency and need no Provider.
   */
  public static Ra.a_2 newInstance(J9.h_2 dependency) {
    return new Ra.a_2(dependency);
  }
}
