/*
 * Builds db.a_2 on demand from three injected providers. Every get reads the context, logging flag
 * and publishableKey providers afresh and forwards the values to
 * PaymentCoreModule.Companion.provideRepository, whose result must not be null. The factory keeps
 * no result, so any caching belongs to whatever wraps it.
 */
package app.payments;

import android.content.Context;

import javax.inject.Provider;

public final class RepositoryFactory implements dagger.internal.Factory<db.a_2> {
    private final Provider<Context> contextProvider;
    private final Provider<Boolean> enableLoggingProvider;
    private final Provider<kotlin.coroutines.CoroutineContext> publishableKeyProvider;

    public RepositoryFactory(Provider<Context> provider, Provider<Boolean> provider2, Provider<kotlin.coroutines.CoroutineContext> provider3) {
        this.contextProvider = provider;
        this.enableLoggingProvider = provider2;
        this.publishableKeyProvider = provider3;
    }

    public static RepositoryFactory create(Provider<Context> provider, Provider<Boolean> provider2, Provider<kotlin.coroutines.CoroutineContext> provider3) {
        return new RepositoryFactory(provider, provider2, provider3);
    }

    public static db.a_2 provideRepository(Context context, boolean enableLogging, kotlin.coroutines.CoroutineContext publishableKey) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(
                PaymentCoreModule.Companion.provideRepository(context, enableLogging, publishableKey));
    }

    @Override
    public db.a_2 get() {
        // booleanValue unboxes the flag, so a provider that yields a null Boolean throws
        // NullPointerException here before the module is reached.
        return provideRepository(this.contextProvider.get(), this.enableLoggingProvider.get().booleanValue(), this.publishableKeyProvider.get());
    }
}
