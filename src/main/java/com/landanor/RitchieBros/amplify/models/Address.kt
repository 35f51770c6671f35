/*
 * Defines an Amplify model for a postal address with coordinates, and every field may be null. The
 * companion holds the newline-separated list of field names used when requesting an address, and a
 * shared all-null instance.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelConfig
import com.amplifyframework.core.model.annotations.ModelField

/**
 * The constructor is private, so other code cannot call it directly. EMPTY_OBJECT is the instance
 * this class exposes.
 */
@ModelConfig
class Address private constructor(
    @ModelField(targetType = "String") val latitude: String? = null,
    @ModelField(targetType = "String") val longitude: String? = null,
    @ModelField(targetType = "String") val country: String? = null,
    @ModelField(targetType = "String") val locality: String? = null,
    @ModelField(targetType = "String") val postalCode: String? = null,
    @ModelField(targetType = "String") val postOfficeBoxNumber: String? = null,
    @ModelField(targetType = "String") val region: String? = null,
    @ModelField(targetType = "String") val streetAddress1: String? = null,
    @ModelField(targetType = "String") val streetAddress2: String? = null
) : Model {
    companion object {
        /**
         * Each name matches a property above. The order differs from the constructor, and the
         * leading spaces and newlines are part of the constant.
         */
        const val RESPONSE_KEYS = """latitude
 longitude
 locality
 region
 country
 postalCode
 postOfficeBoxNumber
 streetAddress1
 streetAddress2
"""
        /**
         * Every field is null.
         */
        val EMPTY_OBJECT = Address()
    }
}
