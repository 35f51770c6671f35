/*
 * Builds the presenter for an enter-auction step and writes it into that step's presenter field.
 * The builder needs both a CalveLixModule and an AppComponent before build(). inject then combines
 * the module's view, lifecycle owner and view models with the app component's services into a new
 * CalveLixPresenter. It passes that presenter through the module's providePresenter and assigns
 * the result to the fragment.
 */
package di;

import app.auction.entry.CalveLixModule;
import app.auction.entry.CalveLixPresenter;
import app.di.AppComponent;

import dagger.internal.Preconditions;

import entry.EnterAuctionFragment;

/**
 * Injects a step of the enter-auction dialog: its presenter, built from the step's CalveLixModule
 * and the app component.
 */
public final class CalveLixComponent {
  private final CalveLixModule module;

  private final AppComponent appComponent;

  private CalveLixComponent(CalveLixModule module, AppComponent appComponent) {
    this.module = module;
    this.appComponent = appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(EnterAuctionFragment instance) {
    // The fragment's field gets whatever providePresenter returns, and a freshly built presenter
    // is its input on every call.
    instance.presenter = module.providePresenter(calveLixPresenter());
  }

  /**
   * Every inject builds a new presenter; the view models come from the step's ViewModelProvider.
   */
  private CalveLixPresenter calveLixPresenter() {
    // Each app-component service is null-checked as it is fetched, so a component that returns
    // null fails here with an exception instead of inside the presenter.
    return new CalveLixPresenter(
        module.getCalveLixView(),
        module.createViewModel(Preconditions.checkNotNullFromComponent(appComponent.hawkService())),
        module.createUserInfoViewModel(Preconditions.checkNotNullFromComponent(appComponent.authSession())),
        Preconditions.checkNotNullFromComponent(appComponent.notificationManager()),
        Preconditions.checkNotNullFromComponent(appComponent.appSettings()),
        module.getLifecycleOwner());
  }

  public static final class Builder {
    private CalveLixModule module;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder module(CalveLixModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public CalveLixComponent build() {
      // Both requirements are checked before construction, and a missing module or app component
      // throws IllegalStateException.
      Preconditions.checkBuilderRequirement(module, CalveLixModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new CalveLixComponent(module, appComponent);
    }
  }
}
