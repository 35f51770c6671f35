/*
 * Returns a new random version 4 UUID as a 36-character hyphenated string on each call.
 */
package com.landanor.RitchieBros.api

import java.util.UUID

fun createRequestId() = UUID.randomUUID().toString()
