package com.landanor.RitchieBros.plugins

import com.landanor.RitchieBros.MainActivity

/**
 * Lifecycle hooks default to no-ops, so subclasses override only the ones they need.
 */
open class RBBasePlugin(val activity: MainActivity) {

    open fun onResume() {
        // left for overriding
    }

    open fun onPause() {
        // left for overriding
    }

    open fun destroy() {
        // left for overriding
    }

}
