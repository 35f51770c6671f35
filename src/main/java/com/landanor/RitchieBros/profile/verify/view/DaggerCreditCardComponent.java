/*
 * Builds an injector for the verification fragments from a ProcessingPresenterFactory and an
 * AppComponent, both set through the Builder before build. openVerifyFragment and openCreditCard
 * only inject. Each fills seven VerificationFragmentInjector members, and the credit-card path
 * adds two PaySafeWebViewInjector members. Every injection creates a new ProcessingPresenterImpl,
 * so no presenter is shared between fragments or between repeated injections.
 */
package com.landanor.RitchieBros.profile.verify.view;

import app.profile.verify.VerifyNavigator;
import app.profile.verify.ProcessingPresenter;
import app.profile.verify.ProcessingPresenterFactory;
import app.profile.verify.CreditCardPresenterFactory;
import app.profile.verify.CreditCardApiProvider;
import app.profile.verify.ProcessingPresenterImpl;
import app.profile.verify.PaySafeWebViewInjector;
import app.profile.verify.VerificationFragmentInjector;

import app.di.AppComponent;

import dagger.internal.Preconditions;

public final class DaggerCreditCardComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ProcessingPresenterFactory component;

    private AppComponent module;

    private Builder() {
    }

    /**
     * Throws IllegalStateException if either setter was skipped. The setters themselves refuse
     * null, so when both are set, build gets non-null inputs.
     */
    public VerifyNavigator build() {
      Preconditions.checkBuilderRequirement(component, ProcessingPresenterFactory.class);
      Preconditions.checkBuilderRequirement(module, AppComponent.class);
      return new ComponentImpl(component, module);
    }

    public Builder setModule(AppComponent module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(ProcessingPresenterFactory component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  private static final class ComponentImpl implements VerifyNavigator {
    private final ComponentImpl self = this;

    private final ProcessingPresenterFactory component;

    private final AppComponent module;

    /**
     * Each module value passes checkNotNullFromComponent. A null from AppComponent therefore
     * throws NullPointerException part way through, and the members injected before it stay set.
     */
    private com.landanor.RitchieBros.profile.verify.view.VerifyFragment injectVerificationBase(
        com.landanor.RitchieBros.profile.verify.view.VerifyFragment instance) {
      VerificationFragmentInjector.injectStatusViewHandler(instance, Preconditions.checkNotNullFromComponent(module.statusViewHandler()));
      // The login manager slot is filled from appSettings; below, the session handler comes from
      // accountStore and the verify repository from marketplaceClient. Slot names and sources
      // differ, so check both sides before changing either.
      VerificationFragmentInjector.injectLoginManager(instance, Preconditions.checkNotNullFromComponent(module.appSettings()));
      VerificationFragmentInjector.injectVerifyPresenter(instance, providePresenter());
      VerificationFragmentInjector.injectPaymentApi(instance, Preconditions.checkNotNullFromComponent(module.paymentApi()));
      VerificationFragmentInjector.injectSessionHandler(instance, Preconditions.checkNotNullFromComponent(module.accountStore()));
      VerificationFragmentInjector.injectUserInfoRepository(instance, Preconditions.checkNotNullFromComponent(module.authSession()));
      VerificationFragmentInjector.injectVerifyRepository(instance, Preconditions.checkNotNullFromComponent(module.marketplaceClient()));
      return instance;
    }

    /**
     * Repeats the seven VerificationFragmentInjector calls of injectVerificationBase in the same
     * order, so a change to one list must be mirrored in the other. It then adds the two PaySafe
     * members, taken from networkClient and marketPlaceRepository.
     */
    private CreditCardFragment injectCreditCardFragment(CreditCardFragment instance) {
      VerificationFragmentInjector.injectStatusViewHandler(instance, Preconditions.checkNotNullFromComponent(module.statusViewHandler()));
      VerificationFragmentInjector.injectLoginManager(instance, Preconditions.checkNotNullFromComponent(module.appSettings()));
      VerificationFragmentInjector.injectVerifyPresenter(instance, providePresenter());
      VerificationFragmentInjector.injectPaymentApi(instance, Preconditions.checkNotNullFromComponent(module.paymentApi()));
      VerificationFragmentInjector.injectSessionHandler(instance, Preconditions.checkNotNullFromComponent(module.accountStore()));
      VerificationFragmentInjector.injectUserInfoRepository(instance, Preconditions.checkNotNullFromComponent(module.authSession()));
      VerificationFragmentInjector.injectVerifyRepository(instance, Preconditions.checkNotNullFromComponent(module.marketplaceClient()));
      PaySafeWebViewInjector.injectPaymentRepository(instance, Preconditions.checkNotNullFromComponent(module.networkClient()));
      PaySafeWebViewInjector.injectMarketPlaceRepository(instance, Preconditions.checkNotNullFromComponent(module.marketPlaceRepository()));
      return instance;
    }

    private ComponentImpl(ProcessingPresenterFactory component, AppComponent module) {

      this.module = module;

      this.component = component;

    }

    /**
     * Passes the component and a fresh ProcessingPresenterImpl to CreditCardPresenterFactory.a. It
     * runs once per injection, so each fragment gets a different presenter.
     */
    private ProcessingPresenter providePresenter(
        ) {
      return CreditCardPresenterFactory.a(component, createPresenter());
    }

    private ProcessingPresenterImpl createPresenter() {
      // The presenter's only input is what CreditCardApiProvider.a returns for the component.
      return new ProcessingPresenterImpl(CreditCardApiProvider.a(component));
    }

    @Override
    public void openCreditCard(CreditCardFragment instance) {
      injectCreditCardFragment(instance);
    }

    @Override
    public void openVerifyFragment(
        com.landanor.RitchieBros.profile.verify.view.VerifyFragment instance) {
      injectVerificationBase(instance);
    }
  }
}
