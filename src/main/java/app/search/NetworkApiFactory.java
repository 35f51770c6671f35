package app.search;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.search3.SearchConfig;

public final class NetworkApiFactory {
    /**
     * Returns the SearchConfig given to the FragmentModule constructor, via Preconditions.checkNotNullFromProvides.
     */
    public static SearchConfig provideApi(FragmentModule fragmentModule) {
        return Preconditions.checkNotNullFromProvides(fragmentModule.getApi());
    }
}
