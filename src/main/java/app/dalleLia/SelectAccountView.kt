package app.dalleLia

/**
 * Joins the bid-view callbacks with list display and adds no members.
 */
interface SelectAccountView : BaseBidView, ResultListView
