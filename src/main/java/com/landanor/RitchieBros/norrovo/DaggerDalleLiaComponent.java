/*
 * Builds an injector that fills three fragment types with analytics, user info and a presenter,
 * drawing on a BidViewProvider and an AppComponent. A caller sets both through the Builder, calls
 * build, then passes each fragment to one of the three BidFragmentListener callbacks, and each
 * callback only performs injection. Nothing is cached: every injection builds a fresh presenter.
 * The two presenters that need a DalleLiaViewModel each get a fresh one too, so no two fragments
 * share these objects.
 */
package com.landanor.RitchieBros.norrovo;

import dagger.internal.Preconditions;

import app.di.AppComponent;

import app.dalleLia.BaseFragmentInjector;
import app.dalleLia.BidFragmentListener;
import app.dalleLia.BidViewProvider;
import app.dalleLia.DalleLiaActivityInjector;
import app.dalleLia.DalleLiaPresenterImpl;
import app.dalleLia.ModuleProvider;
import app.dalleLia.DalleLiaApiProvider;
import app.dalleLia.DalleLiaRepositoryProvider;
import app.dalleLia.DalleLiaListPresenterProvider;
import app.dalleLia.DalleLiaListApiProvider;
import app.dalleLia.DalleLiaCardPresenterProvider;
import app.dalleLia.DalleLiaCardApiProvider;
import app.dalleLia.DalleLiaViewModel;
import app.dalleLia.NorroVoFragmentInjector;
import app.dalleLia.DalleLiaPresenter;
import app.dalleLia.DalleLiaCardInjector;
import app.dalleLia.SelectAccountPresenter;
import app.dalleLia.DalleLiaPresenterFactory;
import app.dalleLia.ActivatableBidComponent;
import app.dalleLia.BidPresenterBase;
import app.dalleLia.BidStateBase;

public final class DaggerDalleLiaComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BidViewProvider component;

    private AppComponent module;

    private Builder() {
    }

    /**
     * Both setters must run first. checkBuilderRequirement throws IllegalStateException naming the
     * missing type, so calling build() with either input unset fails before any ComponentImpl
     * exists.
     */
    public BidFragmentListener build() {
      Preconditions.checkBuilderRequirement(component, BidViewProvider.class);
      Preconditions.checkBuilderRequirement(module, AppComponent.class);
      return new ComponentImpl(component, module);
    }

    public Builder setModule(AppComponent module) {
      // Null is refused here with a NullPointerException, so build() can only fail for a setter
      // that was never called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setComponent(BidViewProvider component) {
      this.component = Preconditions.checkNotNull(component);
      return this;
    }
  }

  /**
   * Holds the two builder inputs and creates every dependency on demand; no field caches a built
   * object.
   */
  private static final class ComponentImpl implements BidFragmentListener {
    private final ComponentImpl self = this;

    private final BidViewProvider component;

    private final AppComponent module;

    /**
     * Fills a DalleLiaTermsFragment. The two BaseFragmentInjector members come from module, each
     * checked non-null, so a null from AppComponent throws NullPointerException. The presenter set
     * last is built fresh by providePresenter.
     */
    private DalleLiaTermsFragment injectDalleLiaActivity(
        DalleLiaTermsFragment instance) {
      BaseFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(module.getAnalytics()));
      BaseFragmentInjector.injectUserInfoRepository(instance, Preconditions.checkNotNullFromComponent(module.authSession()));
      DalleLiaActivityInjector.injectPresenter(instance, providePresenter());
      return instance;
    }

    private NorroVoFragment injectBiddingFragment(
        NorroVoFragment instance) {
      BaseFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(module.getAnalytics()));
      BaseFragmentInjector.injectUserInfoRepository(instance, Preconditions.checkNotNullFromComponent(module.authSession()));
      NorroVoFragmentInjector.injectPresenter(instance, provideListPresenter());
      return instance;
    }

    private AccountSelectionFragment2 injectDalleLiaCardView(
        AccountSelectionFragment2 instance) {
      BaseFragmentInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(module.getAnalytics()));
      BaseFragmentInjector.injectUserInfoRepository(instance, Preconditions.checkNotNullFromComponent(module.authSession()));
      DalleLiaCardInjector.injectPresenter(instance, provideCardPresenter());
      return instance;
    }

    private ComponentImpl(BidViewProvider component, AppComponent module) {

      this.module = module;

      this.component = component;

    }

    /**
     * Returns what DalleLiaPresenterFactory.a yields for the component and a just-built
     * DalleLiaPresenterImpl, typed as ActivatableBidComponent.
     */
    private ActivatableBidComponent providePresenter(
        ) {
      return DalleLiaPresenterFactory.a(component, createPresenter());
    }

    private DalleLiaPresenterImpl createPresenter() {
      return new DalleLiaPresenterImpl(DalleLiaApiProvider.a(component), provideRepository(), ModuleProvider.a(component), Preconditions.checkNotNullFromComponent(module.appSettings()), Preconditions.checkNotNullFromComponent(module.authSession()));
    }

    /**
     * Builds a new DalleLiaViewModel on every call from the component plus module's repository,
     * hawk service and settings. Both createPresenter and createListPresenter call it, so each
     * presenter gets its own instance.
     */
    private DalleLiaViewModel provideRepository(
        ) {
      return DalleLiaRepositoryProvider.a(component, Preconditions.checkNotNullFromComponent(module.dalleLiaRepository()), Preconditions.checkNotNullFromComponent(module.hawkService()), Preconditions.checkNotNullFromComponent(module.appSettings()));
    }

    private BidPresenterBase provideListPresenter(
        ) {
      return DalleLiaListPresenterProvider.a(component, createListPresenter());
    }

    /**
     * Takes the same inputs as createPresenter, plus analytics, which the terms presenter does not
     * take.
     */
    private DalleLiaPresenter createListPresenter() {
      return new DalleLiaPresenter(DalleLiaListApiProvider.a(component), provideRepository(), ModuleProvider.a(component), Preconditions.checkNotNullFromComponent(module.appSettings()), Preconditions.checkNotNullFromComponent(module.authSession()), Preconditions.checkNotNullFromComponent(module.getAnalytics()));
    }

    private BidStateBase provideCardPresenter(
        ) {
      return DalleLiaCardPresenterProvider.a(component, createCardPresenter());
    }

    /**
     * Unlike the other two presenters, the card presenter takes no DalleLiaViewModel.
     */
    private SelectAccountPresenter createCardPresenter() {
      return new SelectAccountPresenter(DalleLiaCardApiProvider.a(component), Preconditions.checkNotNullFromComponent(module.appSettings()), Preconditions.checkNotNullFromComponent(module.authSession()), Preconditions.checkNotNullFromComponent(module.getAnalytics()));
    }

    @Override
    public void onFragmentReady(NorroVoFragment instance) {
      injectBiddingFragment(instance);
    }

    @Override
    public void onBidChanged(DalleLiaTermsFragment instance) {
      injectDalleLiaActivity(instance);
    }

    @Override
    public void onSliderChanged(AccountSelectionFragment2 instance) {
      injectDalleLiaCardView(instance);
    }
  }
}
