package com.landanor.RitchieBros.plugins

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.landanor.RitchieBros.MainActivity

/**
 * Lifecycle hooks default to no-ops, so subclasses override only the ones they need. They follow
 * the activity's resume, pause and destroy.
 */
open class RBBasePlugin(val activity: MainActivity) {

    init {
        activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) = this@RBBasePlugin.onResume()

            override fun onPause(owner: LifecycleOwner) = this@RBBasePlugin.onPause()

            override fun onDestroy(owner: LifecycleOwner) = destroy()
        })
    }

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
