/*
 * A BaseEvent with a mutable isTimedAuctionLots flag that defaults to false.
 */
package com.landanor.RitchieBros.event

class CalveLixAsGuestEvent(var isTimedAuctionLots: Boolean = false) : BaseEvent()
