/*
 * Builds the resend loader once, when the object is first used, by wrapping the private content
 * object; resendLoader shares the result.
 */
package app.verification

import I.i0_2
import I.v0_2
import N0.h_2
import O.l_2
import O.o_2
import W.c_2
import androidx.compose.foundation.layout.t_2
import androidx.compose.ui.d_2
import androidx.compose.ui.platform.M1_2
import u.e_2

internal object VerificationSingletons {

    // loader shown while a verification code is being resent
    private object VerificationLoaderContent : (e_2, l_2?, Int) -> Unit {
        override fun invoke(e: e_2, l: l_2?, changed: Int) {
            // Paired with the o_2.R() call at the end, which sits under the same check.
            if (o_2.J()) {
                o_2.S(
                    105303087,
                    changed,
                    -1,
                    "com.stripe.android.link.ui.verification.ComposableSingletons\$VerificationScreenKt.lambda-1.<anonymous> (VerificationScreen.kt:226)"
                )
            }
            // Drawn inside an element tagged verification_resend_loader_tag and sized 18f.
            v0_2.b(
                t_2.q(
                    M1_2.a(
                        d_2.a_5,
                        "verification_resend_loader_tag"
                    ),
                    h_2.n(18f)
                ),
                i0_2.a.a(l, i0_2.b).g(),
                h_2.n(2f),
                0L,
                0,
                l,
                390,
                24
            )
            if (o_2.J()) {
                o_2.R()
            }
        }
    }

    /**
     * Key 105303087 matches the start call in invoke, and the result is cast back to the content's
     * function type.
     */
    val resendLoader: (e_2, l_2?, Int) -> Unit =
        c_2.c(
            105303087,
            false,
            VerificationLoaderContent
        ) as (e_2, l_2?, Int) -> Unit
}
