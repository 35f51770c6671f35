/*
 * Derives values from listing data: a listing URL chosen by origin, environment and a legacy-share
 * flag, a single primary location from a list of addresses, a build check, and a condition rating
 * mapped to a pair of numbers.
 */
package app.di

import app.bidding3.AssetDetailInfo
import search.Location2
import search.SearchAddressRequest
import com.landanor.RitchieBros.amplify.models.EventLocation
import com.landanor.RitchieBros.api.datamodel.hawk.Origin
import com.landanor.RitchieBros.api.getInstance
import com.landanor.RitchieBros.util.hasText
import java.util.Locale

internal fun buildListingUrl(config: AssetDetailInfo): String? =
    when (config.origin) {
        Origin.ORIGIN_RB -> when {
            // With the legacy flag on and an equipmentId such as "123", the result is baseUrl +
            // "idp?invId=123&id=ci". With the flag on but no equipmentId text, the result is null
            // rather than the pdp form.
            AppConfig.useLegacyShareUrl && hasText(config.equipmentId) -> {
                getInstance()!!.baseUrl + "idp?invId=" + config.equipmentId + "&id=ci"
            }

            !AppConfig.useLegacyShareUrl && hasText(config.itemNumber) -> {
                getInstance()!!.baseUrl + "pdp/" + config.itemNumber
            }

            else -> null
        }

        Origin.ORIGIN_IRON_PLANET, Origin.ORIGIN_MARKETPLACE_E, Origin.ORIGIN_TRUCK_PLANET, Origin.ORIGIN_SALVAGE -> {
            when (getInstance()!!.environment) {
                Environment.production -> {
                    "https://www.equipment-market.example/jsp/s/item/${config.itemNumber}"
                }

                // Both UAT environments share the perf host, and every other non-production
                // environment gets the internal http host.
                Environment.uat, Environment.wwwuat -> {
                    "https://perf.equipment-market.example/jsp/s/item/${config.itemNumber}"
                }

                else -> {
                    "http://web-projdev.internal.example/jsp/s/item/${config.itemNumber}"
                }
            }
        }

        Origin.ORIGIN_GOV_PLANET -> {
            when (getInstance()!!.environment) {
                Environment.production -> {
                    "https://www.public-surplus.example/jsp/s/item/${config.itemNumber}"
                }

                // UAT uses the same host as the marketplace origins above, so only the production
                // host differs.
                Environment.uat, Environment.wwwuat -> {
                    "https://perf.equipment-market.example/jsp/s/item/${config.itemNumber}"
                }

                else -> {
                    "http://web-projdev.internal.example/jsp/s/item/${config.itemNumber}"
                }
            }
        }

        else -> null
    }

/**
 * Keeps entries whose includeAll is exactly true and returns a location only when one entry
 * remains. A null list, no match or several matches all give null.
 */
fun primaryAddressFromItems(list: List<SearchAddressRequest>?): Location2? =
    list?.filter { it.includeAll == true }?.let { pp ->
        when {
            pp.size != 1 -> null
            else -> Location2(
                street = pp[0].address.street,
                latitude = pp[0].address.latitude,
                longitude = pp[0].address.longitude
            )
        }
    }

fun primaryAddressOf(locations: Array<EventLocation>?): Location2? =
    locations?.filter { it.isPrimaryLocation == true }?.let { pp ->
        when {
            pp.size != 1 -> null
            else -> Location2(
                street = pp[0].address?.streetAddress1,
                latitude = pp[0].address?.latitude?.toDoubleOrNull(),
                longitude = pp[0].address?.longitude?.toDoubleOrNull()
            )
        }
    }

/**
 * The literal "5.0.7185" has no "-staging" suffix, so this is always false.
 */
val isStagingBuild: Boolean
    get() = "5.0.7185".endsWith("-staging")

/**
 * Trims the text, uppercases it with the default locale and removes spaces before matching, so "
 * very good " becomes "VERYGOOD" and yields a first value of 4. Null, blank or unlisted text gives
 * null.
 */
fun conditionRatingIcon(rating: String?): Pair<Int, Int>? =
    when {
        rating == null -> null
        rating.trim().length == 0 -> null
        else -> when (rating.trim().uppercase(Locale.getDefault()).replace(" ", "")) {
            "VERYGOOD" -> Pair(4, 2131231023)
            "GOOD" -> Pair(3, 2131231023)
            "FAIR" -> Pair(2, 2131231122)
            "POOR" -> Pair(1, 2131231090)
            else -> null
        }
    }
