/*
 * Produces the ua.g_2<StripeIntent> that PaymentComponent keys to WeChatPayRedirect, by passing
 * the p_2 from its provider to the held PaymentModule's provideRepository.
 */
package app.payments;

import com.stripe.android.model.StripeIntent;

import javax.inject.Provider;

import payments.flow.p_2;

public final class StripeIntentRepositoryFactory implements dagger.internal.Factory<ua.g_2<StripeIntent>> {
    private final PaymentModule module;
    private final Provider<p_2> provider;

    public StripeIntentRepositoryFactory(PaymentModule module, Provider<p_2> provider2) {
        this.module = module;
        this.provider = provider2;
    }

    public static StripeIntentRepositoryFactory create(PaymentModule module, Provider<p_2> provider2) {
        return new StripeIntentRepositoryFactory(module, provider2);
    }

    public static ua.g_2<StripeIntent> provideRepository(PaymentModule module, p_2 provider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideRepository(provider));
    }

    @Override
    public ua.g_2<StripeIntent> get() {
        // Reads the p_2 provider and calls the module on every get. Because PaymentComponent uses
        // this factory without a cache, each lookup yields the result of a new provideRepository
        // call.
        return provideRepository(this.module, this.provider.get());
    }
}
