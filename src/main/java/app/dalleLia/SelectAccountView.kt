package app.dalleLia

/**
 * Joins the bid-view callbacks with list display, plus the confirm button's states.
 */
interface SelectAccountView : BaseBidView, ResultListView {
    fun setupViews()
    fun enableContinue()
    fun disableContinue()
    fun showProgress()
}
