/*
 * Holds optional request fields as private, nullable properties with no accessors. Being
 * Serializable, the instance is written out whole, which needs the list and map contents to be
 * serializable at runtime.
 */
package app.payload

import java.io.Serializable
import java.util.Date

class RequestPayload(
    private val title: String?,
    private val url: String?,
    private val screenName: String?,
    private val locale: String?,
    private val currency: String?,
    private val enabled: Boolean?,
    private val label: String?,
    private val timestamp: Date?,
    private val items: List<Any?>?,
    private val params: Map<String, Any?>?,
    private val headers: Map<String, Any?>?,
    private val extras: Map<String, Any?>?,
    private val body: String?,
) : Serializable
