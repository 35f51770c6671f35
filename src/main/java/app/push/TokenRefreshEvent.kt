/*
 * Event type whose delivery makes FcmRegistrar check the push token again and possibly register it
 * again.
 */
package app.push

import com.landanor.RitchieBros.event.BaseEvent

class TokenRefreshEvent : BaseEvent()
