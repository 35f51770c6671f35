package app.auction.entry

/**
 * The step AuctionEntryResolver chose. showsTerms is set for the steps that open the terms.
 */
class DefaultEntryStep(
    override val state: CalveLixStatus,
    val showsTerms: Boolean = false,
) : CalveLixUiState
