package com.landanor.RitchieBros.event;

/**
 * The event for removing the bidding loading view.
 */
public class RemoveBiddingLoadingViewEvent {

}
