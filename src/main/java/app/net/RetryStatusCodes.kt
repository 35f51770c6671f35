/*
 * Exposes retry status codes as a range holding only 429, HTTP's Too Many Requests.
 */
package app.net

private val RETRY_CODES: Iterable<Int> = 429..429

fun retryCodes() = RETRY_CODES
