/*
 * Declares three display modes, in ordinal order LEGACY, STANDARD, ADAPTIVE.
 */
package settings

enum class DisplayMode {
    LEGACY,

    STANDARD,

    ADAPTIVE,
}
