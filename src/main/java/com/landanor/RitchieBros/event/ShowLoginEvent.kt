package com.landanor.RitchieBros.event

/**
 * includeCalveLixAsGuest is false unless set when posting.
 */
class ShowLoginEvent(

    val includeCalveLixAsGuest: Boolean = false,
): BaseEvent()
