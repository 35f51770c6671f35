package app.endpoint

import auth.AuthScheme
import aws.smithy.kotlin.runtime.collections.AttributeKey

/**
 * The list of auth schemes resolved from the endpoint of an operation call.
 */
public val Endpoint.authSchemes: List<AuthScheme> get() = attributes.getOrNull(endpointAuthSchemesKey) ?: emptyList()

/**
 * Key under which an endpoint's auth schemes are stored; when absent, authSchemes returns an empty
 * list.
 */
public val endpointAuthSchemesKey: AttributeKey<List<AuthScheme>> = AttributeKey("aws.smithy.kotlin#endpointAuthSchemes")
