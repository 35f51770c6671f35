package com.landanor.RitchieBros.profile.verify.model

import p6.c_2

/**
 * Every field is nullable and starts null until it is set.
 */
class AttemptInfo {
    @c_2("attempt_count")
    var attemptCount: Int? = null

    @c_2("first_timestamp")
    var firstTimeStamp: String? = null

    @c_2("recent_timestamp")
    var recentTimeStamp: String? = null
}
