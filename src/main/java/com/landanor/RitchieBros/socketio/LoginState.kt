/*
 * Two-state flag recording whether the user is logged in.
 */
package com.landanor.RitchieBros.socketio

enum class LoginState {
    LOGGED_IN,
    NOT_LOGGED_IN
}
