/*
 * Holds minimum and maximum bounds as text, both empty by default.
 */
package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.profile.verify.model.JsonModel

class Range (
    var min: String = "",
    var max: String = ""
    ) : JsonModel {
}
