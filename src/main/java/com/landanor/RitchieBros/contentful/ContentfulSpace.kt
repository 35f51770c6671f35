/*
 * Connection settings for one space. isEmpty returns true if id, environment or token is null.
 */
package com.landanor.RitchieBros.contentful

data class ContentfulSpace(
    val name: String?,
    val id: String?,
    val environment: String?,
    val isPreview: Boolean?,
    val token: String?
) {
    fun isEmpty(): Boolean = id == null || environment == null || token == null
}
