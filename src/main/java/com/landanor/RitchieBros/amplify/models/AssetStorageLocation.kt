/*
 * Wraps an optional address in a read-only model. The private constructor leaves EMPTY_OBJECT,
 * whose address is null, as the only Kotlin-side instance.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelField

class AssetStorageLocation private constructor(
    @ModelField (targetType = "Address") val address: Address?
) : Model {
    companion object {
        val EMPTY_OBJECT: AssetStorageLocation = AssetStorageLocation(null)
    }
}
