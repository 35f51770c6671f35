/*
 * Describes an event location with a name, phone and fax numbers, a primary-location flag and an
 * address.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField

/**
 * The constructor is private and every parameter defaults to null, so within this class the only
 * instance built is EMPTY_OBJECT.
 */
class EventLocation private constructor(
    @ModelField(targetType = "String") val name: String? = null ,
    @ModelField(targetType = "String") val phoneNumber: String? = null,
    @ModelField(targetType = "String") val faxNumber: String? = null,
    @ModelField(targetType = "Boolean") val isPrimaryLocation: Boolean? = null,
    @ModelField(targetType = "address") val address: Address? = null
) : Model {

    companion object {
        const val RESPONSE_KEYS = "name\n isPrimaryLocation\n phoneNumber\n faxNumber\n"
        val EMPTY_OBJECT = EventLocation()
    }
}
