/*
 * Immutable sign-up screen state; a new one starts at the primary-field step with no error.
 */
package signup

import com.stripe.android.core.strings.ResolvableString

internal data class SignUpScreenState(
    val merchantName: String,
    val signUpEnabled: Boolean,
    val requiresNameCollection: Boolean,
    val signUpState: SignUpState = SignUpState.InputtingPrimaryField,
    val errorMessage: ResolvableString? = null
)
