package app.logging

/**
 * Declared from most to least severe, so ordinal grows with verbosity.
 */
enum class LogLevel {

    Error,

    Warning,
    /**
     * Information that would be ok to have in production
     */
    Info,
    /**
     * Stuff like network calls, and other potentially expensive things in terms of memory or components
     */
    Debug,
    /**
     * Extremely verbose logging
     */
    Trace
}
