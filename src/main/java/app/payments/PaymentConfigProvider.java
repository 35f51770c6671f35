/*
 * Serves eb.l_2 from PaymentCoreModule.Companion through a singleton Dagger factory. Each get
 * calls the module again, and a null result throws NullPointerException.
 */
package app.payments;

public final class PaymentConfigProvider implements dagger.internal.Factory<eb.l_2> {
    public static PaymentConfigProvider create() {
        return PaymentConfigProvider.InstanceHolder.getInstance();
    }

    public static eb.l_2 providePaymentConfig() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                PaymentCoreModule.Companion.providePaymentConfig());
    }

    @Override
    public eb.l_2 get() {
        return providePaymentConfig();
    }

    /**
     * INSTANCE is built when getInstance first runs, and class initialization guarantees there is
     * only one.
     */
    private static final class InstanceHolder {
        private static final PaymentConfigProvider INSTANCE = new PaymentConfigProvider();

        private InstanceHolder() {
        }

        static PaymentConfigProvider getInstance() {
            return INSTANCE;
        }
    }
}
