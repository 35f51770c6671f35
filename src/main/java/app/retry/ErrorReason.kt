/*
 * Categories a RetryError can give as the reason for retrying.
 */
package app.retry

public enum class ErrorReason {
    ServerSide,
    ClientSide,
    Throttling,
    Transient
}
