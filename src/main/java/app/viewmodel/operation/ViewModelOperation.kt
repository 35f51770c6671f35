/*
 * Minimum contract LiveOperation needs from each caller joining an operation.
 */
package app.viewmodel.operation

interface ViewModelOperation<V : Any> {
    val isForceRemote: Boolean
    val callback: ResourceCallback<V>
}
