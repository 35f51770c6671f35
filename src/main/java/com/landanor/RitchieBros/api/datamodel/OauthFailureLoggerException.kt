/*
 * Wraps an error code in a runtime exception for reporting.
 */
package com.landanor.RitchieBros.api.datamodel

internal class OauthFailureLoggerException(val code: Int) : RuntimeException("Error Code = $code")
