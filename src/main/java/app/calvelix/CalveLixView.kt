package app.calvelix

import app.di.StringProvider

/**
 * Contract to define a View to allow communhnication with the
 *  dialog fragment. Allows a MVP style architecture between Fragment
 *  and logic container (CalveLixPresenter)
 */
interface CalveLixView {
    /**
     * Tell the view to set the lot range description
     *
     * @param rangeStart start of range to show
     * @param rangeEnd end of range to show
     */
    fun showLotRange(rangeStart: String, rangeEnd: String)

    /**
     * Tell the view that no lot range is available
     */
    fun showLotRangeUnavailable()

    /**
     * Tell the view to show the sale date title and subtitle (date)
     *
     * @param title the sale date title
     * @param subtitle the sale date subtitle
     */
    fun showSaleDates(title: StringProvider, subtitle: StringProvider)

    /**
     * Tell the view to tell the user the the bidding window is unavailable for TAL
     */
    fun showDateUnavailable()

    /**
     * Tell the view to close the dialog
     */
    fun dismiss()

    /**
     * Tell the view to tell the user that an error has occurred
     */
    fun showDateError()

    /**
     * Tell the view the user has logged in
     */
    fun onLoggedIn()

    /**
     * Tell the view to refresh the login state logic group layout state
     */
    fun refreshLoginState()

    /**
     * Tell the view to show the tal prompt
     */
    fun showTalPrompt()
}
