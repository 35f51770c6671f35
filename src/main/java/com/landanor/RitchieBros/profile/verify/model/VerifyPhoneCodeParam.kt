/*
 * Carries a phone verification code, with its phone number and organization id, as a JsonModel.
 */
package com.landanor.RitchieBros.profile.verify.model

class VerifyPhoneCodeParam(token: String, phoneString: String, organizationId: String) :
    JsonModel {
    val code: String = token
    val phone_number: String = phoneString
    val organization_id: String = organizationId
}
