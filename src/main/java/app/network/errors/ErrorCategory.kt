package app.network.errors

/**
 * Selects which actions and message apply to a failed API call.
 */
enum class ErrorCategory {
    REACHABILITY,
    /** Oauth error */
    OAUTH,
    /** SERVER GIVES ERROR CODE */
    SERVER_WITH_ERROR_CODE, /** SERVER & NO ERROR CODE */ SERVER_NO_ERROR_CODE, CUSTOM, GENERIC
}
