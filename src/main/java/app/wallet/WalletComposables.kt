/*
 * Holds one lambda, built once through c_2.c with a fixed key and kept on the object. It takes a
 * composer and a bitmask of changes, and either skips its work or passes an icon, its content
 * description, a 24-unit size modifier and a tint to b0_2.b.
 */
package app.wallet

import I.b0_2
import I.i0_2
import O.l_2
import O.o_2
import W.c_2
import g9.t_2
import y0.h_2

object PaymentDetailsComposableSingletons {
    @Suppress("UNCHECKED_CAST")
    var `lambda-1`: (l_2, Int) -> Unit = c_2.c(629401301, false, fun(composer: l_2, changed: Int) {
        // skip when nothing changed and the composer allows skipping
        if ((changed and 3) == 2 && composer.i()) {
            composer.K()
        } else {
            // The o_2.J check wraps the body on both sides, so S and R are called as a pair or not
            // at all.
            if (o_2.J()) {
                o_2.S(
                    629401301,
                    changed,
                    -1,
                    "com.stripe.android.link.ui.wallet.ComposableSingletons${'$'}PaymentDetailsKt.lambda-1.<anonymous> (PaymentDetails.kt:128)"
                )
            }
            val icon = L.b_2.a(J.b_2.a_2.a)
            val contentDescription = h_2.a(t_2.h0, composer, 0)
            val tint = Q9.h_2.h(i0_2.a, composer, i0_2.b).d()
            b0_2.b(
                icon,
                contentDescription,
                androidx.compose.foundation.layout.t_2.q(androidx.compose.ui.d_2.a_5, N0.h_2.n(24)),
                tint,
                composer,
                384,
                0
            )
            if (o_2.J()) {
                o_2.R()
            }
        }
    }) as (l_2, Int) -> Unit
}
