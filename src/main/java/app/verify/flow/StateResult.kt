package app.verify.flow

interface StateResult {
    /**
     * Defines the outcome of the state transition after processing a VerifyOperationResult
     */
    val isSuccess: Boolean
    val nextState: VerificationStep
    val messageId: Int      // error message
    val errorCode: Int     // error title
    val severity: ToastType
    val operation: InfoAction
    val extra: String
    /**
     * Unlike the other members this is mutable, so holders of a StateResult can replace the
     * payload.
     */
    var payload: String?
}
