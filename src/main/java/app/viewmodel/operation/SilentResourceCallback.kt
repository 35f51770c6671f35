/*
 * Callback base that ignores loading states, leaving subclasses to implement only the success hook
 * and the optional error hook.
 */
package app.viewmodel.operation

import analytics3.ApiMethod
import androidx.lifecycle.LifecycleOwner
import app.network.errors.ExceptionHandler

abstract class SilentResourceCallback<V : Any> : ResourceCallback<V> {
    constructor (lifecycleOwner: LifecycleOwner, apiAnalyticsId: ApiMethod) : super(
        lifecycleOwner = lifecycleOwner,
        apiAnalyticsId = apiAnalyticsId
    )

    /**
     * loginManager is passed straight through as exceptionHandler; null disables default exception
     * handling.
     */
    constructor (lifecycleOwner: LifecycleOwner, apiAnalyticsId: ApiMethod, loginManager: ExceptionHandler?)
            : super(
        lifecycleOwner = lifecycleOwner,
        apiAnalyticsId = apiAnalyticsId,
        exceptionHandler = loginManager
    )

    override fun onLoading(value: V?) {}
}
