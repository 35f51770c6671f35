package com.landanor.RitchieBros.data.source

/**
 * Choices for what a request returns when it fails.
 */
enum class ErrorBehaviour {
    ReturnError,
    ReturnCache,
    ReturnCustomValue
}
