/*
 * Builds the object graph for the product details screen from a ProductDetailDependencies module
 * and an AppComponent, then fills a ProductDetailsFragment's fields when onDetailsReady is called.
 * Both module() and component() must be called before build(); build() checks them and constructs
 * the implementation. Its constructor runs initialize, which creates every provider. Module-backed
 * providers come from the module's factories, some of them cached with DoubleCheck. The other
 * providers are small adapter classes that read one accessor of the AppComponent on each get().
 * Twelve of these providers feed DetailsPresenterFactory, whose result feeds the cached
 * DetailsView provider. injectDetails pulls the view from that provider and reads the remaining
 * fragment members straight from the AppComponent.
 */
package com.landanor.RitchieBros.details;

import dagger.internal.Provider;

import app.auth.AnalyticsTracker;
import app.auth.CredentialStore;
import app.auth.UserSessionManager;

import app.bidding3.AssetDetailInfo;
import app.bidding3.DetailCallback;
import app.bidding3.DetailMembersInjector;
import app.bidding3.DetailsPresenter;
import app.bidding3.DetailsPresenterFactory;
import app.bidding3.DetailsView;
import app.bidding3.DetailsViewFactory;
import app.bidding3.LifecycleOwnerFactory;
import app.bidding3.PresenterFactory;
import app.bidding3.ProductDetailDependencies;
import app.bidding3.ProductDetailPresenter;
import app.bidding3.RepositoryFactory;
import app.bidding3.SearchFallBackDataFactory;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import analytics3.AnalyticsTracker2;

import app.di.AppComponent;

import app.push.MessageNotifier;
import app.push.NotifierFactory;
import app.push.NotifierInjector;

import app.userinfo.UserInfoRepository;

import com.landanor.RitchieBros.amplify.data.AmplifyRepository;
import com.landanor.RitchieBros.details.data.SearchFallBackData;

public final class ItemDetailsComponent {

  /**
   * Each call returns a new builder with neither field set, so a builder is not shared between
   * graphs.
   */
  public static ItemDetailsComponentBuilder builder() {
    return new ItemDetailsComponentBuilder();
  }

  public static final class ItemDetailsComponentBuilder {
    private ProductDetailDependencies module;

    private AppComponent component;

    private ItemDetailsComponentBuilder() {
    }

    public ItemDetailsComponentBuilder module(ProductDetailDependencies module) {
      // checkNotNull throws immediately on a null argument, so a null module fails here and not
      // later in build().
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public ItemDetailsComponentBuilder component(AppComponent component) {
      this.component = dagger.internal.Preconditions.checkNotNull(component);
      return this;
    }

    /**
     * Both module and component are passed to dagger.internal.Preconditions.checkBuilderRequirement with their classes before the component is
     * constructed from them.
     */
    public DetailCallback build() {
      dagger.internal.Preconditions.checkBuilderRequirement(module, ProductDetailDependencies.class);
      dagger.internal.Preconditions.checkBuilderRequirement(component, AppComponent.class);
      // Each build creates a new graph, so the DoubleCheck-cached providers hold one instance per
      // built component and share nothing across builds.
      return new ItemDetailsComponentImpl(module, component);
    }
  }

  /**
   * Holds the providers created once in the constructor and uses them, plus direct AppComponent
   * reads, to inject a details fragment each time onDetailsReady is called.
   */
  private static final class ItemDetailsComponentImpl implements DetailCallback {
    private final ItemDetailsComponentImpl self = this;

    /**
     * Kept for the members that createHelper and injectDetails read directly from the AppComponent
     * without going through a provider field.
     */
    private final AppComponent appComponent;

    /**
     * All provider fields are assigned only in initialize. Those wrapped in DoubleCheck return the
     * first result for the life of this component; the others call through to their factory or
     * AppComponent on every get().
     */
    private Provider<DetailsPresenter> providePresenterProvider;

