/*
 * Assembles the object that fills a SearchResultsFragment's fields from a FragmentModule and an
 * AppComponent. Builder collects both, and build creates FragmentComponentImpl; each inject call
 * then sets eight fragment fields. Seven come straight from AppComponent getters. The presenter
 * field gets a SearchPresenter built from module values, two fragment-scoped view models, and five
 * more AppComponent values that are set after construction.
 */
package app.search;

import dagger.internal.Preconditions;
import app.account.UserInfoModel;
import app.di.AppComponent;

public final class FragmentComponent {
    /**
     * Each call returns a fresh Builder; the Builder's private constructor makes this the only way
     * to get one outside FragmentComponent.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Keeps the two build-time inputs and caches nothing, so every value is fetched or constructed
     * again on each injection.
     */
    private static final class FragmentComponentImpl implements FragmentInjector {
        private final AppComponent dependencies;
        private final FragmentModule module;
        private final FragmentComponentImpl self;

        private FragmentComponentImpl(FragmentModule fragmentModule, AppComponent appComponent) {
            this.self = this;
            this.module = fragmentModule;
            this.dependencies = appComponent;
        }

        @Override
        public void inject(SearchResultsFragment searchResultsFragment) {
            injectFragment(searchResultsFragment);
        }

        /**
         * The presenter is set first, which runs the whole SearchPresenter chain, then seven
         * AppComponent values follow; a null from any getter throws NullPointerException and
         * leaves the earlier fields already set.
         */
        private SearchResultsFragment injectFragment(SearchResultsFragment searchResultsFragment) {
            FragmentFieldInjector.setViewModel(searchResultsFragment, provideStore());
            FragmentFieldInjector.setStatusHandler(searchResultsFragment, Preconditions.checkNotNullFromComponent(this.dependencies.statusViewHandler()));
            FragmentFieldInjector.setNetworkMonitor(searchResultsFragment, Preconditions.checkNotNullFromComponent(this.dependencies.utilityHelper()));
            FragmentFieldInjector.setPriceFilter(searchResultsFragment, Preconditions.checkNotNullFromComponent(this.dependencies.appSettings()));
            FragmentFieldInjector.setDetailsDependencies(searchResultsFragment, Preconditions.checkNotNullFromComponent(this.dependencies.authSession()));
            FragmentFieldInjector.setSessionState(searchResultsFragment, Preconditions.checkNotNullFromComponent(this.dependencies.dalleLiaRepository()));
            FragmentFieldInjector.setRepository(searchResultsFragment, Preconditions.checkNotNullFromComponent(this.dependencies.amplifyRepository()));
            FragmentFieldInjector.setPreferences(searchResultsFragment, Preconditions.checkNotNullFromComponent(this.dependencies.hawkService()));
            return searchResultsFragment;
        }

        /**
         * provideStoreOwner returns its argument unchanged, so the fragment's presenter field
         * holds this very SearchPresenter.
         */
        private SearchView provideStore() {
            return FragmentStoreFactory.provideViewModelStore(this.module, provideViewModel());
        }

        /**
         * Java evaluates these arguments left to right: SearchPresenter2, SearchConfig, the
         * initialized SearchViewModel, UserInfoModel, then the lifecycle owner, all before
         * SearchPresenterFactory.create runs.
         */
        private SearchPresenter provideViewModel() {
            return injectViewModel(SearchPresenterFactory.create(ProvideStoreFactory.provideStore(this.module), NetworkApiFactory.provideApi(this.module), provideDetailsViewModel(), provideApi(), LifecycleOwnerFactory.provideLifecycleOwner(this.module)));
        }

        /**
         * These five fields are set only after construction, so they are not yet present while
         * SearchPresenterFactory.create builds the presenter.
         */
        private SearchPresenter injectViewModel(SearchPresenter searchPresenter) {
            SearchPresenterMembersInjector.setFeatureFlags(searchPresenter, Preconditions.checkNotNullFromComponent(this.dependencies.appSettings()));
            SearchPresenterMembersInjector.setDalleLiaApi(searchPresenter, Preconditions.checkNotNullFromComponent(this.dependencies.dalleLiaAuthApi()));
            SearchPresenterMembersInjector.setConnectivityManager(searchPresenter, Preconditions.checkNotNullFromComponent(this.dependencies.connectivityManager()));
            SearchPresenterMembersInjector.setMessageDispatcher(searchPresenter, Preconditions.checkNotNullFromComponent(this.dependencies.notificationManager()));
            SearchPresenterMembersInjector.setWatchlistRepository(searchPresenter, Preconditions.checkNotNullFromComponent(this.dependencies.oauthRepository()));
            return searchPresenter;
        }

        /**
         * Ten null-checked AppComponent values go to DetailsViewModelFactory; the view model
         * itself comes from the fragment's ViewModelProvider.
         */
        private SearchViewModel provideDetailsViewModel() {
            return DetailsViewModelFactory.provideDetailsViewModel(this.module, Preconditions.checkNotNullFromComponent(this.dependencies.appSettings()), Preconditions.checkNotNullFromComponent(this.dependencies.tokenStore()), Preconditions.checkNotNullFromComponent(this.dependencies.searchRepository()), Preconditions.checkNotNullFromComponent(this.dependencies.regionTreeRepository()), Preconditions.checkNotNullFromComponent(this.dependencies.hawkService()), Preconditions.checkNotNullFromComponent(this.dependencies.oauthRepository()), Preconditions.checkNotNullFromComponent(this.dependencies.authSession()), Preconditions.checkNotNullFromComponent(this.dependencies.cacheManager()), Preconditions.checkNotNullFromComponent(this.dependencies.getAnalytics()), Preconditions.checkNotNullFromComponent(this.dependencies.amplifyRepository()));
        }

        /**
         * Assigns authSession() to the UserInfoModel's repository field on every call.
         */
        private UserInfoModel provideApi() {
            return ViewModelProviderFactory.provideFragmentViewModel(this.module, Preconditions.checkNotNullFromComponent(this.dependencies.authSession()));
        }
    }

    /**
     * Setters reject null at once through Preconditions.checkNotNull, so a null argument fails
     * there rather than at build.
     */
    public static final class Builder {
        private FragmentModule module;
        private AppComponent dependencies;

        /**
         * Setters may be called in any order, since only build reads them. Each field is passed
         * with its class to Preconditions.checkBuilderRequirement before the component is created.
         */
        public FragmentInjector build() {
            // Throws IllegalStateException if setModule was never called; the module is checked
            // before the AppComponent, so a Builder missing both reports the module.
            Preconditions.checkBuilderRequirement(this.module, FragmentModule.class);
            Preconditions.checkBuilderRequirement(this.dependencies, AppComponent.class);
            return new FragmentComponentImpl(this.module, this.dependencies);
        }

        public Builder setDependencies(AppComponent appComponent) {
            this.dependencies = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder setModule(FragmentModule fragmentModule) {
            this.module = Preconditions.checkNotNull(fragmentModule);
            return this;
        }

        private Builder() {
        }
    }
}
