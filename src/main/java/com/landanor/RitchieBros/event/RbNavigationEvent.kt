/*
 * A navigation event on the lifecycle bus whose constructor turns an optional fragment into its
 * runtime class and a weak reference to it.
 */
package com.landanor.RitchieBros.event

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

class RbNavigationEvent @JvmOverloads constructor(
    val eventType: EventType,
    fragment: Fragment? = null,
    val screenType: ScreenType = ScreenType.UNKNOWN,
    val tabId: String = ""
) : LifecycleEvent() {

    enum class EventType {
        TO_NATIVE,
        TO_ASTRO,
        SWITCH_TAB,
        TO_FRAGMENT
    }

    enum class ScreenType {
        NATIVE, ASTRO, UNKNOWN;

    }

    /**
     * This is null when no fragment is given, and fragmentRef then wraps null.
     */
    val fragmentType: Class<*>? = fragment?.javaClass
    val fragmentRef: WeakReference<Fragment> = WeakReference(fragment)
}
