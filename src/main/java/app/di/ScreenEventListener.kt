/*
 * Callback given an event name with its from and to sections.
 */
package app.di

interface ScreenEventListener {
    fun onScreenEvent(from: Section, to: Section, event: String)
}
