/*
 * Wires the gallery screen's presenter into an ImagesFragment using Dagger's runtime helpers.
 * Builder collects a GalleryModule and an AppComponent, and build() passes both to
 * GalleryComponentImpl. Its initialize() chains ViewFactory, PresenterImplFactory and
 * PresenterFactory into providers. inject() then sets the fragment's presenter field through
 * ImagesFragmentInjector.
 */
package app.gallery;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.di.AppComponent;

public final class GalleryComponent {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private GalleryModule fragmentModule;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected here with an exception, so build() only has to catch a setter that was
      // never called.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder module(GalleryModule fragmentModule) {
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public GalleryInjector build() {
      // Each check throws if its setter was not called, so a component is never built with a
      // missing module or parent.
      Preconditions.checkBuilderRequirement(fragmentModule, GalleryModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new GalleryComponentImpl(fragmentModule, appComponent);
    }
  }

  private static final class GalleryComponentImpl implements GalleryInjector {
    private final GalleryComponentImpl self = this;

    private Provider<ImagesView> viewProvider;

    private Provider<ImagesPresenterImpl> presenterImplProvider;

    private Provider<ImagesPresenter> presenterProvider;

    private GalleryComponentImpl(GalleryModule fragmentModule, AppComponent appComponent) {

      initialize(fragmentModule, appComponent);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final GalleryModule fragmentModule,
        final AppComponent appComponent) {
      // viewProvider must exist before presenterImplProvider reads it. DoubleCheck caches its
      // first result, so each component hands out one view and one presenter, and the unscoped
      // impl factory is reached only through the cached presenterProvider.
      this.viewProvider = DoubleCheck.provider(ViewFactory.create(fragmentModule));
      this.presenterImplProvider = PresenterImplFactory.create(viewProvider);
      this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(fragmentModule, presenterImplProvider));
    }

    @Override
    public void inject(ImagesFragment fragment) {
      injectImagesFragment(fragment);
    }

    private ImagesFragment injectImagesFragment(ImagesFragment instance) {
      // presenterProvider.get() returns the same cached instance each time, so two fragments
      // injected through one component share a presenter.
      ImagesFragmentInjector.injectPresenter(instance, presenterProvider.get());
      return instance;
    }
  }
}
