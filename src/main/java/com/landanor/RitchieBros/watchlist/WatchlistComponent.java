package com.landanor.RitchieBros.watchlist;

import injection.ComponentChecks;

import app.push.MessageNotifier;
import app.push.NotifierFactory;
import app.push.NotifierInjector;
import app.watchlist.WatchlistFragmentCallback;
import watchlistdi.WatchlistFragmentInjector;
import watchlistdi.WatchlistPresenterContractFactory;
import app.watchlist.WatchlistPresenterHolder;
import watchlistdi.WatchlistViewFactory;
import watchlistdi.WatchlistView;

import app.di.AppComponent;

/**
 * Entry point for building the injector returned as WatchlistFragmentCallback.
 */
public final class WatchlistComponent {
  public static WatchlistComponentBuilder builder() {
    return new WatchlistComponentBuilder();
  }

  public static final class WatchlistComponentBuilder {
    private WatchlistPresenterHolder module;

    private AppComponent appComponent;

    private WatchlistComponentBuilder() {
    }

    public WatchlistComponentBuilder setModule(WatchlistPresenterHolder module) {
      this.module = ComponentChecks.checkNotNull(module);
      return this;
    }

    public WatchlistComponentBuilder setDependencies(AppComponent appComponent) {
      this.appComponent = ComponentChecks.checkNotNull(appComponent);
      return this;
    }

    /**
     * Requires both setModule and setDependencies. The setters already reject null.
     */
    public WatchlistFragmentCallback build() {
      ComponentChecks.checkBuilderRequirement(module, WatchlistPresenterHolder.class);
      ComponentChecks.checkBuilderRequirement(appComponent, AppComponent.class);
      return new WatchlistComponentImpl(module, appComponent);
    }
  }

  // Wires the module and the app-level dependencies into the fragment.
  private static final class WatchlistComponentImpl implements WatchlistFragmentCallback {
    private final WatchlistComponentImpl watchlistComponentImpl = this;

    private final AppComponent appComponent;

    private final WatchlistPresenterHolder module;

    private WatchlistComponentImpl(WatchlistPresenterHolder module,
        AppComponent appComponent) {
      this.appComponent = appComponent;
      this.module = module;

    }

    @Override
    public void inject(WatchlistFragment fragment) {
      injectWatchlistFragment(fragment);
    }

    /**
     * The account store goes in through injectWatchlistConfig, and the utility helper goes in
     * through injectToastNotificationBuilder.
     */
    private WatchlistFragment injectWatchlistFragment(WatchlistFragment instance) {
      WatchlistFragmentInjector.injectWatchlistConfig(instance, ComponentChecks.checkNotNullFromComponent(appComponent.accountStore()));
      WatchlistFragmentInjector.injectSharedPreferences(instance, ComponentChecks.checkNotNullFromComponent(appComponent.sharedPreferences()));
      // injectWatchlistPresenter receives the WatchlistView from the factory, which is given a
      // freshly built WatchlistPresenter.
      WatchlistFragmentInjector.injectWatchlistPresenter(instance, watchlistView());
      WatchlistFragmentInjector.injectStatusViewHandler(instance, ComponentChecks.checkNotNullFromComponent(appComponent.statusViewHandler()));
      WatchlistFragmentInjector.injectToastNotificationBuilder(instance, ComponentChecks.checkNotNullFromComponent(appComponent.utilityHelper()));
      return instance;
    }

    private WatchlistView watchlistView() {
      return WatchlistViewFactory.provide(module, watchlistPresenter());
    }

    private WatchlistPresenter watchlistPresenter() {
      // accountStore and appSettings are read from appComponent on every call. Nothing in this
      // class caches them, so the fragment and the presenter each get whatever accountStore()
      // returns at that moment.
      return new WatchlistPresenter(WatchlistPresenterContractFactory.provide(module), ComponentChecks.checkNotNullFromComponent(appComponent.accountStore()), ComponentChecks.checkNotNullFromComponent(appComponent.appSettings()), messageNotifier(), ComponentChecks.checkNotNullFromComponent(appComponent.amplifyRepository()), ComponentChecks.checkNotNullFromComponent(appComponent.oauthRepository()));
    }

    /**
     * utilityHelper() is called twice per notifier, once for the factory and once for
     * injectReporter. A third call happens for the fragment's toast builder.
     */
    private MessageNotifier messageNotifier() {
      return injectMessageNotifier(NotifierFactory.create(ComponentChecks.checkNotNullFromComponent(appComponent.utilityHelper())));
    }

    /**
     * The reporter is set after the factory returns, so the notifier's construction cannot use it.
     */
    private MessageNotifier injectMessageNotifier(MessageNotifier instance) {
      NotifierInjector.injectReporter(instance, ComponentChecks.checkNotNullFromComponent(appComponent.utilityHelper()));
      return instance;
    }
  }
}
