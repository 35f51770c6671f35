package app.search;

import Gb.e_2;
import Gb.h_2;

public final class ProvideStoreFactory implements e_2<SearchPresenter2> {
    /**
     * Returns the SearchPresenter2 fixed in the module's constructor, passed through h_2.e.
     */
    public static SearchPresenter2 provideStore(FragmentModule fragmentModule) {
        return h_2.e(fragmentModule.getStore());
    }
}
