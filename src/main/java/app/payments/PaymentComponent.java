/*
 * Wires a Dagger payment-authentication graph: a builder collects ten required inputs, then
 * PaymentComponentImpl wraps each input in a provider and chains the providers into one another,
 * ending in the ua.b_2 that getPaymentBrowser returns. The graph is cyclic, since providers built
 * from threeDsProvider feed back into its own definition. To handle this, threeDsProvider starts
 * as an empty DelegateFactory and receives its target only after every other provider exists.
 * Providers wrapped in DoubleCheck hand out one instance per component, while the rest call their
 * factory again or return the fixed input on each get. No state is shared between builders or
 * between components.
 */
package app.payments;

import android.content.Context;

import com.stripe.android.PaymentAuthConfig;
import com.stripe.android.PaymentRelayStarter;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

import payments.flow.o_2;
import payments.flow.p_2;

public final class PaymentComponent {
    /**
     * Returns a new builder on each call, exposed only through the PaymentAuthComponent.Builder
     * interface.
     */
    public static PaymentAuthComponent.Builder builder() {
        return new PaymentComponent.ComponentBuilder();
    }

    /**
     * Setters may run in any order and may repeat, with the last value winning. build may also run
     * more than once, and each run creates a separate component and new modules from the current
     * values.
     */
    private static final class ComponentBuilder implements PaymentAuthComponent.Builder {
        private Context context;
        /**
         * Flags are boxed so that null means the setter was never called, which lets build tell an
         * unset flag apart from false.
         */
        private Boolean enableLogging;
        private PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory;
        /**
         * publishableKey and stripeAccountId share one type, as do the three Boolean flags, so
         * mixing them up in a setter or in the constructor call still compiles.
         */
        private kotlin.coroutines.CoroutineContext publishableKey;
        private kotlin.coroutines.CoroutineContext stripeAccountId;
        private Boolean isBrowserSafe;
        private Boolean isLiveMode;
        private Map<String, String> extraHeaders;
        private kotlin.jvm.functions.Function0<String> productUsage;
        private Set<String> productUsageSet;

        private ComponentBuilder() {
        }

        @Override
        public PaymentAuthComponent build() {
            // Each of the ten fields goes through dagger.internal.Preconditions.checkBuilderRequirement with its class before use. A new
            // PaymentModule and u9.a_2 are created on every build.
            dagger.internal.Preconditions.checkBuilderRequirement(this.context, Context.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.paymentAnalyticsRequestFactory, PaymentAnalyticsRequestFactory.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.enableLogging, Boolean.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.publishableKey, kotlin.coroutines.CoroutineContext.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.stripeAccountId, kotlin.coroutines.CoroutineContext.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.extraHeaders, Map.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.productUsage, kotlin.jvm.functions.Function0.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.productUsageSet, Set.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.isBrowserSafe, Boolean.class);
            dagger.internal.Preconditions.checkBuilderRequirement(this.isLiveMode, Boolean.class);
            // If any input was left unset, one of the checks above has already thrown
            // IllegalStateException. The arguments are positional and follow the constructor's
            // parameter order, which differs from the field order here, so keep the two in step
            // when adding an input.
            return new PaymentComponent.PaymentComponentImpl(new PaymentModule(), new u9.a_2(), this.context, this.paymentAnalyticsRequestFactory, this.enableLogging, this.publishableKey, this.stripeAccountId, this.extraHeaders, this.productUsage, this.productUsageSet,
                    this.isBrowserSafe, this.isLiveMode);
        }

