/*
 * Request body for sending a phone code: the number plus the SendMethod channel.
 */
package com.landanor.RitchieBros.profile.verify.model

class SendPhoneCodeParam(phoneString: String, sendMethod: SendMethod) : JsonModel {
    val phone_number = phoneString // NOSONAR
    val channel = sendMethod.via
}
