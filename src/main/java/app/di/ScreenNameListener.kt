/*
 * Single-method callback that receives a screen name string.
 */
package app.di

interface ScreenNameListener {
    fun trackScreenName(screenName: String)
}
