/*
 * Assembles the home screen's objects from a HomeModule and the app-wide AppComponent, then writes
 * them into a HomeFragment or a CategoriesFragment. Builder needs both inputs before build()
 * returns the HomeInjector. Every injection builds a new HomePresenterImpl. It uses the module's
 * lifecycle owner and view, plus a view model that the module fills with ten AppComponent objects,
 * and the module then hands the presenter out as HomePresenter. Each object taken from
 * AppComponent is checked for null on the way in.
 */
package app.home;

import dagger.internal.Preconditions;

import app.di.AppComponent;
import app.search.SearchViewModel;
import equipment.categories.CategoriesFragment;
import equipment.categories.CategoriesFragmentMembersInjector;

public final class HomeComponent {
  public static Builder newBuilder() {
    return new Builder();
  }

  public static final class Builder {
    private HomeModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public HomeInjector build() {
      // Each check throws IllegalStateException when its setter was never called, so both setters
      // are required but can be called in either order.
      Preconditions.checkBuilderRequirement(module, HomeModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new HomeComponentImpl(module, appComponent);
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(HomeModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }

  private static final class HomeComponentImpl implements HomeInjector {
    private final HomeComponentImpl componentImpl = this;

    private final HomeModule module;

    private final AppComponent appComponent;

    private HomeComponentImpl(HomeModule module, AppComponent appComponent) {
      this.module = module;
      this.appComponent = appComponent;
    }

    /**
     * Builds a fresh presenter and makes a fresh view-model lookup on every call; nothing is
     * cached between the two injection methods.
     */
    private HomePresenterImpl providePresenter() {
      return new HomePresenterImpl(HomeModuleLifecycleOwnerFactory.provideLifecycleOwner(module), HomeModuleViewFactory.provideView(module), getViewModel());
    }

    private SearchViewModel getViewModel() {
      // Arguments bind by position: appSettings becomes the userSessionManager, tokenStore the
      // credentialStore, oauthRepository the watchlistRepository, authSession the
      // userInfoRepository and cacheManager the localeProvider.
      return HomeModuleViewModelFactory.provideViewModel(module, Preconditions.checkNotNullFromComponent(appComponent.appSettings()), Preconditions.checkNotNullFromComponent(appComponent.tokenStore()), Preconditions.checkNotNullFromComponent(appComponent.searchRepository()), Preconditions.checkNotNullFromComponent(appComponent.regionTreeRepository()), Preconditions.checkNotNullFromComponent(appComponent.hawkService()), Preconditions.checkNotNullFromComponent(appComponent.oauthRepository()), Preconditions.checkNotNullFromComponent(appComponent.authSession()), Preconditions.checkNotNullFromComponent(appComponent.cacheManager()), Preconditions.checkNotNullFromComponent(appComponent.getAnalytics()), Preconditions.checkNotNullFromComponent(appComponent.amplifyRepository()));
    }

    @Override
    public void injectHomeFragment(HomeFragment fragment) {
      injectFragment(fragment);
    }

    @Override
    public void injectSlides(CategoriesFragment fragment) {
      injectSlides2(fragment);
    }

    private HomeFragment injectFragment(HomeFragment instance) {
      HomeFragmentMembersInjector.injectPresenter(instance, getPresenter());
      HomeFragmentMembersInjector.injectStatusViewHandler(instance, Preconditions.checkNotNullFromComponent(appComponent.statusViewHandler()));
      // Fields are also filled by position: imageLoader takes utilityHelper(), analyticsTracker
      // takes accountStore() and eventTracker, through injectRoot, takes getAnalytics().
      HomeFragmentMembersInjector.injectImageLoader(instance, Preconditions.checkNotNullFromComponent(appComponent.utilityHelper()));
      HomeFragmentMembersInjector.injectAnalyticsTracker(instance, Preconditions.checkNotNullFromComponent(appComponent.accountStore()));
      HomeFragmentMembersInjector.injectRoot(instance, Preconditions.checkNotNullFromComponent(appComponent.getAnalytics()));
      return instance;
    }

    private HomePresenter getPresenter() {
      return HomeModulePresenterFactory.providePresenter(module, providePresenter());
    }

    /**
     * CategoriesFragment gets its own new presenter, still built around the module's view, plus
     * the status view handler.
     */
    private CategoriesFragment injectSlides2(CategoriesFragment instance) {
      CategoriesFragmentMembersInjector.injectPresenter(instance, getPresenter());
      CategoriesFragmentMembersInjector.injectStatusViewHandler(instance, Preconditions.checkNotNullFromComponent(appComponent.statusViewHandler()));
      return instance;
    }
  }
}
