package app.search;

import Gb.h_2;
import app.account.UserInfoModel;
import app.di.AppComponent;

/**
 * Hand-wired injector for the search results screen. The builder's constructor is private, so
 * instances come only through newBuilder.
 */
public final class FragmentComponent {
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Nothing is cached here. Every inject call builds a fresh presenter graph from the module and
     * the app-level dependencies.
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
         * The presenter field is set first, then seven app-level fields. The same fragment is
         * returned so callers can chain.
         */
        private SearchResultsFragment injectFragment(SearchResultsFragment searchResultsFragment) {
            FragmentFieldInjector.setViewModel(searchResultsFragment, provideStore());
            FragmentFieldInjector.setStatusHandler(searchResultsFragment, h_2.d(this.dependencies.statusViewHandler()));
            FragmentFieldInjector.setNetworkMonitor(searchResultsFragment, h_2.d(this.dependencies.utilityHelper()));
            FragmentFieldInjector.setPriceFilter(searchResultsFragment, h_2.d(this.dependencies.appSettings()));
            FragmentFieldInjector.setDetailsDependencies(searchResultsFragment, h_2.d(this.dependencies.authSession()));
            FragmentFieldInjector.setSessionState(searchResultsFragment, h_2.d(this.dependencies.dalleLiaRepository()));
            FragmentFieldInjector.setRepository(searchResultsFragment, h_2.d(this.dependencies.amplifyRepository()));
            FragmentFieldInjector.setPreferences(searchResultsFragment, h_2.d(this.dependencies.hawkService()));
            return searchResultsFragment;
        }

        private SearchView provideStore() {
            return FragmentStoreFactory.provideViewModelStore(this.module, provideViewModel());
        }

        private SearchPresenter provideViewModel() {
            // Arguments go to SearchPresenterFactory.create by position: store, config, details
            // view model, user-info model, lifecycle owner. Member injection runs only after the
            // presenter is constructed.
            return injectViewModel(SearchPresenterFactory.create(ProvideStoreFactory.provideStore(this.module), NetworkApiFactory.provideApi(this.module), provideDetailsViewModel(), provideApi(), LifecycleOwnerFactory.provideLifecycleOwner(this.module)));
        }

        private SearchPresenter injectViewModel(SearchPresenter searchPresenter) {
            SearchPresenterMembersInjector.setFeatureFlags(searchPresenter, h_2.d(this.dependencies.appSettings()));
            SearchPresenterMembersInjector.setDalleLiaApi(searchPresenter, h_2.d(this.dependencies.dalleLiaAuthApi()));
            SearchPresenterMembersInjector.setConnectivityManager(searchPresenter, h_2.d(this.dependencies.connectivityManager()));
            SearchPresenterMembersInjector.setMessageDispatcher(searchPresenter, h_2.d(this.dependencies.notificationManager()));
            SearchPresenterMembersInjector.setWatchlistRepository(searchPresenter, h_2.d(this.dependencies.oauthRepository()));
            return searchPresenter;
        }

        /**
         * appSettings, authSession, hawkService, oauthRepository and amplifyRepository are fetched
         * from dependencies again here. They are not shared with the field injections.
         */
        private SearchViewModel provideDetailsViewModel() {
            return DetailsViewModelFactory.provideDetailsViewModel(this.module, h_2.d(this.dependencies.appSettings()), h_2.d(this.dependencies.tokenStore()), h_2.d(this.dependencies.searchRepository()), h_2.d(this.dependencies.regionTreeRepository()), h_2.d(this.dependencies.hawkService()), h_2.d(this.dependencies.oauthRepository()), h_2.d(this.dependencies.authSession()), h_2.d(this.dependencies.cacheManager()), h_2.d(this.dependencies.getAnalytics()), h_2.d(this.dependencies.amplifyRepository()));
        }

        private UserInfoModel provideApi() {
            return ViewModelProviderFactory.provideFragmentViewModel(this.module, h_2.d(this.dependencies.authSession()));
        }
    }

    public static final class Builder {
        private FragmentModule module;
        private AppComponent dependencies;

        /**
         * Setters may be called in any order, since only build reads them. Each field is passed
         * with its class to h_2.a before the component is created.
         */
        public FragmentInjector build() {
            h_2.a(this.module, FragmentModule.class);
            h_2.a(this.dependencies, AppComponent.class);
            return new FragmentComponentImpl(this.module, this.dependencies);
        }

        public Builder setDependencies(AppComponent appComponent) {
            this.dependencies = h_2.b(appComponent);
            return this;
        }

        public Builder setModule(FragmentModule fragmentModule) {
            this.module = h_2.b(fragmentModule);
            return this;
        }

        private Builder() {
        }
    }
}
