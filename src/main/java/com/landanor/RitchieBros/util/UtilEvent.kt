/*
 * Declares an empty event type that extends BaseEvent and adds no members.
 */
package com.landanor.RitchieBros.util

import com.landanor.RitchieBros.event.BaseEvent

class UtilEvent : BaseEvent()
