/*
 * Equipment listing record deserialized from JSON, nesting links, images, event, location, make,
 * model and other descriptors. Only links, assetImages, event, serialNo and title are readable
 * from outside.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.google.gson.annotations.SerializedName

data class Equipment(
    @SerializedName("_links")
    val links: Links?,
    val assetImages: List<AssetImage>?,
    private val buyingFormat: BuyingFormat,
    private val comesWith: String,
    val event: Event?,
    private val guid: String,
    private val id: Long,
    private val inspection: Inspection,
    private val isMars: Boolean,
    private val location: Location,
    private val lotInfo: LotInfo?,
    private val make: Make,
    private val marketplace: BuyingFormat,
    private val model: Model,
    val serialNo: String,
    private val taxonomy: Taxonomy,
    val title: String,
    private val usage: Usage
): JsonModel
