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
     * Entry point for building the payment authentication graph. All ten builder setters are
     * expected before build().
     */
    public static PaymentAuthComponent.Builder builder() {
        return new PaymentComponent.ComponentBuilder();
    }

    private static final class ComponentBuilder implements PaymentAuthComponent.Builder {
        private Context context;
        private Boolean enableLogging;
        private PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory;
        private ed.g_2 publishableKey;
        private ed.g_2 stripeAccountId;
        private Boolean isBrowserSafe;
        private Boolean isLiveMode;
        private Map<String, String> extraHeaders;
        private od.a_2<String> productUsage;
        private Set<String> productUsageSet;

        private ComponentBuilder() {
        }

        @Override
        public PaymentAuthComponent build() {
            // Each of the ten fields goes through Gb.h_2.a with its class before use. A new
            // PaymentModule and u9.a_2 are created on every build.
            Gb.h_2.a(this.context, Context.class);
            Gb.h_2.a(this.paymentAnalyticsRequestFactory, PaymentAnalyticsRequestFactory.class);
            Gb.h_2.a(this.enableLogging, Boolean.class);
            Gb.h_2.a(this.publishableKey, ed.g_2.class);
            Gb.h_2.a(this.stripeAccountId, ed.g_2.class);
            Gb.h_2.a(this.extraHeaders, Map.class);
            Gb.h_2.a(this.productUsage, od.a_2.class);
            Gb.h_2.a(this.productUsageSet, Set.class);
            Gb.h_2.a(this.isBrowserSafe, Boolean.class);
            Gb.h_2.a(this.isLiveMode, Boolean.class);
            return new PaymentComponent.PaymentComponentImpl(new PaymentModule(), new u9.a_2(), this.context, this.paymentAnalyticsRequestFactory, this.enableLogging, this.publishableKey, this.stripeAccountId, this.extraHeaders, this.productUsage, this.productUsageSet,
                    this.isBrowserSafe, this.isLiveMode);
        }

        @Override
        public ComponentBuilder context(Context context) {
            this.context = Gb.h_2.b(context);
            return this;
        }

        @Override
        public ComponentBuilder enableLogging(boolean enableLogging) {
            // Flags are stored boxed, so a setter that was never called leaves null rather than
            // false.
            this.enableLogging = Gb.h_2.b(Boolean.valueOf(enableLogging));
            return this;
        }

        @Override
        public ComponentBuilder isLiveMode(boolean isLiveMode) {
            this.isLiveMode = Gb.h_2.b(Boolean.valueOf(isLiveMode));
            return this;
        }

        @Override
        public ComponentBuilder isBrowserSafe(boolean isBrowserSafe) {
            this.isBrowserSafe = Gb.h_2.b(Boolean.valueOf(isBrowserSafe));
            return this;
        }

        @Override
        public ComponentBuilder productUsageSet(Set<String> productUsageSet) {
            this.productUsageSet = Gb.h_2.b(productUsageSet);
            return this;
        }

        @Override
        public ComponentBuilder productUsage(od.a_2<String> productUsage) {
            this.productUsage = Gb.h_2.b(productUsage);
            return this;
        }

        @Override
        public ComponentBuilder extraHeaders(Map<String, String> extraHeaders) {
            this.extraHeaders = Gb.h_2.b(extraHeaders);
            return this;
        }

        @Override
        public ComponentBuilder stripeAccountId(ed.g_2 stripeAccountId) {
            this.stripeAccountId = Gb.h_2.b(stripeAccountId);
            return this;
        }

        @Override
        public ComponentBuilder publishableKey(ed.g_2 publishableKey) {
            this.publishableKey = Gb.h_2.b(publishableKey);
            return this;
        }

        @Override
        public ComponentBuilder paymentAnalyticsRequestFactory(PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory) {
            this.paymentAnalyticsRequestFactory = Gb.h_2.b(paymentAnalyticsRequestFactory);
            return this;
        }
    }

    private static final class PaymentComponentImpl implements PaymentAuthComponent {
        private Gb.i_2<ua.b_2> threeDsProvider;
        private Gb.i_2<Function1<com.stripe.android.view.d_2, PaymentRelayStarter>> relayStarterProvider;
        private Gb.i_2<ua.e_2> authenticatorProvider;
        private Gb.i_2<Context> contextProvider;
        private Gb.i_2<na.a_2> analyticsProvider;
        private Gb.i_2<Function1<com.stripe.android.view.d_2, g9.h_2>> browserSupplierProvider;
        private Gb.i_2<Boolean> loggingProvider;
        private Gb.i_2<q9.c_2> requestFactoryProvider;
        private Gb.i_2<ed.g_2> publishableKeyProvider;
        private Gb.i_2<x9.e_2> paymentIntentProvider;
        private Gb.i_2<PaymentAnalyticsRequestFactory> analyticsRequestFactoryProvider;
        private Gb.i_2<ed.g_2> stripeAccountIdProvider;
        private Gb.i_2<od.a_2<String>> productUsageProvider;
        private Gb.i_2<Boolean> isBrowserSafeProvider;
        private Gb.i_2<ua.n_2> paymentRouterProvider;
        private Gb.i_2<Map<String, String>> extraHeadersProvider;
        private Gb.i_2<ua.u_2> redirectHandlerProvider;
        private Gb.i_2<ua.r_2> nextActionHandlerProvider;
        private Gb.i_2<PaymentAuthConfig> authConfigProvider;
        private Gb.i_2<Set<String>> productUsageSetProvider;
        private Gb.i_2<com.stripe.android.payments.core.authentication.threeds2.b_2> threeDs2Provider;
        private Gb.i_2<p_2> nextActionRouterProvider;
        private Gb.i_2<ua.g_2<StripeIntent>> weChatProvider;
        private Gb.i_2<Map<Class<? extends StripeIntent.NextActionData>, ua.g_2<StripeIntent>>> nextActionMapProvider;
        private Gb.i_2<Boolean> isLiveModeProvider;

        private final PaymentComponent.PaymentComponentImpl self;

        /**
         * Providers are assigned in dependency order. Each line reads only fields assigned above
         * it, apart from the threeDsProvider delegate.
         */
        private void initializeFirst(PaymentModule module, u9.a_2 demoModule, Context context, PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory, Boolean enableLogging, ed.g_2 publishableKey, ed.g_2 stripeAccountId, Map<String, String> extraHeaders, od.a_2<String> productUsage, Set<String> productUsageSet, Boolean isBrowserSafe, Boolean isLiveMode) {
            // The registry is created as a delegate first because later providers depend on it; its real provider is set in initializeSecond.
            Gb.c_2<ua.b_2> delegate = new Gb.c_2<>();
            this.threeDsProvider = delegate;
            // The relay starter and the browser supplier capture threeDsProvider while it is still
            // an empty delegate. They must not be resolved before initializeSecond sets its
            // target.
            this.relayStarterProvider = Gb.d_2.d(PaymentRelayStarterFactory.create(this.threeDsProvider));
            this.authenticatorProvider = Gb.d_2.d(ua.f_2.a(this.relayStarterProvider));
            this.contextProvider = Gb.f_2.a(context);
            this.analyticsProvider = Gb.d_2.d(ContextValueFactory.create(this.contextProvider));
            this.browserSupplierProvider = Gb.d_2.d(HostLauncherFactory.create(this.threeDsProvider, this.analyticsProvider));
            this.loggingProvider = Gb.f_2.a(enableLogging);
            this.requestFactoryProvider = Gb.d_2.d(u9.c_2.a(demoModule, this.loggingProvider));
            this.publishableKeyProvider = Gb.f_2.a(publishableKey);
            // The publishable key provider feeds both the request factory chain and the payment
            // router below.
            this.paymentIntentProvider = x9.f_2.a(this.requestFactoryProvider, (Gb.e_2) this.publishableKeyProvider);
            this.analyticsRequestFactoryProvider = Gb.f_2.a(paymentAnalyticsRequestFactory);
            this.stripeAccountIdProvider = Gb.f_2.a(stripeAccountId);
            this.productUsageProvider = Gb.f_2.a(productUsage);
            this.isBrowserSafeProvider = Gb.f_2.a(isBrowserSafe);
            this.paymentRouterProvider = Gb.d_2.d(o_2.a(this.browserSupplierProvider, this.relayStarterProvider, (Provider) this.paymentIntentProvider, this.analyticsRequestFactoryProvider, this.loggingProvider, this.stripeAccountIdProvider, this.productUsageProvider, (Gb.e_2) this.isBrowserSafeProvider));
            this.extraHeadersProvider = Gb.f_2.a(extraHeaders);
            this.redirectHandlerProvider = Gb.d_2.d(ua.v_2.a(this.browserSupplierProvider, (Provider) this.paymentIntentProvider, this.analyticsRequestFactoryProvider, this.loggingProvider, this.stripeAccountIdProvider, (Gb.e_2) this.extraHeadersProvider, this.productUsageProvider, this.isBrowserSafeProvider, this.analyticsProvider, (Provider) ua.l_2.a()));
            this.nextActionHandlerProvider = Gb.d_2.d(ua.s_2.a(this.redirectHandlerProvider, this.authenticatorProvider, this.contextProvider));
            this.authConfigProvider = Gb.d_2.d(PaymentAuthConfigProvider.create());
            this.productUsageSetProvider = Gb.f_2.a(productUsageSet);
            this.threeDs2Provider = Gb.d_2.d(va.d_2.a(this.authConfigProvider, this.loggingProvider, this.productUsageProvider, (Gb.e_2) this.productUsageSetProvider));
            this.nextActionRouterProvider = Gb.d_2.d(ua.q_2.a(this.relayStarterProvider));
            // The WeChat entry is built through the module from the next action router, not from a
            // Gb.d_2.d wrapper like its neighbours.
            this.weChatProvider = StripeIntentRepositoryFactory.create(module, this.nextActionRouterProvider);
            // Use3DS1, RedirectToUrl, Alipay, CashApp and Swish go to the redirect handler.
            // Multibanco, Oxxo, Konbini and Boleto go to the next action handler. Use3DS2 goes to
            // the 3DS2 provider and WeChat to its own repository. The 11 matches the eleven
            // entries that follow.
            this.nextActionMapProvider = Gb.g_2.b(11).c(StripeIntent.NextActionData.SdkData.Use3DS1.class, this.redirectHandlerProvider).c(StripeIntent.NextActionData.RedirectToUrl.class, this.redirectHandlerProvider).c(StripeIntent.NextActionData.AlipayRedirect.class, this.redirectHandlerProvider).c(StripeIntent.NextActionData.DisplayMultibancoDetails.class, this.nextActionHandlerProvider).c(StripeIntent.NextActionData.DisplayOxxoDetails.class, this.nextActionHandlerProvider).c(StripeIntent.NextActionData.DisplayKonbiniDetails.class, this.nextActionHandlerProvider).c(StripeIntent.NextActionData.DisplayBoletoDetails.class, this.nextActionHandlerProvider).c(StripeIntent.NextActionData.CashAppRedirect.class, this.redirectHandlerProvider).c(StripeIntent.NextActionData.SwishRedirect.class, this.redirectHandlerProvider).c(StripeIntent.NextActionData.SdkData.Use3DS2.class, this.threeDs2Provider).c(StripeIntent.NextActionData.WeChatPayRedirect.class, this.weChatProvider).b();
            this.isLiveModeProvider = Gb.f_2.a(isLiveMode);
        }

        private void initializeSecond(PaymentModule module, u9.a_2 demoModule, Context context, PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory, Boolean enableLogging, ed.g_2 publishableKey, ed.g_2 stripeAccountId, Map<String, String> extraHeaders, od.a_2<String> productUsage, Set<String> productUsageSet, Boolean isBrowserSafe, Boolean isLiveMode) {
            // This closes the cycle: the registry needs the next action map, and parts of that map
            // were built from the registry's delegate.
            Gb.c_2.a(this.threeDsProvider, Gb.d_2.d(ua.d_2.a(this.authenticatorProvider, this.paymentRouterProvider, this.nextActionMapProvider, this.isLiveModeProvider, this.contextProvider)));
        }

        @Override
        public ua.b_2 getPaymentBrowser() {
            // Resolved through the delegate, so this is only valid after the constructor has
            // finished.
            return this.threeDsProvider.get();
        }

        private PaymentComponentImpl(PaymentModule module, u9.a_2 demoModule, Context context, PaymentAnalyticsRequestFactory paymentAnalyticsRequestFactory, Boolean enableLogging, ed.g_2 publishableKey, ed.g_2 stripeAccountId, Map<String, String> extraHeaders, od.a_2<String> productUsage, Set<String> productUsageSet, Boolean isBrowserSafe, Boolean isLiveMode) {
            this.self = this;
            // initializeSecond reads providers assigned in initializeFirst, so the two calls
            // cannot be swapped.
            initializeFirst(module, demoModule, context, paymentAnalyticsRequestFactory, enableLogging, publishableKey, stripeAccountId, extraHeaders, productUsage, productUsageSet, isBrowserSafe, isLiveMode);
            initializeSecond(module, demoModule, context, paymentAnalyticsRequestFactory, enableLogging, publishableKey, stripeAccountId, extraHeaders, productUsage, productUsageSet, isBrowserSafe, isLiveMode);
        }
    }
}
