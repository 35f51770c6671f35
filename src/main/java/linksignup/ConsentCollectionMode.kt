/*
 * Consent variants, checkbox or implied, with or without prefilled email and phone.
 */
package linksignup

internal enum class ConsentCollectionMode {
    Checkbox,
    CheckboxWithPrefilledEmail,
    CheckboxWithPrefilledEmailAndPhone,
    Implied,
    ImpliedWithPrefilledEmail,
}
