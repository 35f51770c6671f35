package app.onboarding

/**
 *
 * Callback interface for the communication with [OnboardingFragment]
 */
interface OnboardingCallback {
    /**
     * Implementers receive the OnboardingFragment being reported on.
     */
    fun onFragmentReady(fragment: OnboardingFragment)
}