    private Provider<AssetDetailInfo> provideAssetDetailInfoProvider;

    private Provider<AmplifyRepository> amplifyRepositoryProvider;

    private Provider<CredentialStore> tokenStoreProvider;

    private Provider<AnalyticsTracker> accountStoreProvider;

    private Provider<UserSessionManager> appSettingsProvider;

    private Provider<UserInfoRepository> authSessionProvider;

    private Provider<Context> contextProvider;

    private Provider<LifecycleOwner> lifecycleOwnerProvider;

    private Provider<AnalyticsTracker2> getAnalyticsProvider;

    private Provider<SearchFallBackData> provideSearchFallbackProvider;

    private Provider<com.landanor.RitchieBros.search.data.SearchDataRepository> searchRepositoryProvider;

    private Provider<ProductDetailPresenter> provideViewModelProvider;

    private Provider<DetailsView> provideProductDetailFragmentProvider;

    private ItemDetailsComponentImpl(ProductDetailDependencies moduleParam,
        AppComponent componentParam) {
      appComponent = componentParam;

      // initialize must finish here, before any onDetailsReady call, because injectDetails
      // dereferences provideProductDetailFragmentProvider.
      initialize(moduleParam, componentParam);

    }

    /**
     * Creates a new MessageNotifier on every call and then sets its reporter from utilityHelper().
     * checkNotNullFromComponent throws if the AppComponent returns null.
     */
    private MessageNotifier createHelper() {
      return injectHelper(NotifierFactory.create(dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.utilityHelper())));
    }

    /**
     * Order matters: each provider passed to DetailsPresenterFactory on the presenter line must
     * already be assigned, and provideViewModelProvider must be set before the view provider line.
     * Otherwise the factories would capture null providers.
     */
    private void initialize(final ProductDetailDependencies moduleParam,
        final AppComponent componentParam) {
      // DoubleCheck caches the first value, so the module's presenter is built once per component.
      this.providePresenterProvider = dagger.internal.DoubleCheck.provider(PresenterFactory.create(moduleParam));
      this.provideAssetDetailInfoProvider = RepositoryFactory.create(moduleParam);
      this.amplifyRepositoryProvider = new AmplifyRepositoryProvider(componentParam);
      this.tokenStoreProvider = new SessionProvider(componentParam);
      this.accountStoreProvider = new ConfigProvider(componentParam);
      this.appSettingsProvider = new LocaleProvider(componentParam);
      this.authSessionProvider = new ItemDataProvider(componentParam);
      this.contextProvider = new ContextProvider(componentParam);
      this.lifecycleOwnerProvider = dagger.internal.DoubleCheck.provider(LifecycleOwnerFactory.create(moduleParam));
      this.getAnalyticsProvider = new AnalyticsProvider(componentParam);
      this.provideSearchFallbackProvider = dagger.internal.DoubleCheck.provider(SearchFallBackDataFactory.create(moduleParam));
      this.searchRepositoryProvider = new SearchDataProvider(componentParam);
      // This provider is not cached here. Its consumer on the next line is cached, so the
      // DetailsView it builds is created once per component.
      this.provideViewModelProvider = DetailsPresenterFactory.create(providePresenterProvider, provideAssetDetailInfoProvider, amplifyRepositoryProvider, tokenStoreProvider, accountStoreProvider, appSettingsProvider, authSessionProvider, contextProvider, lifecycleOwnerProvider, getAnalyticsProvider, provideSearchFallbackProvider, searchRepositoryProvider);
      this.provideProductDetailFragmentProvider = dagger.internal.DoubleCheck.provider(DetailsViewFactory.create(moduleParam, provideViewModelProvider));
    }

    /**
     * Sets the reporter and returns the same instance so createHelper can use it inline.
     */
    private MessageNotifier injectHelper(MessageNotifier instance) {
      NotifierInjector.injectReporter(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.utilityHelper()));
      return instance;
    }

