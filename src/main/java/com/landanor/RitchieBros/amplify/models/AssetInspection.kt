/*
 * Describes one inspection media or record entry for an asset as an Amplify model, with each
 * annotated field mapped to a remote field by its name. The constructor is private, so Kotlin
 * callers get instances only through getInstance or the shared EMPTY_OBJECT. Every field is
 * read-only once built. RESPONSE_KEYS gives the field names a request can select.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelConfig
import com.amplifyframework.core.model.annotations.ModelField

@ModelConfig
class AssetInspection private constructor(
    @ModelField(targetType = "String", isRequired = true) val assetGUID: String? = null,
    @ModelField(targetType = "String") val imageId: String? = null,
    @ModelField(targetType = "String") val mediaType: String? = null,
    @ModelField(targetType = "String") val image: String? = null,
    @ModelField(targetType = "String") val spin: String? = null,
    @ModelField(targetType = "String") val source: String? = null,
    @ModelField(targetType = "String") val thumbnail: String? = null,
    @ModelField(targetType = "Boolean") val isHero: Boolean? = null,
    @ModelField(targetType = "String") val video: String? = null,
    @ModelField(targetType = "Int") val rating: Int? = null,
    @ModelField(targetType = "Boolean") val isPrimaryPhoto: Boolean? = null,
    @ModelField(targetType = "Long") val lastUpdated: Long? = null,
    @ModelField(targetType = "String") val recordType: String? = null,
    @ModelField(targetType = "String") val sectionId: String? = null,
    @ModelField(targetType = "String") val title: String? = null,
    @ModelField(targetType = "String") val description: String? = null,
    @ModelField(targetType = "String") val disclaimer: String? = null,
    @ModelField(targetType = "Array<EnterpriseInspectionAttribute>") val inspectionAttribute: Array<EnterpriseInspectionAttribute>? = null,
    @ModelField(targetType = "Array<InspectionDocumentItem>") val documents: Array<InspectionDocumentItem>? = null) :
    Model {

    companion object {
        /**
         * Sets only image and isHero. isHero defaults to false here rather than null, so
         * getInstance("x") yields isHero == false while EMPTY_OBJECT holds null.
         */
        fun getInstance(image: String? = null, isHero: Boolean? = false) = AssetInspection(
            image = image,
            isHero = isHero
        )
        /**
         * Each name is joined by a newline and a leading space. The seventeen scalar fields are
         * covered, but inspectionAttribute and documents are not listed.
         */
        const val RESPONSE_KEYS = "assetGUID\n" +
                " imageId\n" +
                " mediaType\n" +
                " image\n" +
                " spin\n" +
                " source\n" +
                " thumbnail\n" +
                " isHero\n" +
                " video\n" +
                " rating\n" +
                " isPrimaryPhoto\n" +
                " lastUpdated\n" +
                " recordType\n" +
                " sectionId\n" +
                " title\n" +
                " description\n" +
                " disclaimer\n"

        /**
         * One shared instance with all nineteen fields null. Because every field is val, no holder
         * can change it.
         */
        val EMPTY_OBJECT = AssetInspection()
    }
}
