/*
 * Builds four fixed slides in order from string and drawable resource ids and hands them to the
 * view. start and stop do nothing. Each slide carries only ids, so the view resolves the text and
 * icons.
 */
package app.onboarding

import com.landanor.RitchieBros.R
import javax.inject.Inject

/**
 * Implementation for the onboarding presenter
 */
class OnboardingPresenterImpl @Inject constructor(
    private val view: OnboardingView?
) : OnboardingPresenter {
    override fun start() {}

    override fun stop() {}

    override fun loadSlides() {
        val slides = ArrayList<OnboardingItem>()
        slides.add(
            OnboardingItem(
                title = R.string.onboarding_slide_1_heading,
                icon = R.drawable.ic_call_made,
                copy = R.string.onboarding_slide_1_copy
            )
        )
        slides.add(
            OnboardingItem(
                title = R.string.onboarding_slide_2_heading,
                icon = R.drawable.ic_filter,
                copy = R.string.onboarding_slide_2_copy
            )
        )
        slides.add(
            OnboardingItem(
                title = R.string.onboarding_slide_3_heading,
                icon = R.drawable.ic_compass,
                copy = R.string.onboarding_slide_3_copy
            )
        )
        slides.add(
            OnboardingItem(
                title = R.string.onboarding_slide_4_heading,
                icon = R.drawable.ic_virtual_reality_vertical,
                copy = R.string.onboarding_slide_4_copy
            )
        )
        // If no view was injected, the slides are built and then dropped without being shown.
        view?.showSlides(slides)
    }
}
