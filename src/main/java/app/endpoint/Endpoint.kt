package app.endpoint

import aws.smithy.kotlin.runtime.collections.Attributes
import aws.smithy.kotlin.runtime.collections.ValuesMap
import aws.smithy.kotlin.runtime.collections.emptyAttributes
import aws.smithy.kotlin.runtime.net.url.Url

/**
 * The result of resolving a service endpoint
 */
public data class Endpoint(
    /**
     * The URI for the endpoint
     */
    val uri: Url,

    /**
     * Headers to send
     */
    val headers: ValuesMap<String>? = null,

    /**
     * Additional metadata associated with the endpoint
     */
    val attributes: Attributes = emptyAttributes()
) {
    /**
     * Create an endpoint from a raw [uri] string
     */
    public constructor(uri: String) : this(Url.parse(uri))

    /**
     * Create an endpoint with the given [uri] and [headers] and no additional attributes
     */
    public constructor(uri: Url, headers: ValuesMap<String>? = null) : this(uri, headers, emptyAttributes())
}
