/*
 * Lists backend operations, each paired with the lowercase-camel string id carried in id, for use
 * wherever an operation must be named as text.
 */
package analytics3

enum class ApiMethod(val id: String) {
    GetWatchlist("getWatchlist"),
    GetAuctions("getAuctions"),
    GetTermsAndConditions("getTermsAndConditions"),
    AcceptTermsAndConditions("acceptTermsAndConditions"),
    RegisterAuction("registerAuction"),
    GetBidIncrementList("getBidIncrementList"),
    PlaceBid("placeBid"),
    Search("search"),
    SearchRoot("searchRoot"),
    PartialRegionTree("partialRegionTree"),
    GeolocatedSlides("geolocatedSlides"),
    UserInfo("userInfo"),
    GetAuctionImage("auctionImage"),
    GetPaymentConfiguration("getPaymentConfiguration"),
    LoadPaysafeHtml("loadPaysafeHtml"),
    /**
     * None gives a valid entry with id "none" when no real operation applies.
     */
    None("none"),
}
