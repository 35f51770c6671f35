/*
 * Holds two lambdas that each render LinkInlineSignupFields. They are created once and kept in
 * this object, so every use shares the same instances instead of allocating new ones. Each wraps
 * the call in Compose trace events when tracing is active. Each skips the call entirely when its
 * change mask and the composer allow skipping.
 */
package linksignup

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object LinkInlineSignupFieldsSingletons {
    /**
     * The lambda's key is the same number it reports to tracing, and false creates it untracked.
     * The cast exposes it as a plain (Composer, Int) function.
     */
    @Suppress("UNCHECKED_CAST")
    val lambda1: (Composer, Int) -> Unit = composableLambdaInstance(
        -38240459,
        false,
    ) { composer: Composer, changed: Int ->
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 3) != 2 || !composer.skipping) {
            // This branch runs when the low two bits of changed are not 2 or the composer cannot
            // skip. For example, changed 6 gives 6 and 3 = 2, so it may skip, while changed 1
            // gives 1 and always runs.
            if (isTraceInProgress()) {
                traceEventStart(
                    -38240459,
                    changed,
                    -1,
                    "com.stripe.android.link.ui.inline.ComposableSingletons\$LinkInlineSignupFieldsKt.lambda-1.<anonymous> (LinkInlineSignupFields.kt:62)",
                )
            }

            LinkInlineSignupFields(composer, 0)

            // Uses the same guard as the start call, so start and end events stay paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Keeps the content already emitted for this group instead of running the body again.
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit

    /**
     * Same pattern as lambda1, under its own key and trace label.
     */
    @Suppress("UNCHECKED_CAST")
    val lambda2: (Composer, Int) -> Unit = composableLambdaInstance(
        694470000,
        false,
    ) { composer: Composer, changed: Int ->
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 3) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    694470000,
                    changed,
                    -1,
                    "com.stripe.android.link.ui.inline.ComposableSingletons\$LinkInlineSignupFieldsKt.lambda-2.<anonymous> (LinkInlineSignupFields.kt:75)",
                )
            }

            LinkInlineSignupFields(composer, 0)

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    } as (Composer, Int) -> Unit
}
