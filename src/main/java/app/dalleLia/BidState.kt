/*
 * Declares the read-only view of one resolved bid-flow state: the next step, the BidContext
 * carried forward, toast text and severity, effects and their error.
 */
package app.dalleLia

import app.di.StringProvider
import app.verify.flow.ToastType
import com.landanor.RitchieBros.norrovo.BidContext

interface BidState {
    val step: DalleLiaStep
    val isLoading: Boolean
    val bidContext: BidContext?
    val message: StringProvider?
    val analyticsName: String?
    val effects: List<PlaceBidError>
    val exception: Throwable?
    val severity: ToastType
    val operation: DalleLiaEffect
}
