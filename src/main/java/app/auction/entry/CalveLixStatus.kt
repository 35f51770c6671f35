/*
 * Lists the states the auction-entry flow can report to its manager through handleAttendState;
 * CalveLixUiState.isError treats a fixed subset of these as error states.
 */
package app.auction.entry

enum class CalveLixStatus {
    SearchResult,
    NoReachability,
    Login,
    Error,
    UnknownError,
    ShowCautionStatus,
    AccountLite,
    AccountSelection,
    AccountSelectionError,
    AccountSelectedNonValidUser,
    AccountSelected,
    Verification,
    Dismiss,
    Unregistered,
    /**
     * Also reported, with an exception and null user info, when registration verification fails.
     */
    Registered,
    PostRegistrationUserInfoError,
    RegistrationError,
    ProceedToCheckTermsAndConditions,
    CheckTermsAndConditions,
    FetchTermsAndConditions,
    ShowTermsAndConditions,
    ServerShowsUserHasAlreadyRegistered,
    TermsAndConditionsCheckError,
    TermsAndConditionsFetchError,
    TermsAndConditionsAcceptError,
    TermsAndConditionsAccepted,
    CalveLix,
    CalveLixForTAL,
    CalveLixError,
    MaximizeBidding,
    ShowEnterDifferentAuctionDialog,
    RequestToAttendAsGuest,
    CalveLixAsGuest,
    CalveLixAsGuestForTAL,
    CalveLixWithPinForTAL,
}