        @Override
        public ComponentBuilder context(Context context) {
            // checkNotNull throws NullPointerException at once, so a null fails at the setter
            // rather than as a missing requirement in build.
            this.context = dagger.internal.Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public ComponentBuilder enableLogging(boolean enableLogging) {
            // Boolean.valueOf never returns null, so this check always passes for the flag
            // setters.
            this.enableLogging = dagger.internal.Preconditions.checkNotNull(Boolean.valueOf(enableLogging));
            return this;
        }

        @Override
        public ComponentBuilder isLiveMode(boolean isLiveMode) {
            this.isLiveMode = dagger.internal.Preconditions.checkNotNull(Boolean.valueOf(isLiveMode));
            return this;
        }

        @Override
        public ComponentBuilder isBrowserSafe(boolean isBrowserSafe) {
            this.isBrowserSafe = dagger.internal.Preconditions.checkNotNull(Boolean.valueOf(isBrowserSafe));
            return this;
        }

        @Override
        public ComponentBuilder productUsageSet(Set<String> productUsageSet) {
            this.productUsageSet = dagger.internal.Preconditions.checkNotNull(productUsageSet);
            return this;
        }

        @Override
        public ComponentBuilder productUsage(kotlin.jvm.functions.Function0<String> productUsage) {
            this.productUsage = dagger.internal.Preconditions.checkNotNull(productUsage);
            return this;
        }

        @Override
        public ComponentBuilder extraHeaders(Map<String, String> extraHeaders) {
            this.extraHeaders = dagger.internal.Preconditions.checkNotNull(extraHeaders);
            return this;
        }

        @Override
        public ComponentBuilder stripeAccountId(kotlin.coroutines.CoroutineContext stripeAccountId) {
            this.stripeAccountId = dagger.internal.Preconditions.checkNotNull(stripeAccountId);
            return this;
        }

        @Override
        public ComponentBuilder publishableKey(kotlin.coroutines.CoroutineContext publishableKey) {
            this.publishableKey = dagger.internal.Preconditions.checkNotNull(publishableKey);
            return this;
        }

        @Override
        public ComponentBuilder paymentAnalyticsRequestFactory(PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory) {
            this.paymentAnalyticsRequestFactory = dagger.internal.Preconditions.checkNotNull(paymentAnalyticsRequestFactory);
            return this;
        }
    }

    /**
     * Holds one provider per graph node. All of them are assigned during construction and never
     * replaced afterwards, so every call on one component sees the same wiring.
     */
    private static final class PaymentComponentImpl implements PaymentAuthComponent {
        /**
         * This provider is handed to other factories while it is still empty. Calling get on it
         * before initializeSecond sets the delegate would throw IllegalStateException, which the
         * constructor's call order prevents.
         */
        private dagger.internal.Provider<ua.b_2> threeDsProvider;
        private dagger.internal.Provider<Function1<com.stripe.android.view.d_2, PaymentRelayStarter>> relayStarterProvider;
        private dagger.internal.Provider<ua.e_2> authenticatorProvider;
        private dagger.internal.Provider<Context> contextProvider;
        private dagger.internal.Provider<na.a_2> analyticsProvider;
        private dagger.internal.Provider<Function1<com.stripe.android.view.d_2, g9.h_2>> browserSupplierProvider;
        private dagger.internal.Provider<Boolean> loggingProvider;
        private dagger.internal.Provider<q9.c_2> requestFactoryProvider;
        private dagger.internal.Provider<kotlin.coroutines.CoroutineContext> publishableKeyProvider;
        private dagger.internal.Provider<x9.e_2> paymentIntentProvider;
        private dagger.internal.Provider<PaymentAnalyticsRequestFactory> analyticsRequestFactoryProvider;
        private dagger.internal.Provider<kotlin.coroutines.CoroutineContext> stripeAccountIdProvider;
        private dagger.internal.Provider<kotlin.jvm.functions.Function0<String>> productUsageProvider;
        private dagger.internal.Provider<Boolean> isBrowserSafeProvider;
        private dagger.internal.Provider<ua.n_2> paymentRouterProvider;
        private dagger.internal.Provider<Map<String, String>> extraHeadersProvider;
        private dagger.internal.Provider<ua.u_2> redirectHandlerProvider;
        private dagger.internal.Provider<ua.r_2> nextActionHandlerProvider;
        private dagger.internal.Provider<PaymentAuthConfig> authConfigProvider;
        private dagger.internal.Provider<Set<String>> productUsageSetProvider;
        private dagger.internal.Provider<com.stripe.android.payments.core.authentication.threeds2.b_2> threeDs2Provider;
        private dagger.internal.Provider<p_2> nextActionRouterProvider;
        private dagger.internal.Provider<ua.g_2<StripeIntent>> weChatProvider;
        private dagger.internal.Provider<Map<Class<? extends StripeIntent.NextActionData>, ua.g_2<StripeIntent>>> nextActionMapProvider;
        private dagger.internal.Provider<Boolean> isLiveModeProvider;

        private final PaymentComponent.PaymentComponentImpl self;

