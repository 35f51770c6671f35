/*
 * Gives subclasses methods to post themselves to the default EventBus, either plainly or as sticky
 * events.
 */
package com.landanor.RitchieBros.event;

import org.greenrobot.eventbus.EventBus;

public class BaseEvent {

    public void postToDefault() {
        EventBus.getDefault().post(this);
    }

    public void postSticky() {
        EventBus.getDefault().postSticky(this);
    }
}
