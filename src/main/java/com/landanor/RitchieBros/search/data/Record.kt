/*
 * Models one search result read from JSON. The serialized-name annotations map JSON keys onto
 * fields, and private setters keep callers from changing values afterwards. Event dates are kept
 * as raw strings and wrapped in DateWrapper only when first needed. The city, state and country
 * stay private and are exposed only as one joined text.
 */
package com.landanor.RitchieBros.search.data

import com.google.gson.annotations.SerializedName
import com.landanor.RitchieBros.models.DateWrapper
import com.landanor.RitchieBros.profile.verify.model.JsonModel

class Record : JsonModel {
  var assetGUID: String? = null
      private set
  var lotNumber: String? = null
      private set
  var serialNumber: String? = null
      private set
  var assetDescription: String? = null
      private set
  private var isWatching: Boolean = false
  var saleEventID: String? = null
      private set
  @SerializedName("dateOfEvent")
  var dateOfEventRaw: String? = null
      private set

  /**
   * The lazy delegate builds the wrapper once, from the raw value held at first access.
   */
  private val dateOfEventWrapper: DateWrapper? by lazy { DateWrapper(javaClass.name, "dateOfEventRaw", dateOfEventRaw) }

  @SerializedName("eventStartDateTime")
  var eventStartDateTimeRaw: String? = null
      private set

  private val eventStartDateTimeWrapper: DateWrapper? by lazy { DateWrapper(javaClass.name, "eventStartDateTimeRaw", eventStartDateTimeRaw) }

  var eventAdvertisedName: String? = null
      private set
  private var locationCity: String? = null
  private var locationState: String? = null
  private var locationCountry: String? = null

  @SerializedName("buyingFormatFacetLabel")
  var buyingFormat: String? = null
      private set
  var inYard: Boolean? = null
      private set
  var ironCladAssurance: Boolean? = null
      private set
  var itemNumber: String? = null
      private set
  /**
   * Usage figures default to 0.0, so a missing value reads as zero rather than null.
   */
  var usageHours: Double = 0.0
      private set
  var usageKilometers : Double = 0.0
      private set
  var usageMiles: Double = 0.0
      private set
  private var rbaLocationLevelOne: String? = null
  private var rbaLocationLevelTwo: String? = null
  private var rbaLocationLevelThree: String? = null
  var saleNumber: Int? = null
      private set
  var imageUrl: String? = null
      private set
  private var lotNumberNumerical: Int? = null
  var buyingPlatform: String? = null
      private set
  var currency: String? = null
      private set
  private var itemSiteName: String? = null

  /**
   * Uses a short month name, a two-digit day and a four-digit year. It returns an empty string
   * when there is no wrapper or formatting yields null.
   */
  fun getFormattedDateOfEvent() : String {
    return dateOfEventWrapper?.formatDate("MMM dd, yyyy", false) ?: ""
  }

  /**
   * Null parts are skipped and the rest are joined in city, state, country order. For example, a
   * city "A" and country "C" with no state give "A, C". If all three parts are null, the result is
   * "".
   */
  fun getLocation(): String {
    val locationElements: MutableList<String> = mutableListOf()
    locationCity?.let { locationElements.add(it) }
    locationState?.let { locationElements.add(it) }
    locationCountry?.let { locationElements.add(it) }
    return locationElements.joinToString(", ")
  }
}
