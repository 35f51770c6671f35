/*
 * Identifies which contact entry is meant: email, phone or name.
 */
package linksignup

internal enum class ContactField {
    Email,
    Phone,
    Name,
}
