package com.landanor.RitchieBros.profile.verify

/**
 * Implemented by response models that report success and any thrown exception.
 */
interface ApiResult {
    /**
     * Whether the request succeeded.
     */
    val success: Boolean

    /**
     * The exception that occurred, if any.
     */
    val exception: Throwable?
}
