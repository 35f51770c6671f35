/*
 * Wires a ProfileFragment to its presenter and to shared app services. A caller gets a builder,
 * supplies both a ProfileModule and an AppComponent, and build() returns a ProfileInjector. Its
 * inject() then fills the fragment's fields through ProfileFragment_MembersInjector. Each inject
 * call builds a fresh ProfilePresenter from the module plus values the AppComponent provides.
 */
package app.account;

import app.di.AppComponent;
import dagger.internal.Preconditions;

public final class ProfileComponent {

    public static ProfileComponentBuilder builder() {
        return new ProfileComponentBuilder();
    }

    private static final class ProfileComponentImpl implements ProfileInjector {
        private final AppComponent appComponent;
        private final ProfileComponentImpl profileComponentImpl;
        private final ProfileModule profileModule;

        private ProfileComponentImpl(ProfileModule profileModule, AppComponent appComponentParam) {
            this.profileComponentImpl = this;
            this.profileModule = profileModule;
            this.appComponent = appComponentParam;
        }

        /**
         * Fills all five fragment fields. Go by the code rather than the names: session receives
         * appSettings() and userInfoRepository receives authSession(). checkNotNullFromComponent
         * throws if the AppComponent returns null.
         */
        private ProfileFragment injectProfileFragment(ProfileFragment instance) {
            ProfileFragment_MembersInjector.injectPresenter(instance, providePresenter());
            ProfileFragment_MembersInjector.injectAlertHandler(instance, Preconditions.checkNotNullFromComponent(this.appComponent.utilityHelper()));
            ProfileFragment_MembersInjector.injectSession(instance, Preconditions.checkNotNullFromComponent(this.appComponent.appSettings()));
            ProfileFragment_MembersInjector.injectUserManager(instance, Preconditions.checkNotNullFromComponent(this.appComponent.authSession()));
            ProfileFragment_MembersInjector.injectStatusViewHandler(instance, Preconditions.checkNotNullFromComponent(this.appComponent.statusViewHandler()));
            return instance;
        }

        private ProfilePresenter providePresenter() {
            return ProfilePresenterFactory.provide(this.profileModule, createRequestParams());
        }

        /**
         * Collects the presenter's inputs in constructor order: app settings, auth service, then
         * the view and lifecycle owner from the module, then the user info model.
         */
        private ProfilePresenterArgs createRequestParams() {
            return new ProfilePresenterArgs(Preconditions.checkNotNullFromComponent(this.appComponent.appSettings()), Preconditions.checkNotNullFromComponent(this.appComponent.authService()), ProfileModule_ProvideViewFactory.provide(this.profileModule), ProfileModule_ProvideLifecycleOwnerFactory.provide(this.profileModule), provideSettings());
        }

        /**
         * Derives the user info model from the module and authSession(). A new one is requested
         * for every presenter built.
         */
        private UserInfoModel provideSettings() {
            return ProfileModule_ProvideUserInfoModelFactory.provide(this.profileModule, Preconditions.checkNotNullFromComponent(this.appComponent.authSession()));
        }

        @Override // app.account.ProfileInjector
        public void inject(ProfileFragment profileFragment) {
            injectProfileFragment(profileFragment);
        }
    }

    public static final class ProfileComponentBuilder {
        private AppComponent appComponent;
        private ProfileModule profileModule;

        private ProfileComponentBuilder() {
        }

        /**
         * Null is rejected here with an exception, not later at build().
         */
        public ProfileComponentBuilder setModule(ProfileModule profileModuleParam) {
            this.profileModule = Preconditions.checkNotNull(profileModuleParam);
            return this;
        }

        public ProfileComponentBuilder setAppComponent(AppComponent appComponentParam) {
            this.appComponent = Preconditions.checkNotNull(appComponentParam);
            return this;
        }

        /**
         * Both setters are required: build() throws IllegalStateException naming the missing class
         * if either was never called.
         */
        public ProfileInjector build() {
            Preconditions.checkBuilderRequirement(this.profileModule, ProfileModule.class);
            Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
            return new ProfileComponentImpl(this.profileModule, this.appComponent);
        }
    }
}
