/*
 * Request body for device registration: instance id, operating system, locale and time zone, all
 * set once by the constructor. Fields stay public, so Gson can serialize them under these names.
 */
package com.landanor.RitchieBros.api.datamodel;

public class RegistrationRequest {

    public String instanceId;
    public String os;
    public String locale;
    public String deviceTimezone;

    public RegistrationRequest(String instanceId, String os, String locale, String deviceTimezone) {
        this.instanceId = instanceId;
        this.os = os;
        this.locale = locale;
        this.deviceTimezone = deviceTimezone;
    }

}
