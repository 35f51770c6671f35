package app.auction.entry

import app.push.Startable

/**
 * What the enter-auction dialog's steps ask of their presenter.
 */
interface CalveLixContract : Startable {
    fun onViewReady()

    fun registerForAuction()

    fun onAccountSelected(accountId: String)

    fun acceptTermsAndConditions()

    fun loadAccounts()
}
