/*
 * Declares an empty watchlist item type with no members or behavior.
 */
package com.landanor.RitchieBros.models.watchlist

class BaseWatchlistItem {
}
