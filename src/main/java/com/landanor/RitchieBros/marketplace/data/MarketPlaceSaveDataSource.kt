/*
 * Declares another marketplace source type with exactly the MarketPlaceDataSource contract and no
 * members of its own.
 */
package com.landanor.RitchieBros.marketplace.data

interface MarketPlaceSaveDataSource : MarketPlaceDataSource
