package com.landanor.RitchieBros.contentful.models

/**
 * Base interface for every Contentful Serialization object models.
 */
interface ContentfulModel
