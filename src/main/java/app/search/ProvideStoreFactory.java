package app.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideStoreFactory {
    /**
     * Returns the SearchPresenter2 fixed in the module's constructor, passed through Preconditions.checkNotNullFromProvides.
     */
    public static SearchPresenter2 provideStore(FragmentModule fragmentModule) {
        return Preconditions.checkNotNullFromProvides(fragmentModule.getStore());
    }
}
