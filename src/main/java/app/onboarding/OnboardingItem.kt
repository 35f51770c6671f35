/*
 * Holds one slide's title, icon and copy as resource ids.
 */
package app.onboarding

data class OnboardingItem(val title: Int, val icon: Int, val copy: Int)
