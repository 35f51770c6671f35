package common.base

import app.network.errors.ExceptionActionLog

/**
 * What a filter screen shows while its presenter searches: loading, a pending result count, no
 * results, and load errors. T is the item type, V the view type of the pair.
 */
interface BasePresenter<T, V> {
    fun showLoading(front: Boolean?)
    fun showResultsPending()
    fun showNoResults()
    fun showError(e: Throwable, exceptionActionLog: ExceptionActionLog)
}
