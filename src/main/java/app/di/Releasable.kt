/*
 * Owners are released when deep in the view stack and only hidden near its top.
 */
package app.di

interface Releasable {
    fun release()

    fun onHidden()
}
