package com.landanor.RitchieBros.event;

/**
 * The event for updating bidding bar.
 */
public class UpdateBiddingBar {

}
