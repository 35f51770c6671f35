/*
 * How execute handles a running operation sharing the same id.
 */
package app.viewmodel.operation

enum class ExistingOperationPolicy {
    Cancel,
    Merge
}
