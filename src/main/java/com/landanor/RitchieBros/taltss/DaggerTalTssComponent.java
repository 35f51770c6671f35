/*
 * Builds the injector that fills a TalTssBidHistoryFragment's members. Callers get a Builder, pass
 * a TalTssContext and an AppComponent in either order, then call build, which refuses a missing
 * one. The resulting component keeps both. On each inject call it takes shared services from the
 * AppComponent and the view, lifecycle owner and context from the TalTssContext, through the small
 * factory classes. The presenter is assembled fresh each time: a TalTssBiddingPresenter is built
 * from those parts and then passed to the context's toPresenter.
 */
package com.landanor.RitchieBros.taltss;

import dagger.internal.Preconditions;
import base.BaseFragmentMembers;
import com.landanor.RitchieBros.taltss.view.TalTssBidHistoryFragment;
import app.di.AppComponent;

public final class DaggerTalTssComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * Null until dependencies() is called; build rejects it while it is still null.
     */
    private TalTssContext dependencies;

    private AppComponent fragmentModule;

    private Builder() {
    }

    public Builder dependencies(TalTssContext dependencies) {
      // A null argument fails here with NullPointerException, not later in build.
      this.dependencies = Preconditions.checkNotNull(dependencies);
      return this;
    }

    public Builder fragmentModule(AppComponent fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /**
     * Each call creates a new component from the values held now; both are passed to Preconditions.checkBuilderRequirement with
     * their class first.
     */
    public TalTssBidHistoryInjector build() {
      // An unset value throws IllegalStateException here, so no half-filled component is created.
      Preconditions.checkBuilderRequirement(dependencies, TalTssContext.class);
      Preconditions.checkBuilderRequirement(fragmentModule, AppComponent.class);
      return new TalTssComponentImpl(dependencies, fragmentModule);
    }
  }

  private static final class TalTssComponentImpl implements TalTssBidHistoryInjector {
    private final TalTssComponentImpl component = this;

    private final AppComponent fragmentModule;

    private final TalTssContext dependencies;

    private TalTssComponentImpl(TalTssContext dependenciesParam,
        AppComponent fragmentModuleParam) {

      this.fragmentModule = fragmentModuleParam;
      this.dependencies = dependenciesParam;
    }

    /**
     * Nothing is cached, so every injection gets a new presenter.
     */
    private TalTssPresenter providePresenter() {
      return PresenterFactory.providePresenter(dependencies, provideArgs());
    }

    private TalTssBiddingPresenter provideArgs() {
      // Argument order must match the TalTssBiddingPresenter constructor: view, lifecycle owner,
      // settings, auth session, context, analytics. A null from the AppComponent throws
      // NullPointerException.
      return new TalTssBiddingPresenter(RepositoryFactory.provideRepository(dependencies), LifecycleFactory.provideLifecycle(dependencies), Preconditions.checkNotNullFromComponent(fragmentModule.appSettings()), Preconditions.checkNotNullFromComponent(fragmentModule.authSession()), ContextFactory.provideContext(dependencies), Preconditions.checkNotNullFromComponent(fragmentModule.getAnalytics()));
    }

    @Override
    public void inject(TalTssBidHistoryFragment fragment) {
      injectFragment(fragment);
    }

    /**
     * Fills members in a fixed order: analytics and the auth session, then the presenter (whose
     * build pulls settings, session and analytics again), then the base-fragment members.
     */
    private TalTssBidHistoryFragment injectFragment(TalTssBidHistoryFragment instance) {
      BidHistoryFragmentMembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(fragmentModule.getAnalytics()));
      BidHistoryFragmentMembersInjector.injectListener(instance, Preconditions.checkNotNullFromComponent(fragmentModule.authSession()));
      BaseFragmentMembers.injectPresenter(instance, providePresenter());
      BaseFragmentMembers.injectAmplifyRepository(instance, Preconditions.checkNotNullFromComponent(fragmentModule.amplifyRepository()));
      BaseFragmentMembers.injectStatusViewHandler(instance, Preconditions.checkNotNullFromComponent(fragmentModule.statusViewHandler()));
      BaseFragmentMembers.injectAppSettings(instance, Preconditions.checkNotNullFromComponent(fragmentModule.appSettings()));
      return instance;
    }
  }
}
