/*
 * Event carrying a new base URL string as a public field.
 */
package com.landanor.RitchieBros.event;

public class BaseUrlChangedEvent extends BaseEvent {

    public String baseUrl;

    public BaseUrlChangedEvent(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
