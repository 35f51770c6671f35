/*
 * Module-internal exception that carries only a caller-supplied message.
 */
package com.landanor.RitchieBros.auctions

internal class AuctionDetailsNavigationException(msg: String) : Exception(msg)
