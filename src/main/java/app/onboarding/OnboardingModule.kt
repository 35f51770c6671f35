package app.onboarding

import dagger.Module
import dagger.Provides

/**
 *
 * Dagger module used for the onboarding dialog with introductory messages
 */
@Module
class OnboardingModule(private val onboardingView: OnboardingView) {
    /**
     * @return provides concrete implementation for an onboarding presenter
     */
    @Provides
    fun providePresenter(onboardingPresenter: OnboardingPresenterImpl): OnboardingPresenter = onboardingPresenter

    /**
     * @return provides the view the presenter reports to
     */
    @Provides
    fun provideView(): OnboardingView = onboardingView
}
