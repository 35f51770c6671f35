/*
 * Supplies the view given at construction and exposes DepositPresenterImpl as the DepositPresenter
 * interface.
 */
package deposit

class DepositPresenterModule(private val view: DepositView) {
  fun providePresenter(presenter: DepositPresenterImpl): DepositPresenter = presenter

  fun provideView(): DepositView = view
}
