/*
 * Builds the dependency component for the credit card deposit screen. Builder collects a
 * DepositPresenterModule and an AppComponent, and build checks that both were supplied. The
 * resulting DepositComponentImpl injects a CreditCardDepositFragment with a new presenter plus
 * five services taken from the AppComponent.
 */
package com.landanor.RitchieBros.profile.verify.view.deposit;

import dagger.internal.Preconditions;

import app.di.AppComponent;

import deposit.CreditCardDepositFragment_MembersInjector;
import deposit.DepositComponent;
import deposit.DepositPresenter;
import deposit.DepositPresenterImpl;
import deposit.DepositPresenterModule;
import deposit.DepositPresenterModule_GetViewFactory;
import deposit.DepositPresenterModule_ProvidePresenterFactory;

public final class DaggerDepositComponent {
  /**
   * The only way to get a Builder, since its constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  private static final class DepositComponentImpl implements DepositComponent {
    /**
     * Supplies the view given to the presenter and the final presenter provision.
     */
    private final DepositPresenterModule module;

    private final AppComponent component;

    private final DepositComponentImpl self = this;

    private DepositComponentImpl(DepositPresenterModule moduleParam, AppComponent componentParam) {

      this.module = moduleParam;
      this.component = componentParam;
    }


    @Override
    public void bindFragment(CreditCardDepositFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Creates a DepositPresenterImpl around the view taken from the module. It runs once per
     * injection, so each fragment gets its own instance.
     */
    private DepositPresenterImpl createFactory() {
      return new DepositPresenterImpl(DepositPresenterModule_GetViewFactory.proxyGetView(module));
    }

    private DepositPresenter createPresenter() {
      // Passes the freshly built impl to the module and returns whatever DepositPresenter the
      // module provides.
      return DepositPresenterModule_ProvidePresenterFactory.proxyProvidePresenter(module, createFactory());
    }

    private CreditCardDepositFragment injectFragment(CreditCardDepositFragment instance) {
      CreditCardDepositFragment_MembersInjector.injectPresenter(instance, createPresenter());
      // Each AppComponent getter is checked. A null return throws NullPointerException here, after
      // the presenter has already been set on the fragment.
      CreditCardDepositFragment_MembersInjector.injectStatusViewHandler(instance, Preconditions.checkNotNullFromComponent(component.statusViewHandler()));
      CreditCardDepositFragment_MembersInjector.injectAuthSession(instance, Preconditions.checkNotNullFromComponent(component.authSession()));
      CreditCardDepositFragment_MembersInjector.injectAppSettings(instance, Preconditions.checkNotNullFromComponent(component.appSettings()));
      CreditCardDepositFragment_MembersInjector.injectNetworkClient(instance, Preconditions.checkNotNullFromComponent(component.networkClient()));
      CreditCardDepositFragment_MembersInjector.injectMarketPlaceRepository(instance, Preconditions.checkNotNullFromComponent(component.marketPlaceRepository()));
      return instance;
    }
  }

  public static final class Builder {
    private DepositPresenterModule module;

    private AppComponent component;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails at once with NullPointerException instead of at build time.
      this.component = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(DepositPresenterModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public DepositComponent build() {
      // If either setter was never called, build throws IllegalStateException naming the missing
      // class.
      Preconditions.checkBuilderRequirement(module, DepositPresenterModule.class);
      Preconditions.checkBuilderRequirement(component, AppComponent.class);
      return new DepositComponentImpl(module, component);
    }
  }
}
