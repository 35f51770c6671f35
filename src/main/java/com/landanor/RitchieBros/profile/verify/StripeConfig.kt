/*
 * Wraps one PublishableKey, and a default instance is built when none is passed to the
 * constructor.
 */
package com.landanor.RitchieBros.profile.verify

import com.landanor.RitchieBros.profile.verify.model.JsonModel

data class StripeConfig(val publishableKey: PublishableKey = PublishableKey()): JsonModel
