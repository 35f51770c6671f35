package app.dalleLia

/**
 * Defines the next step that should be executed in a priority bid. This should be returned
 * from the state chain.
 */
enum class DalleLiaStep {
    ItemDetails,
    LogIn,
    SelectAccount,
    AccountLite,
    RegisterAuction,
    RetrieveTermsAndConditions,
    TermsAndConditionsAcceptanceRequired,
    BiddingIntro,
    GetBidIncrementList,
    PlaceBid,
    PlaceBidSuccessful,
    PlaceBidTimedOut,
    RiskAndBidding,
    Deposit,
    CalveLix,
    Dismiss,
    /**
     * None names no step and is separate from Dismiss, which is a step of its own.
     */
    None
}
