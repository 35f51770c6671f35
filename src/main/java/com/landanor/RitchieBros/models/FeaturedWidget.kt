/*
 * Widget kinds, each paired with its string key.
 */
package com.landanor.RitchieBros.models

enum class FeaturedWidget(val key: String) {
    FINANCING("financing"),
    SELLER("seller")
}
