/*
 * Keeps a sticky account-status event current. initialize stores the session manager and posts the
 * status at once, and each login-state or account-switch event posts it again.
 */
package com.landanor.RitchieBros.event

import account.AccountSwitchedEvent
import app.auth.UserSessionManager
import org.greenrobot.eventbus.Subscribe

class AccountStatusLifecycleEvent(@JvmField val loggedIn: Boolean, @JvmField val accountId: String) : BaseEvent() {

    companion object {

        private var loginManager: UserSessionManager? = null

        fun initialize(loginManager: UserSessionManager) {
            this.loginManager = loginManager
            updateStatus()
        }

        private fun updateStatus() {
            // Before initialize has run, updates are skipped silently.
            val loginManager: UserSessionManager = loginManager ?: return
            val isLoggedIn: Boolean = loginManager.isLoggedIn()
            // Being logged out, or logged in with no selected account, both yield "0".
            val accountId: String = if (loginManager.isLoggedIn()) (loginManager.getSelectedAccount()?.accountId ?: "0") else "0"
            AccountStatusLifecycleEvent(isLoggedIn, accountId).postSticky()
        }

        @Subscribe
        fun onLoginStateChangeEvent(event: LoginStateChangeEvent) {
            updateStatus()
        }

        @Subscribe
        fun onAccountSwitchedEvent(event: AccountSwitchedEvent) {
            updateStatus()
        }
    }
}
