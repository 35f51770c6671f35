package app.dalleLia

/**
 * Base for all Presenters.
 *
 */
interface BidPresenterBase : BidComponent
