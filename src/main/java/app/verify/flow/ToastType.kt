/*
 * Toast severities, each carrying a lowercase string form in toastType.
 */
package app.verify.flow

enum class ToastType(val toastType: String) {
    WARNING("warning"),
    ERROR("error")
}
