package app.onboarding

/**
 *
 * View part of the MVP pattern for onboarding dialog
 */
interface OnboardingView {
    /**
     * Show slides with app related information
     *
     * @param slideData is a collection of slides to show
     */
    fun showSlides(slideData: ArrayList<OnboardingItem>)
}
