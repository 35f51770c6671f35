/*
 * Base for events on a dedicated EventBus, separate from the library's default bus. Its companion
 * subscribes to that bus and records navigation state from RbNavigationEvent: native versus Astro
 * page, current tab and last fragment, so any code can query or log it. Instances post themselves
 * either plainly or sticky.
 */
package com.landanor.RitchieBros.event

import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.lang.ref.WeakReference

abstract class LifecycleEvent {

    companion object {

        @JvmField
        val lifecycleEventBus: EventBus = EventBus.builder().build()

        var isNative = false
            private set

        var tabId: String = ""
            private set

        val isAstro: Boolean
            get() = !isNative


        /**
         * Weak, so a recorded fragment can still be garbage-collected, after which getFragment
         * returns null.
         */
        private var fragmentRef: WeakReference<Fragment>? = null


        var fragmentType: Class<*>? = null
            private set

        fun getFragment(): Fragment? {
            val frag = fragmentRef
            return frag?.get()
        }

        init {
            lifecycleEventBus.register(this)
        }

        @Subscribe
        fun onRbNavigationEvent(event: RbNavigationEvent) {
            // TO_FRAGMENT replaces both fragment fields, and the other types leave them unchanged.
            when (event.eventType) {

                RbNavigationEvent.EventType.TO_NATIVE -> isNative = true
                RbNavigationEvent.EventType.TO_ASTRO -> isNative = false
                RbNavigationEvent.EventType.SWITCH_TAB -> tabId = event.tabId
                RbNavigationEvent.EventType.TO_FRAGMENT -> {
                    fragmentRef = event.fragmentRef
                    fragmentType = event.fragmentType
                }
            }
        }

        @JvmStatic
        fun describeState(): String {
            return this.toString()
        }

        override fun toString(): String {
            // At startup this reads "pageType = Astro, tabId = , fragmentType = null, fragment =
            // null".
            return "pageType = ${if (isNative) "Native" else "Astro"}, tabId = $tabId, fragmentType = $fragmentType, fragment = ${getFragment()}"
        }
    }

    fun postToLifecycle() {
        LifecycleEvent.lifecycleEventBus.post(this)
    }

    fun postToLifecycleSticky() {
        // Sticky posts stay retrievable by class, which AstroReadyEvent.isReady relies on.
        LifecycleEvent.lifecycleEventBus.postSticky(this)
    }
}
