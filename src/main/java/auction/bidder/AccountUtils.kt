/*
 * Helpers that turn bidder account data into display strings and status checks. The formatters
 * join only non-blank parts, so missing fields leave no stray separators. The registration checks
 * accept each status in both its one-letter and full-word form.
 */
package auction.bidder

import android.content.Context
import app.di.AppConfig
import com.landanor.RitchieBros.util.hasText
import com.landanor.RitchieBros.util.trimOrNull
import com.landanor.database.Account
import com.landanor.database.Address
import com.landanor.database.Phone
import com.landanor.database.UserInfo
import java.util.Locale

/**
 * The comma goes only before the second and later non-blank parts. For example, city "Paris", a
 * blank state and province "IDF" give "Paris, IDF".
 */
private fun appendWithComma(builder: StringBuilder, text: CharSequence?) {
    if (hasText(text)) {
        if (builder.length > 0) {
            builder.append(", ")
        }
        builder.append(text)
    }
}

fun formatPhone(phone: Phone, context: Context): String {
    // Phone.INVALID formats as an empty string. Otherwise country code "1" and number "5551234"
    // give "+1 5551234", and a blank code leaves just the number.
    if (phone == Phone.INVALID) {
        return ""
    }
    val formatted = StringBuilder()
    val countryCode = trimOrNull(phone.countryCode)
    if (hasText(countryCode)) {
        formatted.append("+")
        formatted.append(countryCode)
        formatted.append(" ")
    }
    val number = trimOrNull(phone.number)
    if (hasText(number)) {
        formatted.append(number)
    }
    return formatted.toString()
}

fun getCautionStatusOf(accountWrapper: AccountWrapper): CautionStatus {
    // Matches the raw caution status id against the enum ids. Any id not listed, such as 0, maps
    // to UNKNOWN.
    return CautionStatus.entries.firstOrNull { it.id == accountWrapper.account.cautionStatus } ?: CautionStatus.UNKNOWN
}

fun getCautionStatusOfAccount(account: Account): CautionStatus {
    return CautionStatus.entries.firstOrNull { it.id == account.cautionStatus } ?: CautionStatus.UNKNOWN
}

fun formatCountryAndPostalCode(address: Address): String {
    val formatted = StringBuilder()
    appendWithComma(formatted, address.countryName)
    appendWithComma(formatted, address.zipPostalCode)
    return formatted.toString().trim()
}

fun formatAddressLines(address: Address): String {
    val formatted = StringBuilder()
    appendWithSpace(formatted, address.addressLine2)
    appendWithSpace(formatted, address.addressLine3)
    appendWithSpace(formatted, address.addressLine4)
    return formatted.toString().trim()
}

/**
 * Each kept part is followed by a space, and the caller's trim removes the trailing one.
 */
private fun appendWithSpace(builder: StringBuilder, text: CharSequence?) {
    if (hasText(text)) {
        builder.append(text)
        builder.append(' ')
    }
}

fun formatCityAndRegion(address: Address): String {
    val formatted = StringBuilder()
    appendWithComma(formatted, address.city)
    appendWithComma(formatted, address.state)
    appendWithComma(formatted, address.province)
    return formatted.toString().trim()
}

/**
 * True if any registration of any account is denied. A null user, account list or registration
 * list counts as false.
 */
fun hasDeniedRegistration(userInfo: UserInfo?): Boolean {
    return userInfo?.accounts?.any { account ->
        account.registrations?.any { it.status == "D" || it.status == "DENIED" } == true
    } ?: false
}

fun hasDeniedRegistrationFor(userInfo: UserInfo?, market: Int): Boolean {
    return userInfo?.accounts?.any { account ->
        account.registrations?.any { it.auction == market && (it.status == "D" || it.status == "DENIED") } == true
    } ?: false
}

fun hasPendingRegistration(accountWrapper: AccountWrapper?, market: Int): Boolean {
    // Unlike the denied checks, this looks only at one account's registrations for the given
    // market.
    return accountWrapper?.registrations?.any { it.auction == market && (it.status == "P" || it.status == "PENDING") } ?: false
}

fun isSupportedCountry(address: Address): Boolean {
    // The country is lowercased with the root locale before lookup, so list entries must be
    // lowercase.
    return AppConfig.PaymentConfig.approvedCountries.contains(address.country.lowercase(Locale.ROOT))
}

fun isValidAddress(address: Address): Boolean {
    // Compares by reference, so only the shared INVALID instance counts as invalid.
    return address !== Address.INVALID
}
