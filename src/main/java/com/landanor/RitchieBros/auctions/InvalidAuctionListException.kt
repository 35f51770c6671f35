/*
 * Module-internal IllegalArgumentException thrown with no message or cause.
 */
package com.landanor.RitchieBros.auctions

internal class InvalidAuctionListException : IllegalArgumentException()
