/*
 * Socket connection states: connected, reconnecting, or retry failed.
 */
package com.landanor.RitchieBros.socketio

enum class SocketConnectionStatus {
    CONNECTED,
    RE_CONNECTION,
    RETRY_FAILED,
}
