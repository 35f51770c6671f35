/*
 * Assembles the watchlist screen's dependencies: a builder collects a WatchlistPresenterHolder
 * module and the AppComponent, and build returns an object whose inject call fills a
 * WatchlistFragment. inject sets the fragment's config, shared preferences, presenter, status view
 * handler and toast builder, each through WatchlistFragmentInjector. The presenter is built from
 * the module's contract, several app-level services and a MessageNotifier, then passed with the
 * module to WatchlistViewFactory. Both setters must be called before build.
 */
package com.landanor.RitchieBros.watchlist;

import dagger.internal.Preconditions;

import app.push.MessageNotifier;
import app.push.NotifierFactory;
import app.push.NotifierInjector;
import app.watchlist.WatchlistFragmentCallback;
import watchlistdi.WatchlistFragmentInjector;
import watchlistdi.WatchlistPresenterContractFactory;
import app.watchlist.WatchlistPresenterHolder;
import watchlistdi.WatchlistViewFactory;
import app.watchlist.WatchlistView;

import app.di.AppComponent;

public final class WatchlistComponent {
  public static WatchlistComponentBuilder builder() {
    return new WatchlistComponentBuilder();
  }

  public static final class WatchlistComponentBuilder {
    private WatchlistPresenterHolder module;

    private AppComponent appComponent;

    private WatchlistComponentBuilder() {
    }

    /**
     * Rejects null at once, so a missing value is caught here rather than at inject time; calling
     * it again replaces the earlier module.
     */
    public WatchlistComponentBuilder setModule(WatchlistPresenterHolder module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public WatchlistComponentBuilder setDependencies(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public WatchlistFragmentCallback build() {
      // Throws IllegalStateException naming the missing type if setModule or setDependencies was
      // never called.
      Preconditions.checkBuilderRequirement(module, WatchlistPresenterHolder.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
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
     * No instance is cached: each inject call builds a new presenter and notifier and asks
     * appComponent for every service again, so accountStore is read twice per call, once here and
     * once for the presenter.
     */
    private WatchlistFragment injectWatchlistFragment(WatchlistFragment instance) {
      WatchlistFragmentInjector.injectWatchlistConfig(instance, Preconditions.checkNotNullFromComponent(appComponent.accountStore()));
      WatchlistFragmentInjector.injectSharedPreferences(instance, Preconditions.checkNotNullFromComponent(appComponent.sharedPreferences()));
      WatchlistFragmentInjector.injectWatchlistPresenter(instance, watchlistView());
      WatchlistFragmentInjector.injectStatusViewHandler(instance, Preconditions.checkNotNullFromComponent(appComponent.statusViewHandler()));
      WatchlistFragmentInjector.injectToastNotificationBuilder(instance, Preconditions.checkNotNullFromComponent(appComponent.utilityHelper()));
      return instance;
    }

    private WatchlistView watchlistView() {
      return WatchlistViewFactory.provide(module, watchlistPresenter());
    }

    private WatchlistPresenter watchlistPresenter() {
      // The argument order follows the WatchlistPresenter constructor; checkNotNullFromComponent
      // throws NullPointerException if any provision method returns null.
      return new WatchlistPresenter(WatchlistPresenterContractFactory.provide(module), Preconditions.checkNotNullFromComponent(appComponent.accountStore()), Preconditions.checkNotNullFromComponent(appComponent.appSettings()), messageNotifier(), Preconditions.checkNotNullFromComponent(appComponent.dalleLiaAuthApi()), Preconditions.checkNotNullFromComponent(appComponent.oauthRepository()));
    }

    private MessageNotifier messageNotifier() {
      // utilityHelper is requested twice, once to create the notifier and once more to set its
      // reporter after creation.
      return injectMessageNotifier(NotifierFactory.create(Preconditions.checkNotNullFromComponent(appComponent.utilityHelper())));
    }

    private MessageNotifier injectMessageNotifier(MessageNotifier instance) {
      NotifierInjector.injectReporter(instance, Preconditions.checkNotNullFromComponent(appComponent.utilityHelper()));
      return instance;
    }
  }
}
