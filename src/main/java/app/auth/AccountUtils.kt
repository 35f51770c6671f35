/*
 * Turns the selected account's id into text, which is "null" when no account is selected.
 */
package app.auth

fun UserSessionManager.accountIdString(): String = selectedAccount?.accountId.toString()
