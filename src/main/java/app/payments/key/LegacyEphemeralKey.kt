/*
 * Result of CustomerSessionKeyParser.parse for secrets that begin with "ek_".
 */
package app.payments.key

data object LegacyEphemeralKey : CustomerSessionKeyParser.ClientSecretKey
