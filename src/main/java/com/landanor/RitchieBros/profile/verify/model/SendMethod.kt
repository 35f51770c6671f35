/*
 * Channels for sending a phone code, each holding its request value.
 */
package com.landanor.RitchieBros.profile.verify.model

enum class SendMethod(val via: String) {
    SMS("sms"),
    PHONE("call")
}
