/*
 * Event carrying the list position and asset id of a deleted watch item.
 */
package com.landanor.RitchieBros.event

class WatchItemDelete(val adapterPosition : Int, val assetGUID : String?) : BaseEvent()
