/*
 * Returns the module's lifecycle owner and throws NullPointerException when the module holds null.
 */
package app.account;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Preconditions;

/**
 * Provides the profile screen's lifecycle through ProfileModule.provideLifecycleOwner.
 */
public final class ProfileModule_ProvideLifecycleOwnerFactory {
    public static LifecycleOwner provide(ProfileModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideLifecycleOwner());
    }
}
