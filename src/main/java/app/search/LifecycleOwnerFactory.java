package app.search;

import androidx.lifecycle.LifecycleOwner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LifecycleOwnerFactory {
    /**
     * Returns the module's fragment as a LifecycleOwner, passed through Preconditions.checkNotNullFromProvides.
     */
    public static LifecycleOwner provideLifecycleOwner(FragmentModule fragmentModule) {
        return Preconditions.checkNotNullFromProvides(fragmentModule.getLifecycleOwner());
    }
}
