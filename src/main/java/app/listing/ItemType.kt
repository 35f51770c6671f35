/*
 * Each constant's ordinal is used as the numeric view type an item reports.
 */
package app.listing

enum class ItemType {
    Text,
    Profile,
    LotInfo,
    WebView,
    TermsAndConditions,
    BidIncrement
}
