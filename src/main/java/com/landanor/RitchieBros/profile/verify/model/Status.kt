/*
 * Lifecycle states: received, completed, held, failed or cancelled.
 */
package com.landanor.RitchieBros.profile.verify.model

enum class Status {
    RECEIVED,
    COMPLETED,
    HELD,
    FAILED,
    CANCELLED
}
