/*
 * Declares an event type that adds no members to BaseEvent.
 */
package app.auth

import com.landanor.RitchieBros.event.BaseEvent

class AuthEvent: BaseEvent() {


}
