/*
 * Pairs a details-screen item with the tab to open first and the listing facts a search result
 * already carries. The SearchResultItem constructor delegates to the ItemDetailsResultItem one,
 * which sets origin (ORIGIN_UNSET unless the item has one), url and an UNKNOWN buying format. The
 * delegating body then overwrites name, buying format and ironclad.
 */
package app.bidding3

import com.landanor.RitchieBros.api.datamodel.SearchResultItem
import com.landanor.RitchieBros.api.datamodel.SearchResultItem.BuyingFormat
import com.landanor.RitchieBros.api.datamodel.hawk.Origin

class ItemRequest {
    val item: ItemDetailsResultItem
    val startingTab: String
    var origin: Origin
        private set
    private var buyingFormat: BuyingFormat
    private var url: String? = null
    private var name: String? = null
    private var ironclad = false
    private var auctionDate: String? = null
    private var auctionName: String? = null
    private var sellingOn: String? = null

    constructor(item: SearchResultItem, startingTab: String) : this(
        ItemDetailsResultItem.fromSearchResult(item),
        startingTab
    ) {
        name = item.getName()
        buyingFormat = item.buyingFormatEnum
        ironclad = item.isIronclad
        // The auction date, the auction name and sellingOn are kept only when an auction exists,
        // although sellingOn comes from the item itself.
        if (item.auction != null) {
            auctionDate = item.auction.date
            auctionName = item.auction.name
            sellingOn = item.sellingOn
        }
    }

    constructor(item: ItemDetailsResultItem, startingTab: String) {
        this.item = item
        origin = Origin.ORIGIN_UNSET
        this.startingTab = startingTab
        item.origin?.let {
            origin = it
        }
        buyingFormat = BuyingFormat.UNKNOWN
        url = item.url
        name = null
    }
}
