/*
 * Names the verification flow's states, including validating and deposit stages, plus Origin,
 * Dismiss and None values.
 */
package app.verify.flow

enum class VerificationStep {
    Profile,
    Intro,
    Address,
    AddressValidating,
    AddressEdit,
    Phone,
    PhoneResendCode,
    PhoneValidating,
    CreditCard,
    CreditCardValidating,
    Auth,
    DepositOptions,
    DepositCreditCard,
    DepositCreditCardValidating,
    DepositCreditCardComplete,
    FinalSuccess,
    SkipIdentityCheck,
    Origin,
    Dismiss,
    None;
}
