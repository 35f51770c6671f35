package com.landanor.RitchieBros.plugins;

import android.os.Bundle;
import android.view.View;

// Public interface to support saving and restoring WebViews to support the history stack.
public interface NavigationStackFrame {
    public boolean hasActiveView();
    @Deprecated
    public boolean hasWebView();
    public View getView();
    /**
     * Pairs with restoreInactiveViewFromSave, so a frame can drop its view while staying in the
     * stack and rebuild it later.
     */
    public void saveAndDestroyView();
    public void restoreInactiveViewFromSave();
    public void destroyFrame();
    public void reload();
    public String getUrl();

    public void saveStateToBundle(Bundle outState);
    public void restoreStateFromBundle(Bundle savedInstanceState);
}
