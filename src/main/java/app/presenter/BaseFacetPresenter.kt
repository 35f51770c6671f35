package app.presenter

/**
 * Base of the filter screen's presenter: refresh runs the search again, forced or not.
 */
abstract class BaseFacetPresenter {
    abstract fun refresh(force: Boolean)

    open fun stop() {}
}
