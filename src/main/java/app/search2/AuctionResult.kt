/*
 * Treats a search result as an auction result when its auction field is non-null.
 */
package app.search2

import com.landanor.RitchieBros.api.datamodel.SearchResultItem

fun SearchResultItem.isAuctionResult() = auction != null
