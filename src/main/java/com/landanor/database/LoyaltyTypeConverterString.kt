/*
 * Converts LoyaltyTypeString to a String column for DBFlow: writing stores the constant's value
 * property, and reading parses the text back by constant name.
 */
package com.landanor.database

import com.landanor.RitchieBros.api.datamodel.LoyaltyTypeString
import com.landanor.RitchieBros.util.ErrorReporter
import com.raizlabs.android.dbflow.converter.TypeConverter

class LoyaltyTypeConverterString: TypeConverter<String, LoyaltyTypeString> () {
    override fun getDBValue(string: LoyaltyTypeString?): String? {
        return string?.value
    }

    /**
     * Text that names no constant is logged through ErrorReporter and read as EMPTY_CARD_TYPE
     * instead of throwing.
     */
    override fun getModelValue(data: String): LoyaltyTypeString {
        return try {
            LoyaltyTypeString.valueOf(data)
        } catch (e: Exception) {
            ErrorReporter.logError("Failed to parse LoyaltyType from Database")
            ErrorReporter.logException(e)
            LoyaltyTypeString.EMPTY_CARD_TYPE
        }
    }

}
