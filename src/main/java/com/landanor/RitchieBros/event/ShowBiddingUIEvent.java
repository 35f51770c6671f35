package com.landanor.RitchieBros.event;

/**
 * Does not extend BaseEvent, so it has no post helpers of its own.
 */
public class ShowBiddingUIEvent {
    // The event for showing bidding UI.
}
