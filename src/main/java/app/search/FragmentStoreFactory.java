/*
 * Passes a SearchPresenter through FragmentModule.provideStoreOwner as a SearchView, throwing
 * NullPointerException on a null result.
 */
package app.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FragmentStoreFactory {
    public static SearchView provideViewModelStore(FragmentModule fragmentModule, SearchPresenter searchPresenter) {
        return Preconditions.checkNotNullFromProvides(fragmentModule.provideStoreOwner(searchPresenter));
    }
}
