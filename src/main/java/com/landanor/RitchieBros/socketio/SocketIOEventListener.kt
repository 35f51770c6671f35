/*
 * Callback that receives a named event with a payload of any type.
 */
package com.landanor.RitchieBros.socketio

interface SocketIOEventListener {
    fun <V> onReceiveEvent(eventName: String, data: V)
}
