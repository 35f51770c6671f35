/*
 * Assembles the object graph for the auctions screen and injects it into an AuctionsFragment. The
 * builder must receive both the view module and the app component before build. ComponentImpl then
 * creates the presenter from an interactor, which is built from app-level services, the module's
 * contexts and an auction loader. It hands the presenter and the other helpers to the fragment's
 * injectors.
 */
package com.landanor.RitchieBros.auctions;

import auction.search.AuctionCalendarLoader;
import auction.search.AuctionInteractor;
import auction.search.AuctionRepositoryModule;
import auction.search.AuctionsComponent;
import auction.search.AuctionsPresenter;
import auctionlist.AuctionsPresenterModule;
import auction.search.AuctionsViewModule;
import auction.search.ApplicationContextModule;
import auction.search.ContextModule;
import app.di.AppComponent;
import app.push.ApiErrorHandler;

import dagger.internal.Preconditions;

public final class DaggerAuctionsComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AuctionsViewModule fragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both inputs are required: build throws if either setter was never called, and each setter
     * already rejects null.
     */
    public AuctionsComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, AuctionsViewModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ComponentImpl(fragmentModule, appComponent);
    }

    public Builder fragmentModule(AuctionsViewModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }

  private static final class ComponentImpl implements AuctionsComponent {
    private final AuctionsViewModule fragmentModule;

    private final AppComponent appComponent;

    private final ComponentImpl self = this;

    private ComponentImpl(AuctionsViewModule fragmentModule,
        AppComponent appComponentParam) {
      this.fragmentModule = fragmentModule;
      this.appComponent = appComponentParam;
    }

    /**
     * Nothing here is cached; every call creates fresh objects, so each injection builds a new
     * loader, interactor and presenter.
     */
    private AuctionCalendarLoader auctionCalendarLoader() {
      return AuctionRepositoryModule.provideAuctionRepository(fragmentModule, Preconditions.checkNotNullFromComponent(appComponent.searchRepository()));
    }

    /**
     * checkNotNullFromComponent throws if the app component returns null for any of these
     * services.
     */
    private AuctionInteractor auctionInteractor() {
      return new AuctionInteractor(Preconditions.checkNotNullFromComponent(appComponent.lotService()),
          Preconditions.checkNotNullFromComponent(appComponent.accountStore()),
          ApplicationContextModule.provideApplicationContext(fragmentModule),
          ContextModule.provideContext(fragmentModule), auctionCalendarLoader());
    }

    private AuctionsPresenter presenter() {
      return AuctionsPresenterModule.providePresenter(fragmentModule, auctionInteractor());
    }

    private AuctionsFragment injectAuctionsFragment(AuctionsFragment instance) {
      AuctionsFragment_MembersInjector.injectPresenter(instance, presenter());
      AuctionsFragment_MembersInjector.injectStatusViewHandler(instance, Preconditions.checkNotNullFromComponent(appComponent.statusViewHandler()));
      // The same utilityHelper source serves as the fragment's toast helper and as the helper
      // inside the error handler built below.
      AuctionsFragment_MembersInjector.injectMessageHelper(instance, Preconditions.checkNotNullFromComponent(appComponent.utilityHelper()));
      AuctionsFragment_MembersInjector.injectErrorHandler(instance, errorHandler());
      return instance;
    }

    private ApiErrorHandler errorHandler() {
      return new ApiErrorHandler(Preconditions.checkNotNullFromComponent(appComponent.context()),
          Preconditions.checkNotNullFromComponent(appComponent.utilityHelper()));
    }

    @Override
    public void injectMembers(AuctionsFragment fragment) {
      injectAuctionsFragment(fragment);
    }
  }
}