        private void initializeFirst(PaymentModule module, u9.a_2 demoModule, Context context, PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory, Boolean enableLogging, kotlin.coroutines.CoroutineContext publishableKey, kotlin.coroutines.CoroutineContext stripeAccountId, Map<String, String> extraHeaders, kotlin.jvm.functions.Function0<String> productUsage, Set<String> productUsageSet, Boolean isBrowserSafe, Boolean isLiveMode) {
            // The registry is created as a delegate first because later providers depend on it; its real provider is set in initializeSecond.
            dagger.internal.DelegateFactory<ua.b_2> delegate = new dagger.internal.DelegateFactory<>();
            this.threeDsProvider = delegate;
            // Captures threeDsProvider while it is still empty. This works only because
            // DoubleCheck defers construction to the first get, and by then initializeSecond has
            // filled the delegate.
            this.relayStarterProvider = dagger.internal.DoubleCheck.provider(PaymentRelayStarterFactory.create(this.threeDsProvider));
            this.authenticatorProvider = dagger.internal.DoubleCheck.provider(ua.f_2.a(this.relayStarterProvider));
            // InstanceFactory returns the exact given object from every get, so every consumer
            // shares the builder's context.
            this.contextProvider = dagger.internal.InstanceFactory.create(context);
            this.analyticsProvider = dagger.internal.DoubleCheck.provider(ContextValueFactory.create(this.contextProvider));
            // browserSupplierProvider also captures the still-empty delegate, so it too depends on
            // DoubleCheck's lazy construction.
            this.browserSupplierProvider = dagger.internal.DoubleCheck.provider(HostLauncherFactory.create(this.threeDsProvider, this.analyticsProvider));
            this.loggingProvider = dagger.internal.InstanceFactory.create(enableLogging);
            // demoModule is used only here, passed together with the logging flag to u9.c_2.a.
            this.requestFactoryProvider = dagger.internal.DoubleCheck.provider(u9.c_2.a(demoModule, this.loggingProvider));
            this.publishableKeyProvider = dagger.internal.InstanceFactory.create(publishableKey);
            // Left without DoubleCheck, so this component caches no instance for it.
            this.paymentIntentProvider = x9.f_2.a(this.requestFactoryProvider, (dagger.internal.Factory) this.publishableKeyProvider);
            this.analyticsRequestFactoryProvider = dagger.internal.InstanceFactory.create(paymentAnalyticsRequestFactory);
            this.stripeAccountIdProvider = dagger.internal.InstanceFactory.create(stripeAccountId);
            this.productUsageProvider = dagger.internal.InstanceFactory.create(productUsage);
            this.isBrowserSafeProvider = dagger.internal.InstanceFactory.create(isBrowserSafe);
            // The router and the redirect handler below draw on many of the same providers. Where
            // such an input is DoubleCheck-wrapped, as browserSupplierProvider is, both receive
            // the same instance.
            this.paymentRouterProvider = dagger.internal.DoubleCheck.provider(o_2.a(this.browserSupplierProvider, this.relayStarterProvider, (Provider) this.paymentIntentProvider, this.analyticsRequestFactoryProvider, this.loggingProvider, this.stripeAccountIdProvider, this.productUsageProvider, (dagger.internal.Factory) this.isBrowserSafeProvider));
            this.extraHeadersProvider = dagger.internal.InstanceFactory.create(extraHeaders);
            this.redirectHandlerProvider = dagger.internal.DoubleCheck.provider(ua.v_2.a(this.browserSupplierProvider, (Provider) this.paymentIntentProvider, this.analyticsRequestFactoryProvider, this.loggingProvider, this.stripeAccountIdProvider, (dagger.internal.Factory) this.extraHeadersProvider, this.productUsageProvider, this.isBrowserSafeProvider, this.analyticsProvider, (Provider) ua.l_2.a()));
            // One cached instance of this handler serves all four display-details entries in the
            // map below.
            this.nextActionHandlerProvider = dagger.internal.DoubleCheck.provider(ua.s_2.a(this.redirectHandlerProvider, this.authenticatorProvider, this.contextProvider));
            // PaymentAuthConfigProvider.get calls the module every time, so DoubleCheck is what
            // makes this component keep the first config.
            this.authConfigProvider = dagger.internal.DoubleCheck.provider(PaymentAuthConfigProvider.create());
            this.productUsageSetProvider = dagger.internal.InstanceFactory.create(productUsageSet);
            // Takes the cached config, the logging flag, the product usage function and the
            // product usage set, and backs only the Use3DS2 map entry.
            this.threeDs2Provider = dagger.internal.DoubleCheck.provider(va.d_2.a(this.authConfigProvider, this.loggingProvider, this.productUsageProvider, (dagger.internal.Factory) this.productUsageSetProvider));
            this.nextActionRouterProvider = dagger.internal.DoubleCheck.provider(ua.q_2.a(this.relayStarterProvider));
            // The WeChat entry is built through the module from the next action router, not from a
            // dagger.internal.DoubleCheck.provider wrapper like its neighbours.
            this.weChatProvider = StripeIntentRepositoryFactory.create(module, this.nextActionRouterProvider);
            // Eleven next-action classes, matching the size passed to the builder. Five of them
            // (Use3DS1, RedirectToUrl, AlipayRedirect, CashAppRedirect, SwishRedirect) map to
            // redirectHandlerProvider. The four display-details classes map to
            // nextActionHandlerProvider, Use3DS2 maps to threeDs2Provider and WeChatPayRedirect
            // maps to weChatProvider.
            this.nextActionMapProvider = dagger.internal.MapFactory.builder(11).c(StripeIntent.NextActionData.SdkData.Use3DS1.class, this.redirectHandlerProvider).c(StripeIntent.NextActionData.RedirectToUrl.class, this.redirectHandlerProvider).c(StripeIntent.NextActionData.AlipayRedirect.class, this.redirectHandlerProvider).c(StripeIntent.NextActionData.DisplayMultibancoDetails.class, this.nextActionHandlerProvider).c(StripeIntent.NextActionData.DisplayOxxoDetails.class, this.nextActionHandlerProvider).c(StripeIntent.NextActionData.DisplayKonbiniDetails.class, this.nextActionHandlerProvider).c(StripeIntent.NextActionData.DisplayBoletoDetails.class, this.nextActionHandlerProvider).c(StripeIntent.NextActionData.CashAppRedirect.class, this.redirectHandlerProvider).c(StripeIntent.NextActionData.SwishRedirect.class, this.redirectHandlerProvider).c(StripeIntent.NextActionData.SdkData.Use3DS2.class, this.threeDs2Provider).c(StripeIntent.NextActionData.WeChatPayRedirect.class, this.weChatProvider).b();
            // Read only by the delegate target that initializeSecond builds.
            this.isLiveModeProvider = dagger.internal.InstanceFactory.create(isLiveMode);
        }

