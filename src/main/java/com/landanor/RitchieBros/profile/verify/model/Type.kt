/*
 * Declares UNKNOWN, TEXT and SELECT in that order, which fixes their ordinals at 0 to 2.
 */
package com.landanor.RitchieBros.profile.verify.model

enum class Type {
    UNKNOWN, TEXT, SELECT
}