    /**
     * Every member is read at injection time. appComponent.authSession() feeds both the fragment's
     * preferences and the UserInfoRepository provider, and injectAnalyticsHelper and
     * injectSearchHelper receive dalleLiaRepository() and hawkService() as shown.
     */
    private com.landanor.RitchieBros.details.ProductDetailsFragment injectDetails(
        com.landanor.RitchieBros.details.ProductDetailsFragment instance) {
      // The first get() builds the cached view and, through it, the presenter and the
      // AppComponent-backed providers. Later injections receive that same view.
      DetailMembersInjector.injectDetailsView(instance, provideProductDetailFragmentProvider.get());
      DetailMembersInjector.injectStatusViewHandler(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.statusViewHandler()));
      // A new notifier is built for every injection, unlike the cached details view.
      DetailMembersInjector.injectTrackingHelper(instance, createHelper());
      DetailMembersInjector.injectAnalyticsHelper(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.dalleLiaRepository()));
      DetailMembersInjector.injectAmplifyRepository(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.amplifyRepository()));
      DetailMembersInjector.injectSearchHelper(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.hawkService()));
      DetailMembersInjector.injectMarketPlaceRepository(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.marketPlaceRepository()));
      DetailMembersInjector.injectPreferences(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.authSession()));
      DetailMembersInjector.injectUtilHelper(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.utilityHelper()));
      DetailMembersInjector.injectConnectivityManager(instance, dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.connectivityManager()));
      return instance;
    }

    @Override
    public void onDetailsReady(ProductDetailsFragment detailsFragment) {
      // May be called more than once; each call injects again, reusing the cached view while
      // fetching the other members anew.
      injectDetails(detailsFragment);
    }

    /**
     * Each adapter class below holds the AppComponent and calls one accessor on every get(),
     * throwing if it returns null. Nothing is cached here, so instance identity depends on the
     * AppComponent.
     */
    private static final class AmplifyRepositoryProvider implements Provider<AmplifyRepository> {
      private final AppComponent appComponent;

      AmplifyRepositoryProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AmplifyRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.amplifyRepository());
      }
    }

    /**
     * Supplies tokenStore() where the presenter needs a CredentialStore.
     */
    private static final class SessionProvider implements Provider<CredentialStore> {
      private final AppComponent appComponent;

      SessionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public CredentialStore get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.tokenStore());
      }
    }

    /**
     * Supplies accountStore() where the presenter needs an AnalyticsTracker.
     */
    private static final class ConfigProvider implements Provider<AnalyticsTracker> {
      private final AppComponent appComponent;

      ConfigProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsTracker get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.accountStore());
      }
    }

    /**
     * Supplies appSettings() as the UserSessionManager.
     */
    private static final class LocaleProvider implements Provider<UserSessionManager> {
      private final AppComponent appComponent;

      LocaleProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserSessionManager get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.appSettings());
      }
    }

    /**
     * Supplies authSession() as the UserInfoRepository; injectDetails reads the same accessor for
     * the fragment's preferences.
     */
    private static final class ItemDataProvider implements Provider<UserInfoRepository> {
      private final AppComponent appComponent;

      ItemDataProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public UserInfoRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.authSession());
      }
    }

    private static final class ContextProvider implements Provider<Context> {
      private final AppComponent appComponent;

      ContextProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Context get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.context());
      }
    }

    private static final class AnalyticsProvider implements Provider<AnalyticsTracker2> {
      private final AppComponent appComponent;

      AnalyticsProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public AnalyticsTracker2 get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.getAnalytics());
      }
    }

    private static final class SearchDataProvider implements Provider<com.landanor.RitchieBros.search.data.SearchDataRepository> {
      private final AppComponent appComponent;

      SearchDataProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public com.landanor.RitchieBros.search.data.SearchDataRepository get() {
        return dagger.internal.Preconditions.checkNotNullFromComponent(appComponent.searchRepository());
      }
    }
  }
}
