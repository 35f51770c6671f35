/*
 * Extension that masks all but the last two characters: "abcdef" becomes "****ef".
 */
@file:JvmName("ListingStateResponseKt")

package com.landanor.RitchieBros.marketplace.models

fun String.maskedString(): String {
    return this.replaceRange(0, this.length - 2, "*".repeat(this.length - 2))
}
