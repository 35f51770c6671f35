/*
 * Supplies the PaymentAuthConfig that PaymentComponent wraps in DoubleCheck and passes to
 * va.d_2.a, through a stateless singleton Dagger factory whose get asks
 * PaymentAuthModule.Companion for a new config on every call.
 */
package app.payments;

import com.stripe.android.PaymentAuthConfig;

public final class PaymentAuthConfigProvider implements dagger.internal.Factory<PaymentAuthConfig> {
    public static PaymentAuthConfigProvider create() {
        return PaymentAuthConfigProvider.InstanceHolder.getInstance();
    }

    public static PaymentAuthConfig providePaymentAuthConfig() {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so get
        // never yields null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                PaymentAuthModule.Companion.providePaymentAuthConfig());
    }

    @Override
    public PaymentAuthConfig get() {
        return providePaymentAuthConfig();
    }

    /**
     * The JVM initializes this holder class only once, on the first getInstance call, so even
     * concurrent first calls see a single INSTANCE.
     */
    private static final class InstanceHolder {
        private static final PaymentAuthConfigProvider INSTANCE = new PaymentAuthConfigProvider();

        private InstanceHolder() {
        }

        static PaymentAuthConfigProvider getInstance() {
            return INSTANCE;
        }
    }
}
