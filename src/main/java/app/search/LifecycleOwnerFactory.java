package app.search;

import androidx.lifecycle.y_2;

import Gb.e_2;
import Gb.h_2;

public final class LifecycleOwnerFactory implements e_2<y_2> {
    /**
     * Returns the module's fragment as a y_2, passed through h_2.e.
     */
    public static y_2 provideLifecycleOwner(FragmentModule fragmentModule) {
        return h_2.e(fragmentModule.getLifecycleOwner());
    }
}
