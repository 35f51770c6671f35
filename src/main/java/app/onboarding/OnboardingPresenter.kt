package app.onboarding

import app.push.Startable

/**
 *
 * Presenter (MVP) interface for the dialog with app introduction slides
 */
interface OnboardingPresenter : Startable {
    /**
     * Load data for the onboarding slides
     */
    fun loadSlides()
}
