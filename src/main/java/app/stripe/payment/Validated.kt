/*
 * Immutable holder for a client secret, a flow outcome, a cancel flag, and optional source and
 * account identifiers.
 */
package app.stripe.payment

import com.stripe.android.model.Source

data class Validated internal constructor(
    val clientSecret: String,
    val flowOutcome: Int,
    val canCancelSource: Boolean,
    val sourceId: String?,
    private val source: Source?,
    val stripeAccountId: String?
)
