/*
 * Field-less event; only its type carries meaning to subscribers.
 */
package com.landanor.RitchieBros.event;

public class ScrollToWatchlistItemEvent extends BaseEvent {

}
