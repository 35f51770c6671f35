/*
 * Turns JSON text into a DepositConfirmation with Gson, through a private helper.
 */
package deposit

import com.google.gson.Gson

private fun decodeConfirmation(body: String?): DepositConfirmation =
  Gson().fromJson(body, DepositConfirmation::class.java)

fun parseConfirmation(confirmation: String?) = decodeConfirmation(confirmation)
