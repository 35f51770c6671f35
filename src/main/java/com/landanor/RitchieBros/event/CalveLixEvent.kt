/*
 * A BaseEvent with a mutable isTimedAuctionLots flag, false unless given.
 */
package com.landanor.RitchieBros.event

class CalveLixEvent(var isTimedAuctionLots: Boolean = false) : BaseEvent()
