/*
 * A lifecycle event whose sticky presence on the lifecycle bus is what isReady reports.
 */
package com.landanor.RitchieBros.event

class AstroReadyEvent : LifecycleEvent() {

    companion object {
        @JvmStatic
        val isReady: Boolean
            get() {
                return LifecycleEvent.lifecycleEventBus.getStickyEvent(AstroReadyEvent::class.java) != null
            }
    }
}
