/*
 * Contract for a loader view that can be started, stopped and given a URL.
 */
package com.landanor.RitchieBros.plugins.loaders;

import android.view.View;

public interface LoaderPlugin {
    void start();

    void stop();

    void setUrl(String url);

    View getView();
}
