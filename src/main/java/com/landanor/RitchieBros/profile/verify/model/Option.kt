/*
 * Mutable text and value pair; both start as empty strings.
 */
package com.landanor.RitchieBros.profile.verify.model

class Option {
    var text: String = ""
    var value: String = ""
}
