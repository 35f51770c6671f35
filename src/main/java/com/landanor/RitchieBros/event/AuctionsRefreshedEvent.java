package com.landanor.RitchieBros.event;

/**
 * This event describes the state when auctions have been refreshed/reloaded
 * */
public class AuctionsRefreshedEvent extends BaseEvent {
}
