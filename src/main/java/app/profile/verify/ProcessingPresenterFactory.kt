/*
 * Holds a ProcessingView for presenters and hands back a given presenter as the interface type.
 */
package app.profile.verify

class ProcessingPresenterFactory(private val view: ProcessingView) {

    fun createPresenter(presenter: ProcessingPresenterImpl): ProcessingPresenter =
        presenter

    fun provideView(): ProcessingView = view
}
