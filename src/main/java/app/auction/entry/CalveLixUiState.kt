package app.auction.entry

interface CalveLixUiState {
    val state: CalveLixStatus
    /**
     * True only for states in this set. It includes non-failure states such as CalveLix and
     * Dismiss. A status not listed here counts as false.
     */
    val isError: Boolean
        get() = setOf(
            CalveLixStatus.NoReachability,
            CalveLixStatus.Login,
            CalveLixStatus.Error,
            CalveLixStatus.ShowCautionStatus,
            CalveLixStatus.Verification,
            CalveLixStatus.AccountSelectionError,
            CalveLixStatus.UnknownError,
            CalveLixStatus.Dismiss,
            CalveLixStatus.CalveLix,
            CalveLixStatus.CalveLixForTAL,
            CalveLixStatus.CalveLixError,
            CalveLixStatus.MaximizeBidding,
            CalveLixStatus.ShowEnterDifferentAuctionDialog,
            CalveLixStatus.CalveLixAsGuest,
            CalveLixStatus.CalveLixAsGuestForTAL,
            CalveLixStatus.CalveLixWithPinForTAL,
            CalveLixStatus.RegistrationError,
            CalveLixStatus.PostRegistrationUserInfoError,
            CalveLixStatus.TermsAndConditionsCheckError,
            CalveLixStatus.TermsAndConditionsFetchError,
            CalveLixStatus.TermsAndConditionsAcceptError
        ).contains(state)
}
