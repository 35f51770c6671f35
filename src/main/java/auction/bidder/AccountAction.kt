/*
 * Next steps that a bidder account's bidding state resolves to.
 */
package auction.bidder

enum class AccountAction {
    ALL_IS_WELL, INCREASE_LIMITS, ENABLE_ONLINE_BIDDING, RISK_ASSESSMENT, DEPOSIT, CAUTION
}
