/*
 * Describes a toast by its type plus title and message resource ids.
 */
package app.verify.flow

interface ToastMessage {
    val toastType: ToastType
    val titleResId: Int
    val messageResId: Int
}