        private void initializeSecond(PaymentModule module, u9.a_2 demoModule, Context context, PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory, Boolean enableLogging, kotlin.coroutines.CoroutineContext publishableKey, kotlin.coroutines.CoroutineContext stripeAccountId, Map<String, String> extraHeaders, kotlin.jvm.functions.Function0<String> productUsage, Set<String> productUsageSet, Boolean isBrowserSafe, Boolean isLiveMode) {
            // Completes the cycle: from now on, threeDsProvider and every factory that captured it
            // return the cached ua.d_2 built here. DelegateFactory.setDelegate throws
            // IllegalStateException if it is called a second time on the same delegate.
            dagger.internal.DelegateFactory.setDelegate(this.threeDsProvider, dagger.internal.DoubleCheck.provider(ua.d_2.a(this.authenticatorProvider, this.paymentRouterProvider, this.nextActionMapProvider, this.isLiveModeProvider, this.contextProvider)));
        }

        @Override
        public ua.b_2 getPaymentBrowser() {
            // Returns the same instance on every call for this component; that instance is created
            // on the first call.
            return this.threeDsProvider.get();
        }

        private PaymentComponentImpl(PaymentModule module, u9.a_2 demoModule, Context context, PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory, Boolean enableLogging, kotlin.coroutines.CoroutineContext publishableKey, kotlin.coroutines.CoroutineContext stripeAccountId, Map<String, String> extraHeaders, kotlin.jvm.functions.Function0<String> productUsage, Set<String> productUsageSet, Boolean isBrowserSafe, Boolean isLiveMode) {
            this.self = this;
            // initializeFirst must run first, because initializeSecond reads threeDsProvider,
            // authenticatorProvider, paymentRouterProvider, nextActionMapProvider,
            // isLiveModeProvider and contextProvider, which stay null until then.
            initializeFirst(module, demoModule, context, paymentAnalyticsRequestFactory, enableLogging, publishableKey, stripeAccountId, extraHeaders, productUsage, productUsageSet, isBrowserSafe, isLiveMode);
            initializeSecond(module, demoModule, context, paymentAnalyticsRequestFactory, enableLogging, publishableKey, stripeAccountId, extraHeaders, productUsage, productUsageSet, isBrowserSafe, isLiveMode);
        }
    }
}
