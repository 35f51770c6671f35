/*
 * Parse result for non-blank secrets that start with neither "ek_" nor "cuss_".
 */
package app.payments.key

data object UnknownKey : CustomerSessionKeyParser.ClientSecretKey
