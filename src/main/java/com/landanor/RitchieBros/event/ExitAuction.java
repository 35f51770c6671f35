/*
 * Empty marker event without BaseEvent's posting helpers.
 */
package com.landanor.RitchieBros.event;

public class ExitAuction {

    public ExitAuction() {
    }
}
