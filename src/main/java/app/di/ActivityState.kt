/*
 * Two app foreground states, RESUMED and PAUSED, published through ActivityStateHolder.
 */
package app.di

enum class ActivityState {
    RESUMED, PAUSED
}
