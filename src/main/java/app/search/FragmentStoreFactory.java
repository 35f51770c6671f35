package app.search;

import Gb.e_2;
import Gb.h_2;

public final class FragmentStoreFactory implements e_2<SearchView> {
    /**
     * Exposes the built presenter as its SearchView; the module returns the same object.
     */
    public static SearchView provideViewModelStore(FragmentModule fragmentModule, SearchPresenter searchPresenter) {
        return h_2.e(fragmentModule.provideStoreOwner(searchPresenter));
    }
}
