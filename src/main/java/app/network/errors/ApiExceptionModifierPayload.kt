/*
 * Bundles a category, server code, custom category id and an optional untyped payload.
 */
package app.network.errors

data class ApiExceptionModifierPayload(val category: ErrorCategory, val serverCode: Int, val customCategoryId: Int,val customPayload: Any?)
