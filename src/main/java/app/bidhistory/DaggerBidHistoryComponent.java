/*
 * Builds the bid-history dependency graph from an AppComponent and a TreeOwner module and injects
 * it into a DaltaNorBidHistoryFragment. The Builder collects both inputs and rejects null at each
 * setter. It also rejects a missing input at build, then returns the implementation as a
 * BidHistoryListener. When onHistoryFragmentReady runs, a new BidHistoryPresenter is built from
 * module and app-component values. It is wrapped by the module into a BiddingViewController and
 * set on the fragment together with the other app-component values. Nothing is cached, so each
 * injection creates new presenter objects.
 */
package app.bidhistory;

import app.di.AppComponent;

import app.daltanor.inject.DaltaNorBidHistoryFragmentInjector;

import com.landanor.RitchieBros.daltanor.view.DaltaNorBidHistoryFragment;

public final class DaggerBidHistoryComponent {
  public static DaggerBidHistoryComponent.Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent dependencies;

    private TreeOwner viewModelModule;

    private Builder() {
    }

    public Builder setDependencies(AppComponent dependencies) {
      this.dependencies = dagger.internal.Preconditions.checkNotNull(dependencies);
      return this;
    }

    public Builder setViewModelModule(TreeOwner viewModelModule) {
      this.viewModelModule = dagger.internal.Preconditions.checkNotNull(viewModelModule);
      return this;
    }

    public BidHistoryListener build() {
      // Both setters must have been called before build. Otherwise checkBuilderRequirement throws
      // an IllegalStateException naming the missing type, and no component is created.
      dagger.internal.Preconditions.checkBuilderRequirement(viewModelModule, TreeOwner.class);
      dagger.internal.Preconditions.checkBuilderRequirement(dependencies, AppComponent.class);
      return new BidHistoryComponentImpl(viewModelModule, dependencies);
    }
  }

  private static final class BidHistoryComponentImpl implements BidHistoryListener {
    private final AppComponent dependencies;

    private final BidHistoryComponentImpl self = this;

    private final TreeOwner viewModelModule;

    private BidHistoryComponentImpl(TreeOwner viewModelModuleParam,
        AppComponent dependenciesParam) {

      this.dependencies = dependenciesParam;
      this.viewModelModule = viewModelModuleParam;
    }

    /**
     * Builds a new BidHistoryPresenter on every call. Each value taken from dependencies or the
     * module is checked for null, so a source that returns null fails here with an exception
     * instead of passing null on.
     */
    private BidHistoryPresenter createArgs() {
      return new BidHistoryPresenter(ViewModelStoreFactory.provideViewModelStore(viewModelModule), LifecycleOwnerFactory.provideLifecycle(viewModelModule), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.appSettings()), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.authSession()), ContextFactory.provideContext(viewModelModule), dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getAnalytics()));
    }

    private BiddingViewController createPresenter() {
      return PresenterFactory.providePresenter(viewModelModule, createArgs());
    }

    private DaltaNorBidHistoryFragment injectFragment(DaltaNorBidHistoryFragment instance) {
      BidHistoryMembersInjector.injectTracker(instance, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.getAnalytics()));
      BidHistoryMembersInjector.injectPresenter(instance, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.authSession()));
      // A new presenter chain is created for each fragment passed in, so two fragments injected by
      // the same component never share one.
      DaltaNorBidHistoryFragmentInjector.injectBidHistoryTracker(instance, createPresenter());
      DaltaNorBidHistoryFragmentInjector.injectAmplifyRepository(instance, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.amplifyRepository()));
      DaltaNorBidHistoryFragmentInjector.injectMarketPlaceRepository(instance, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.marketPlaceRepository()));
      DaltaNorBidHistoryFragmentInjector.injectStatusViewHandler(instance, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.statusViewHandler()));
      DaltaNorBidHistoryFragmentInjector.injectAuctionUnitFormatter(instance, dagger.internal.Preconditions.checkNotNullFromComponent(dependencies.appSettings()));
      return instance;
    }

    @Override
    public void onHistoryFragmentReady(DaltaNorBidHistoryFragment injector) {

      injectFragment(injector);
    }
  }
}
