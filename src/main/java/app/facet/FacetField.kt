/*
 * Ties the field strings used in facet configs and search parameters to enum constants. toString
 * yields the raw string, and fromField resolves a string by a linear scan over all constants.
 */
package app.facet

enum class FacetField(var field: String) {
  CATALOG("catalog"),
  CATEGORY("category"),
  REGION("region"),
  REGION_CODE("region_code"),
  AUCTION("auction_key"),
  LOT_NUMBER("lotNumberRange"),
  USAGE_DISTANCE("usageKilometersRange"),
  USAGE_TIME("usageHoursRange"),
  MAKE("manufacturers"),
  MODEL("models"),
  YEAR("manufactureYearRange"),

  SOLD_PRICE("sold_price"),

  AXLE_CONFIG("d_axle_configuration"),
  AXLE_FRONT_WEIGHT("d_axle_front_weight"),
  AXLE_REAR_WEIGHT("d_axle_rear_weight"),
  CAB_STYLE("d_cab_style"),
  ENGINE_MAKE("d_eng_manufacturer"),
  ENGINE_MODEL("d_eng_model"),
  ENGINE_HORSEPOWER("d_eng_horsepower"),
  WHEELBASE("d_wheelbase"),

  COUNTRY("country"),
  SALE_NUMBER("sale_no"),
  SALE_EVENT_ID("saleEventIDs"),
  BUYING_FORMAT("buyingFormats"),
  ORIGIN("origin"),
  BUYING_PLATFORM("buyingPlatforms"),

  SERVICES("appcustom_services"),
  SERIAL_NUMBER(CustomFacetField.SERIAL_NUMBER.value),
  KEYWORDS(CustomFacetField.KEYWORDS.value),
  SORT_BY("sort"),
  LOCATION_LEVEL_ONE("rbaLocationLevelOne"),
  LOCATION_LEVEL_TWO("rbaLocationLevelTwo"),
  LOCATION_LEVEL_THREE("rbaLocationLevelThree"),
  UNKNOWN("unknown");

  override fun toString(): String {
    return field
  }

  companion object {

    fun fromField(field: String): FacetField {
      for (facetField in values()) {
        if (facetField.field == field) {
          return facetField
        }
      }
      // Unmatched strings return the single UNKNOWN constant with its mutable field overwritten,
      // so UNKNOWN.field holds the latest unmatched string for every holder of UNKNOWN.
      return UNKNOWN.apply { this.field = field }
    }
  }
}
