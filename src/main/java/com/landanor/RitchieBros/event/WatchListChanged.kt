package com.landanor.RitchieBros.event

/**
 * Represent when watch list data has been changed
 *
 */
class WatchListChanged : BaseEvent()
