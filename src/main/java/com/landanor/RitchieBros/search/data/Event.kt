/*
 * Deserialized sale event holding sale ids, advertised name, location fields, per-site data and
 * raw date strings. Raw dates are parsed lazily through DateWrapper instances. toTimestamp
 * combines the parsed start and end with the sale number into a Timestamp. getLocationDescription
 * builds a display line from the sites, and isInRegion matches a region code against three
 * location levels.
 */
package com.landanor.RitchieBros.search.data

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.models.DateWrapper
import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.landanor.RitchieBros.util.isNullOrBlank
import com.landanor.database.Timestamp
import java.util.Date

class Event : JsonModel {
    @SerializedName("doc_count")
    var docCount: Int = 0
        private set

    @SerializedName("event_seo_response_data")
    var seoResponse: SEOResponse? = null
        private set

    @SerializedName("sale_event_id")
    var saleEventId: String = ""
        private set

    /**
     * The raw date string coming in from the system
     */
    @SerializedName("event_start_date")
    var eventStartDateRaw: String = ""
        private set

    /**
     * The raw date/time string coming in from the system
     * @see eventStartDateTime which is decoded and converted
     */
    @SerializedName("event_start_date_time")
    var eventStartDateTimeRaw: String = ""
        private set

    /**
     * The raw date/time string coming in from the system
     */
    @SerializedName("event_end_date_time")
    var eventEndDateTimeRaw: String = ""
        private set

    @SerializedName("event_advertised_name")
    var eventAdvertisedName: String = ""
        private set

    @SerializedName("event_country")
    var eventCountry: String = ""
        private set

    @SerializedName("event_locality")
    var eventLocality: String = ""
        private set

    @SerializedName("event_region")
    var eventRegion: String = ""
        private set

    @SerializedName("event_thumbnail")
    var eventThumbnail: String = ""
        private set

    @SerializedName("auction_total_days")
    var auctionTotalDays: String = ""
        private set

    @SerializedName("sale_number")
    private var saleNumberRaw: String = ""

    private var sites: List<Site> = emptyList()

    @SerializedName("rba_location_level_one")
    var locationLevelOne: String = ""
        private set

    @SerializedName("rba_location_level_two")
    private var locationLevelTwo: String = ""

    @SerializedName("rba_location_level_three")
    private var locationLevelThree: String = ""

    /* transients */

    /** Start date/time decoded from [eventStartDateTimeRaw] */
    val eventStartDateTime: Date? by lazy {
        // Evaluated once on first access, so it reflects the raw string as it was at that moment.
        startDateTimeWrapper?.getDate()
    }

    private val startDateWrapper: DateWrapper? by lazy {
        DateWrapper(javaClass.name, "eventStartDateRaw", eventStartDateRaw)
    }

    /**
     * Not cached itself; each read calls getDate on the lazily built wrapper.
     */
    val eventStartDate: Date? get() = startDateWrapper?.getDate()

    private val startDateTimeWrapper: DateWrapper? by lazy {
        DateWrapper(javaClass.name, "eventStartDateTimeRaw", eventStartDateTimeRaw)
    }

    private val endDateTimeWrapper: DateWrapper? by lazy {
        DateWrapper(javaClass.name, "eventEndDateTimeRaw", eventEndDateTimeRaw)
    }

    /**
     * Blank raw values fall back to "0", which toTimestamp passes to toLong.
     */
    val saleNumber: String
        get() = if (saleNumberRaw.isNullOrBlank()) "0" else saleNumberRaw

    /**
     * Returns formatted location description of the Event
     *
     * @param context to retrieve localized string
     * @return the location of zero, one, or more sites
     */
    fun getLocationDescription(context: Context): String {
        // locationCount counts the distinct sites appended so far, which caps the output at three.
        val result = StringBuilder()
        var locationCount = 0
        for (site in sites) {
            val currentSite = StringBuilder()

            if (site.locationCity.isNotEmpty()) {
                currentSite.append(site.locationCity)
            }

            // Example: city Denver, state CO, country USA gives "Denver, CO"; city Berlin, country
            // DEU gives "Berlin, DEU"; an AUS site gets both state and country.
            val countryLowercase = site.locationCountry.lowercase()
            if (site.locationState.isNotEmpty() && setOf("usa", "can", "aus").contains(countryLowercase)) {
                currentSite.append(", ").append(site.locationState)
            }

            if (countryLowercase.isNotEmpty() && countryLowercase != "usa" && countryLowercase != "can") {
                currentSite.append(", ").append(site.locationCountry)
            }

            // Any site whose text already appears in result, even as part of an earlier entry, is
            // skipped. An empty site text always counts as contained, so it adds nothing.
            if (!result.contains(currentSite.toString())) {
                if (result.isNotEmpty()) {
                    result.append(" | ")
                }
                // With four distinct sites the result is "A | B | C | " followed by the
                // more-locations string, and the loop stops there.
                if (locationCount < 3) {
                    result.append(currentSite)
                    locationCount++
                } else {
                    result.append(context.getString(R.string.more_locations))
                    break
                }
            }
        }
        return result.toString()
    }

    /**
     * Converts Event into Timestamp
     *
     * @return resulting Timestamp
     */
    fun toTimestamp(): Timestamp? {
        val startDateTimeWrapper = startDateTimeWrapper
        // Without a parsed start date the method returns null, and no Timestamp is built.
        val start = startDateTimeWrapper?.getDate()

        return if (start != null) {
            Timestamp().also {
                it.start = start.time
                // Blank sale numbers become 0 here; a non-numeric sale number makes toLong throw
                // NumberFormatException.
                it.auctionId = saleNumber.toLong()
                // end is assigned only when the end wrapper yields a date; otherwise it keeps
                // whatever value Timestamp starts with.
                endDateTimeWrapper?.getDate(true)?.let { endDateTime ->
                    it.end = endDateTime.time
                }
            }
        } else null
    }

    /**
     * Checks if event properties `locationLevelOne`, `locationLevelTwo` or `locationLevelThree` match provided `regionCode`
     *
     * @param regionCode region code
     * @return true if any property matches otherwise false
     */
    fun isInRegion(regionCode: String): Boolean {
        // Plain case-sensitive equality on each level, so an empty regionCode matches any level
        // that is still empty.
        return locationLevelOne == regionCode || locationLevelTwo == regionCode || locationLevelThree == regionCode
    }

    companion object {
        /** An empty event */
        private val EMPTY_OBJECT: Event = Event()

        /**
         * Pattern with quoted literal T and Z, so the Z is matched as text rather than parsed as a
         * zone.
         */
        const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'"

        fun empty(): Event {
            return EMPTY_OBJECT
        }
    }
}
