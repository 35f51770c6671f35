/*
 * Steps of sign-up; screen state defaults to InputtingPrimaryField.
 */
package signup

internal enum class SignUpState {
    InputtingPrimaryField,
    VerifyingEmail,
    InputtingRemainingFields,
}
