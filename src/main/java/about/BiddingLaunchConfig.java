/*
 * Builder gathers an AboutModule and an AppComponent and rejects null for either one. build checks
 * that both were set before it creates a Component. On each inject, the Component makes a new
 * AboutPresenter from the module's view and config and the app component's Gson. It passes that
 * presenter through the module's providePresenter and stores the result in the fragment's
 * presenter field.
 */
package about;

import app.di.AppComponent;

import dagger.internal.Preconditions;

/**
 * Wires the about graph and injects AboutFragment; obtain an instance only through builder().
 */
public final class BiddingLaunchConfig {

  /**
   * This is private, so the class is never instantiated and serves only as the holder of
   * builder().
   */
  private BiddingLaunchConfig() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AboutModule aboutModule;
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder aboutModule(AboutModule aboutModule) {
      this.aboutModule = Preconditions.checkNotNull(aboutModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Component build() {
      // Throws IllegalStateException naming the module when its setter was never called.
      Preconditions.checkBuilderRequirement(aboutModule, AboutModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new Component(aboutModule, appComponent);
    }
  }

  public static final class Component {
    private final AboutModule aboutModule;
    private final AppComponent appComponent;

    private Component(AboutModule aboutModule, AppComponent appComponent) {
      this.aboutModule = aboutModule;
      this.appComponent = appComponent;
    }

    private AboutPresenter aboutPresenter() {
      // Throws if the app component returns a null Gson.
      return new AboutPresenter(aboutModule.provideAboutView(), aboutModule.provideAboutConfig(),
          Preconditions.checkNotNullFromComponent(appComponent.gson()));
    }

    public void inject(AboutFragment instance) {
      // A null from providePresenter throws rather than leaving presenter unset.
      instance.presenter = Preconditions.checkNotNullFromProvides(aboutModule.providePresenter(aboutPresenter()));
    }
  }
}
