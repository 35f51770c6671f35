/*
 * Helpers that build a Phone from a packed string and read an EditText as a String.
 */
package app.profile.verify

import android.widget.EditText
import com.landanor.database.Phone

// Parses "contactPointId,countryCode,areaCode,number".
internal fun String.parsePhone(): Phone {
    val phone = Phone()
    // Needs at least four parts: fewer throw an index error, a non-numeric first part throws
    // NumberFormatException, and any extra parts are ignored.
    val parts = split(",")
    phone.contactPointId = parts[0].toLong()
    phone.countryCode = parts[1]
    phone.areaCode = parts[2]
    phone.number = parts[3]
    return phone
}

internal fun EditText.textOf(): String = text.toString()
