package com.landanor.RitchieBros.util;

import android.net.Uri;

/**
 * Provides a URI depending on the scroll state
 */
public interface UriProvider {
    /**
     * Implementations choose the Uri from the expanded flag and offset held in scrollState.
     */
    Uri provide(ScrollState scrollState);
}
