/*
 * Holds one lambda with an e_2 receiver, built once through c_2.c. Its body calls
 * BiddingLaunchConfig.U with the composer and has no skip check.
 */
package app.wallet

import O.l_2
import O.o_2
import W.c_2
import u.e_2

object WalletScreenComposableSingletons {
    @Suppress("UNCHECKED_CAST")
    var `lambda-1`: e_2.(l_2, Int) -> Unit = c_2.c(-98271866, false, fun e_2.(composer: l_2, changed: Int) {
        // o_2.S and o_2.R run only when o_2.J returns true.
        if (o_2.J()) {
            o_2.S(
                -98271866,
                changed,
                -1,
                "com.stripe.android.link.ui.wallet.ComposableSingletons${'$'}WalletScreenKt.lambda-1.<anonymous> (WalletScreen.kt:111)"
            )
        }
        BiddingLaunchConfig.U(composer, 0)
        if (o_2.J()) {
            o_2.R()
        }
    }) as e_2.(l_2, Int) -> Unit
}
