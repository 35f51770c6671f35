/*
 * Receives a tapped contact's type code and its text, already prefixed with "+" for phone numbers.
 */
package about

interface ContactClickListener {
    fun onContactClick(contactType: Int, contactData: String)
}
