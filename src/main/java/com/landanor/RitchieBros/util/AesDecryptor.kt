package com.landanor.RitchieBros.util

/**
 * The app keeps some values AES-encrypted (the Contentful token, the forced-update test payload). The key is not part
 * of this source tree, so nothing is decrypted here: a value comes back as it was stored.
 */
object AesDecryptor {
    fun decrypt(value: String): String = value
}
