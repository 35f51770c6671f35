/*
 * Open base type holding a private numeric code and text message.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

open class StandardServerResponse : JsonModel
{
    private var code : Int = 0

    private var message : String = ""
}
