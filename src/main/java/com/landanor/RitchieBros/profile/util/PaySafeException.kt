/*
 * Runtime exception that is also a JSON model and carries an optional PaySafeError.
 */
package com.landanor.RitchieBros.profile.util

import com.landanor.RitchieBros.profile.verify.model.JsonModel

class PaySafeException : RuntimeException(), JsonModel {
    var error: PaySafeError? = null
}
