/*
 * Defines the Amplify model for an auctioned asset. It holds identity and descriptive scalars,
 * nested models for auction, inspections, listing, lot and documents, and a fromAppsync flag that
 * is not a model field. Since the constructor is private, other code gets instances from
 * getInstance or EMPTY_OBJECT. Gson annotations give two properties different wire names. isEmpty
 * judges emptiness from the GUID and listing alone.
 */
package com.landanor.RitchieBros.amplify.models

import com.amplifyframework.core.model.Model
import com.amplifyframework.core.model.annotations.ModelConfig
import com.amplifyframework.core.model.annotations.ModelField
import com.google.gson.annotations.SerializedName

@ModelConfig(pluralName = "Assets")
class Asset private constructor(
    var fromAppsync: Boolean = true,

    @ModelField(targetType = "String", isRequired = true) val assetGUID: String? = null,
    @ModelField(targetType = "Int") val equipmentId: Int? = null,
    @ModelField(targetType = "Boolean") val hasComponentAssets: Boolean? = null,
    @ModelField(targetType = "Array<String>") val associatedAssets: Array<String>? = null,
    @ModelField(targetType = "Int") val itemNumber: Int? = null,
    @ModelField(targetType = "String") val licensePlateNumber: String? = null,
    @ModelField(targetType = "String") val manufacturer: String? = null,
    @ModelField(targetType = "Int") val manufactureYear: Int? = null,
    @ModelField(targetType = "String") val modelDesc: String? = null,
    @ModelField(targetType = "String") val modelDescPrefix: String? = null,
    @ModelField(targetType = "String") val modelDescSuffix: String? = null,
    @SerializedName("modelName")
    @ModelField(targetType = "String")
    val modalName: String? = null,
    @ModelField(targetType = "String") val serialNumber: String? = null,
    @ModelField(targetType = "String") val sourceSystem: String? = null,
    @ModelField(targetType = "Long") val geoRegionId: Long? = null,

    @ModelField(targetType = "Array<AssetDescription>") val assetDescription: List<AssetDescription>? = null,
    @ModelField(targetType = "AssetGroupUnified") val assetGroupUnified: AssetGroupUnified? = null,
    @ModelField(targetType = "AssetStorageLocation") val assetStorageLocation: AssetStorageLocation? = null,
    @ModelField(targetType = "Usage") val usage: Usage? = null,
    @ModelField(targetType = "AssetAuction") val assetAuction: AssetAuction? = null,
    @ModelField(targetType = "AssetDetailSpecification") val detailSpecification: AssetDetailSpecification? = null,
    @ModelField(targetType = "AssetImageModel") val image: AssetImageModel? = null,
    @ModelField(targetType = "AssetTitleModel") val titles: AssetTitleModel? = null,

    @ModelField(targetType = "Inspection") val getInspection: Inspection? = null,
    @ModelField(targetType = "Array<AssetInspection>") val getAssetInspection: Array<AssetInspection>? = null,
    @ModelField(targetType = "Array<Asset>") val getAssociatedAssets: Array<Asset>? = null,

    @ModelField(targetType = "AssetNestedInspection") val inspection: AssetNestedInspection? = null,
    @ModelField(targetType = "EligibleWarranty") val getEligibleWarranty: EligibleWarranty? = null,
    @ModelField(targetType = "Lot") val getLot: Lot? = null,
    @SerializedName("getListing")
    @ModelField(targetType = "Listing") val listing: Listing? = null,
    @ModelField(targetType = "Array<AssetDocument>") val getAssetDocuments: Array<AssetDocument>? = null,
) : Model {

    // Returns true only when both assetGUID and listing are null, and every other field is
    // ignored. For example, EMPTY_OBJECT gives true, while an asset holding only a listing gives
    // false.
    fun isEmpty(): Boolean {
        return assetGUID == null && listing == null
    }

    companion object {
        const val OPERATION_NAME = "getAsset"

        const val RESPONSE_KEYS = """assetGUID
 equipmentId
 hasComponentAssets
 itemNumber
 licensePlateNumber
 manufactureYear
 manufacturer
 modelDesc
 modelName
 serialNumber
 sourceSystem
 modelDescPrefix
 modelDescSuffix
 geoRegionId
"""
        /**
         * Every model field is null and fromAppsync keeps its default of true. isEmpty returns
         * true for this instance.
         */
        val EMPTY_OBJECT = Asset()

        /**
         * Builds an Asset from the few fields a caller may know and leaves every other field null.
         * fromAppsync has no default here, so every caller must state it. For example,
         * getInstance(listing = l, fromAppsync = false) gives an asset whose isEmpty is false
         * because the listing is set.
         */
        fun getInstance(
            assetGUID: String? = null,
            equipmentId: Int? = null,
            itemNumber: Int? = null,
            assetInspections: List<AssetInspection>? = null,
            assetDescriptions: List<AssetDescription>? = null,
            assetAuction: AssetAuction? = null,
            listing: Listing? = null,
            fromAppsync: Boolean
        ): Asset {
            // The model stores inspections as an Array, so the list is converted here, and a null
            // list stays null rather than becoming an empty array. Descriptions are passed on
            // unchanged because that field is a List.
            val assetInspectionsArray = assetInspections?.toTypedArray()

            return Asset(
                fromAppsync = fromAppsync,
                assetGUID = assetGUID,
                equipmentId = equipmentId,
                itemNumber = itemNumber,
                assetDescription = assetDescriptions,
                assetAuction = assetAuction,
                getAssetInspection = assetInspectionsArray,
                listing = listing
            )
        }

    }
}
