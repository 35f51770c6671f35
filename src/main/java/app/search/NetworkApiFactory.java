package app.search;

import Gb.e_2;
import Gb.h_2;
import app.search3.SearchConfig;

public final class NetworkApiFactory implements e_2<SearchConfig> {
    /**
     * Returns the SearchConfig given to the FragmentModule constructor, via h_2.e.
     */
    public static SearchConfig provideApi(FragmentModule fragmentModule) {
        return h_2.e(fragmentModule.getApi());
    }
}
