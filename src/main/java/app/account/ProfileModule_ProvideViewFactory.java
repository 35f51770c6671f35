/*
 * Returns the module's profile view and throws NullPointerException when it is null.
 */
package app.account;

import dagger.internal.Preconditions;

/**
 * Provides the profile view through ProfileModule.provideView.
 */
public final class ProfileModule_ProvideViewFactory {
    public static ProfileView provide(ProfileModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideView());
    }
}
