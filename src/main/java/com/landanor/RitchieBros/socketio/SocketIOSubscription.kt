/*
 * Pairs a listing id with the listener for that listing's events.
 */
package com.landanor.RitchieBros.socketio

data class SocketIOSubscription(var listingId: String, var eventListener: SocketIOEventListener)
