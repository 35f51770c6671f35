/*
 * Result of CustomerSessionKeyParser.parse when the secret is blank or whitespace.
 */
package app.payments.key

data object Empty : CustomerSessionKeyParser.ClientSecretKey
