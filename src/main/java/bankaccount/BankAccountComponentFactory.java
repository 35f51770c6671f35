/*
 * Assembles the bank-account collection launcher from four caller-supplied inputs. The builder
 * records the Application, UI dependency, ViewModelStoreOwner and Args, rejecting null in each
 * setter, and build checks that all four were set. The component memoizes two providers at
 * construction and builds every other collaborator fresh on demand. Each getBankAccountLauncher
 * call therefore yields a new launcher whose parts get their own network requesters while sharing
 * the two memoized values.
 */
package bankaccount;

import Cd.w_2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModelStoreOwner;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;
import com.stripe.android.payments.bankaccount.navigation.CollectBankAccountContract;

public final class BankAccountComponentFactory {
  public static BankAccountComponent.BankAccountBuilder builder() {
    return new BankAccountComponentBuilder();
  }

  /**
   * Setters return the builder for chaining and may be called again to replace a value. Fields
   * stay null until set.
   */
  private static final class BankAccountComponentBuilder implements BankAccountComponent.BankAccountBuilder {
    private Application application;

    private w_2<com.stripe.android.payments.bankaccount.ui.a_2> uiDependency;

    private ViewModelStoreOwner lifecycle;

    private CollectBankAccountContract.Args args;

    @Override
    public BankAccountComponentBuilder setApplication(Application application) {
      this.application = dagger.internal.Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public BankAccountComponentBuilder setUi(w_2<com.stripe.android.payments.bankaccount.ui.a_2> uiDependency) {
      this.uiDependency = dagger.internal.Preconditions.checkNotNull(uiDependency);
      return this;
    }

    @Override
    public BankAccountComponentBuilder setLifecycleOwner(ViewModelStoreOwner lifecycle) {
      this.lifecycle = dagger.internal.Preconditions.checkNotNull(lifecycle);
      return this;
    }

    @Override
    public BankAccountComponentBuilder setArgs(CollectBankAccountContract.Args args) {
      this.args = dagger.internal.Preconditions.checkNotNull(args);
      return this;
    }

    @Override
    public BankAccountComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing type, so a skipped
      // setter fails here rather than later inside the component.
      dagger.internal.Preconditions.checkBuilderRequirement(application, Application.class);
      dagger.internal.Preconditions.checkBuilderRequirement(uiDependency, w_2.class);
      dagger.internal.Preconditions.checkBuilderRequirement(lifecycle, ViewModelStoreOwner.class);
      dagger.internal.Preconditions.checkBuilderRequirement(args, CollectBankAccountContract.Args.class);
      // A new u9.d_2 and u9.a_2 are created for every build, so separate components never share
      // the values memoized from them.
      return new BankAccountComponentImpl(new u9.d_2(), new u9.a_2(), application, uiDependency, lifecycle, args);
    }
  }

  private static final class BankAccountComponentImpl implements BankAccountComponent {
    private final Application application;

    private final w_2<com.stripe.android.payments.bankaccount.ui.a_2> uiDependency;

    private final ViewModelStoreOwner lifecycle;

    private final CollectBankAccountContract.Args args;

    private final BankAccountComponentImpl component = this;

    /**
     * Filled in initialize. Within one component every get returns the same CoroutineContext.
     */
    private dagger.internal.Provider<kotlin.coroutines.CoroutineContext> storeProvider;

    /**
     * Null until initialize runs, so no helper may be called before that point in the constructor.
     */
    private dagger.internal.Provider<q9.c_2> analyticsProvider;

    private qa.a_2 newRequester() {
      return new qa.a_2(this.createNetworkRequester());
    }

    private Context newAppContext() {
      return ContextFactory.provideContext(application);
    }

    private qa.b_2 newEventRequester() {
      return new qa.b_2(this.createNetworkRequester());
    }

    /**
     * Each call creates a new helper, but all helpers share the single cached values of
     * analyticsProvider and storeProvider.
     */
    private x9.e_2 createHelper() {
      return new x9.e_2(analyticsProvider.get(), storeProvider.get());
    }

    private void initialize(final u9.d_2 locale, final u9.a_2 flag, final Application application,
        final w_2<com.stripe.android.payments.bankaccount.ui.a_2> uiDependency, final ViewModelStoreOwner lifecycle,
        final CollectBankAccountContract.Args args) {
      // DoubleCheck.provider computes each value on the first get and then caches it,
      // thread-safely, for this component's lifetime.
      this.storeProvider = dagger.internal.DoubleCheck.provider(u9.f_2.a(locale));
      this.analyticsProvider = dagger.internal.DoubleCheck.provider(u9.c_2.a(flag, FlagFactory.create()));
    }

    private kotlin.jvm.functions.Function0<String> provideArgsString() {
      // Maps args afresh on every call; nothing caches the resulting function.
      return BankAccountArgsFactory.provideArgs(args);
    }

    private PaymentAnalyticsRequestFactory createRequestFactory() {
      return new PaymentAnalyticsRequestFactory(newAppContext(), provideArgsString(), StringSetFactory.provideStringSet());
    }

    private qa.c_2 createReporter() {
      return new qa.c_2(createNetworkRequester());
    }

    private com.stripe.android.networking.a_2 createNetworkRequester() {
      // Each call builds a whole new chain: a fresh context lookup, args function and string set,
      // plus a new request factory and helper. Only the two memoized values are reused.
      return new com.stripe.android.networking.a_2(newAppContext(), provideArgsString(), storeProvider.get(), StringSetFactory.provideStringSet(), createRequestFactory(), createHelper(), analyticsProvider.get());
    }

    @Override
    public com.stripe.android.payments.bankaccount.ui.b_2 getBankAccountLauncher() {
      // newEventRequester, newRequester and createReporter each call createNetworkRequester, so
      // one launcher holds three distinct network requesters.
      return new com.stripe.android.payments.bankaccount.ui.b_2(args, uiDependency, newEventRequester(), newRequester(), createReporter(), lifecycle, analyticsProvider.get());
    }

    private BankAccountComponentImpl(u9.d_2 locale, u9.a_2 flag, Application application,
        w_2<com.stripe.android.payments.bankaccount.ui.a_2> uiDependency, ViewModelStoreOwner lifecycle, CollectBankAccountContract.Args args) {
      this.application = application;
      this.uiDependency = uiDependency;
      this.lifecycle = lifecycle;
      this.args = args;
      // initialize fills storeProvider and analyticsProvider, which every helper reads, so it must
      // run before any helper is used.
      initialize(locale, flag, application, uiDependency, lifecycle, args);
    }
  }
}
