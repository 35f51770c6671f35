/*
 * Holds the configured spaces and picks the default by its name, returning null if no name
 * matches.
 */
package com.landanor.RitchieBros.contentful

data class ContentfulConfig(
    val defaultSpaceName: String = "",
    val spaces: List<ContentfulSpace> = listOf()
) {
    fun getDefaultSpace(): ContentfulSpace? = spaces
        .firstOrNull { it.name == defaultSpaceName }
}
