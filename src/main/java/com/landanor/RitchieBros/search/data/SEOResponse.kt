/*
 * Reads a sale event's hero image and thumbnail from snake_case JSON keys, both empty by default.
 */
package com.landanor.RitchieBros.search.data

import com.google.gson.annotations.SerializedName

class SEOResponse {
  @SerializedName("sale_event_guid")
  private var saleEventGUID: String = ""

  @SerializedName("hero_image")
  var heroImage: String = ""
    private set

  @SerializedName("event_thumbnail")
  var eventThumbnail: String = ""
    private set
}
