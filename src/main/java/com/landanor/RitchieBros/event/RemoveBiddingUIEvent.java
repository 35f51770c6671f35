package com.landanor.RitchieBros.event;

/**
 * The event for removing bidding UI.
 */
public class RemoveBiddingUIEvent {

}
