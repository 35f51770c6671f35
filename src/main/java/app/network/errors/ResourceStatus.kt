/*
 * Lists the three states a Resource can carry.
 */
package app.network.errors

enum class ResourceStatus {
    SUCCESS, ERROR, LOADING
}
