/*
 * Turns incoming URIs from intents or URL strings into in-app navigation, and opens anything it
 * does not recognise as an ordinary URL. A URI counts as supported when any handler in an ordered
 * list matches it. The first handler that matches opens it, mostly by switching the drawer plugin
 * to the equipment tab, clearing modals and pushing an item-details, search-results or auctions
 * fragment. Search links are turned into SearchInputParams and Filters by parseSearchInput, and
 * smaller config handlers add sale numbers. Intent links are handed off as a sticky DeeplinkEvent,
 * while the URL entry points dispatch at once.
 */
package com.landanor.RitchieBros.util

import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import analytics3.TrackingUtil
import app.bidding3.ItemDetailsResultItem
import app.bidding3.ItemRequest
import app.di.AppConfig
import app.di.ScreenStateMonitor
import app.facet.FacetField
import app.search.SearchResultsFragment
import app.search3.SearchConfig
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.auctions.AuctionsFragment
import com.landanor.RitchieBros.details.ProductDetailsFragment
import com.landanor.RitchieBros.event.DeeplinkEvent
import com.landanor.RitchieBros.event.DismissModalEvent
import com.landanor.RitchieBros.event.ResetAuctionsFilterEvent
import com.landanor.RitchieBros.plugins.BiddingViewPlugin
import com.landanor.RitchieBros.plugins.RBDrawerPlugin
import com.landanor.RitchieBros.search.data.Filters
import com.landanor.RitchieBros.search.data.Range
import com.landanor.RitchieBros.search.data.SearchInputParams
import com.landanor.RitchieBros.search.data.SortBy
import org.greenrobot.eventbus.EventBus
import java.net.URL
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Central deeplink entry point. URIs are routed through the handler chain in
 * [deeplinkHandlers]; URIs no handler supports are opened as plain URLs.
 */
object DeeplinkRouter {
    /**
     * Name of the keywords query parameter. If a link carries it, MobileAppDeeplinkHandler rejects
     * the link, so another handler must match it or it is opened as a URL.
     */
    private val keywordsField = FacetField.KEYWORDS.field
    private val categoryField = FacetField.CATEGORY.field
    private val regionField = FacetField.REGION.field
    /**
     * dispatchDeeplink takes the first match, so this order decides which handler owns a link when
     * several match. For example, "/search?invId=7" opens item details rather than search results.
     */
    private val deeplinkHandlers = listOf<DeeplinkHandler>(
        ItemDetailsDeeplinkHandler(),
        SearchResultsDeeplinkHandler(),
        AuctionCalendarDeeplinkHandler(),
        MobileAppDeeplinkHandler(),
        HomeDeeplinkHandler()
    )

    /**
     * Splits a dash-separated range into string bounds. "2010-2015" gives min "2010" and max
     * "2015", and "2010" alone gives "2010" for both. A value with three or more dash parts leaves
     * both bounds empty. Null input, or an exception while building the Range, gives null, and
     * callers then leave that filter unset.
     */
    private fun parseRange(value: String?): Range? {
        return if (value != null) {
            try {
                var min = ""
                var max = ""
                if (value.startsWith("min", true) || value.startsWith("max", true)) {
                    min = value.split("-").last().trim()
                    max = value.split("-").last().trim()
                } else if (value.split("-").size == 1) {
                    min = value
                    max = value
                } else if (value.split("-").size == 2) {
                    min = value.split("-")[0].trim()
                    max = value.split("-")[1].trim()
                }
                return Range(min, max)
            } catch (e: Exception) {
                null
            }
        } else null
    }

    /**
     * A null key yields null instead of being passed to Uri.getQueryParameter.
     */
    private fun getQueryParam(uri: Uri, key: String?): String? {
        return if (key != null) {
            uri.getQueryParameter(key)
        } else null
    }

    /**
     * Only the whole value is trimmed before it is split on commas, so "cat,dog" gives [cat, dog]
     * but "cat, dog" keeps the leading space in " dog". Returns null when hasText rejects the
     * value, so callers leave the filter untouched.
     */
    private fun splitCommaList(value: String?): MutableList<String>? {
        return if (hasText(value)) {
            val splits: MutableList<String> = ArrayList()
            for (split in value!!.trim().split(",")) {
                splits.add(split)
            }
            splits
        } else null
    }

    /**
     * With path true, the last path segment is also read as a comma list of industries, so
     * "/cp/a,b" gives industries [a, b]. Each recognised query parameter fills one field of params
     * or filters, and unknown names are ignored. updateSoldStatus runs in every case before the
     * result is returned.
     */
    fun parseSearchInput(uri: Uri, path: Boolean = false): SearchInputParams {
        val filters = Filters()
        val params = SearchInputParams()
        // This flag, not the content of filters, decides whether params.filters is assigned at the
        // end.
        var filtersSet = false
        if (path) {
            val splittable = uri.lastPathSegment
            if (splittable != null) {
                val industries = splitCommaList(splittable)
                if (industries != null) {
                    filters.industries = (industries)
                    filtersSet = true
                }
            }
        }
        // Names are copied into a HashSet and handled in that set's iteration order. When two
        // parameters write the same field, the one handled last wins. Examples are usageMilesRange
        // and usageKilometersRange, or freeText starting with "lot" and lotNumberRange.
        for (parameter in HashSet(uri.queryParameterNames)) {
            when (parameter) {
                "usageMilesRange" -> {
                    getQueryParam(uri, "usageMilesRange")?.let { milesRange ->
                        parseRange(milesRange)?.let { range ->
                            // Miles are converted to kilometers
                            try {
                                // 1.609344 km per mile, rounded: 100 miles gives 160.9344, stored
                                // as "161". Whatever the catches below skip is stored as given.
                                range.min = (range.min.toFloat() * 1.609344f).roundToInt().toString()
                            } catch (e: Exception) {
                            }
                            // The upper bound converts on its own, so "100-abc" turns min into
                            // "161" and keeps max as "abc".
                            try {
                                range.max = (range.max.toFloat() * 1.609344f).roundToInt().toString()
                            } catch (e: Exception) {
                            }
                            // The converted miles range goes into the kilometre field, the same
                            // one that usageKilometersRange fills.
                            filters.usageKilometersRange = (range)
                            filtersSet = true
                        }
                    }
                }

                "usageKilometersRange" -> {
                    getQueryParam(uri, "usageKilometersRange")?.let { kmRange ->
                        parseRange(kmRange)?.let {
                            filters.usageKilometersRange = (it)
                            filtersSet = true
                        }
                    }
                }

                "usageHoursRange" -> {
                    getQueryParam(uri, "usageHoursRange")?.let { hoursRange ->
                        parseRange(hoursRange)?.let {
                            filters.usageHoursRange = (it)
                            filtersSet = true
                        }
                    }
                }

                "freeText" -> {
                    getQueryParam(uri, "freeText")?.let { freeText ->
                        if (hasText(freeText)) {
                            // The prefix test ignores case, so "LOT 5" becomes a lot-number filter
                            // and is not used as free text.
                            if (freeText.startsWith("lot", ignoreCase = true)) {
                                // Every non-digit except an inner dash is removed, so "Lot 10-20"
                                // becomes "10-20" and parses as a range, and "Lot-12" becomes "12".
                                val unformatted = freeText.replace("[^0-9-]".toRegex(), "").trim('-')
                                parseRange(unformatted)
                                    ?.let {
                                        filters.lotNumberRange = (it)
                                        filtersSet = true


                                    }
                            } else {
                                // Text without the lot prefix is kept as given, untrimmed, as the
                                // free-text query.
                                params.freeText = (freeText)
                            }
                        }
                    }
                }

                "sortBy" -> {
                    // Expects exactly one underscore. "price_asc" gives SortBy("price", "asc"),
                    // while "price" or "a_b_c" leaves sortBy unset.
                    getQueryParam(uri, "sortBy")?.let { sortBy ->
                        if (sortBy.split("_").size == 2) {
                            params.sortBy = (SortBy(sortBy.split("_")[0], sortBy.split("_")[1]))
                        }
                    }
                }

                "lotNumberRange" -> {
                    getQueryParam(uri, "lotNumberRange")?.let { lotRange ->
                        if (lotRange.split("-").size == 1) {
                            parseRange(lotRange)
                                ?.let {
                                    filters.lotNumberRange = (it)
                                    filtersSet = true
                                }
                        }
                    }
                }

                "inYard" -> {
                    // Any value other than "true" (case-insensitive), even an empty one, sets
                    // inYard to false and still counts as a set filter. extendedWarrantyEligible,
                    // ironCladAssurance and unused below follow the same rule.
                    getQueryParam(uri, "inYard")?.let { inYard ->
                        filters.inYard = (inYard.equals("true", ignoreCase = true))
                        filtersSet = true
                    }
                }

                "rbaLocationLevelOne" -> {
                    // Each location level is read on its own. A value that splitCommaList rejects
                    // leaves that level unset and does not touch filtersSet.
                    getQueryParam(uri, "rbaLocationLevelOne")?.let { levelOne ->
                        splitCommaList(levelOne)
                            ?.let {
                                filters.rbaLocationLevelOne = (it)
                                filtersSet = true
                            }
                    }
                }

                "rbaLocationLevelTwo" -> {
                    getQueryParam(uri, "rbaLocationLevelTwo")?.let { levelTwo ->
                        splitCommaList(levelTwo)
                            ?.let {
                                filters.rbaLocationLevelTwo = (it)
                                filtersSet = true
                            }
                    }
                }

                "rbaLocationLevelThree" -> {
                    getQueryParam(uri, "rbaLocationLevelThree")?.let { levelThree ->
                        splitCommaList(levelThree)
                            ?.let {
                                filters.rbaLocationLevelThree = (it)
                                filtersSet = true
                            }
                    }
                }

                "models" -> {
                    getQueryParam(uri, "models")?.let { models ->
                        splitCommaList(models)
                            ?.let {
                                filters.models = (it)
                                filtersSet = true
                            }
                    }
                }

                "manufactureYearRange" -> {
                    getQueryParam(uri, "manufactureYearRange")?.let { manufactureYearRange ->
                        parseRange(manufactureYearRange)
                            ?.let {
                                // "2015-2020" gives a year range from 2015 to 2020, and "2018"
                                // gives 2018 to 2018.
                                filters.manufactureYearRange = (it)

                                filtersSet = true

                            }
                    }
                }

                "extendedWarrantyEligible" -> {
                    getQueryParam(uri, "extendedWarrantyEligible")?.let { extendedWarrantyEligible ->
                        filters.extendedWarrantyEligible = (
                            extendedWarrantyEligible.equals(
                                "true",
                                ignoreCase = true
                            )
                        )
                        filtersSet = true
                    }
                }

                "buyingPlatforms" -> {
                    getQueryParam(uri, "buyingPlatforms")?.let { platforms ->
                        splitCommaList(platforms)
                            ?.let {
                                filters.buyingPlatforms = (it)
                                filtersSet = true
                            }
                    }
                }

                "buyingFormats" -> {
                    getQueryParam(uri, "buyingFormats")?.let { buyingFormats ->
                        splitCommaList(buyingFormats)
                            ?.let {
                                filters.buyingFormats = (it)
                                filtersSet = true
                            }
                    }
                }

                "saleEventIDs" -> {
                    getQueryParam(uri, "saleEventIDs")?.let { events ->
                        splitCommaList(events)
                            ?.let {
                                // Sale event ids are kept as raw strings from the comma list; they
                                // are not checked as numbers.
                                filters.saleEventIDs = (it)

                                filtersSet = true

                            }
                    }
                }

                "ironCladAssurance" -> {
                    getQueryParam(uri, "ironCladAssurance")?.let { ironCladAssurance ->
                        filters.ironCladAssurance = (
                            ironCladAssurance.equals(
                                "true",
                                ignoreCase = true
                            )
                        )
                        filtersSet = true
                    }
                }

                "unused" -> {
                    getQueryParam(uri, "unused")?.let { unused ->
                        filters.unused = (unused.equals("true", ignoreCase = true))
                        filtersSet = true
                    }
                }

                "serialNumber" -> {
                    getQueryParam(uri, "serialNumber")?.let { serialNumber ->
                        if (hasText(serialNumber)) {
                            // The serial number is stored untrimmed, and only when hasText accepts
                            // it.
                            filters.serialNumber = (serialNumber)
                            filtersSet = true
                        }
                    }
                }

                "manufacturers" -> {
                    getQueryParam(uri, "manufacturers")?.let { manufacturers ->
                        splitCommaList(manufacturers)
                            ?.let {
                                filters.manufacturers = (it)
                                filtersSet = true
                            }
                    }
                }
            }
        }

        if (filtersSet) {
            params.filters = (filters)
        }
        params.updateSoldStatus()
        return params
    }


    private fun handleIntent(deeplinkContext: DeeplinkContext, intent: Intent) {
        // An intent whose "eventType" extra is "Deeplink" carries the link in its "url" extra and
        // is never tracked. Any other intent uses its data URI, and is tracked only when its
        // action is ACTION_VIEW.
        if (intent.getStringExtra("eventType") == "Deeplink") {
            dispatchUri(deeplinkContext, Uri.parse(intent.getStringExtra("url")), false)
        } else {
            dispatchUri(
                deeplinkContext,
                intent.data,
                intent.action == Intent.ACTION_VIEW
            )
        }
    }

    private fun dispatchUri(
        deeplinkContext: DeeplinkContext,
        uri: Uri?,
        trackDeepLink: Boolean
    ) {
        // Null URIs are dropped. A supported link is not opened here; it is posted through
        // postSticky as a DeeplinkEvent carrying the tracking flag. Other URIs go straight to
        // UrlOpener.
        if (uri != null) {
            if (isSupportedDeeplink(uri)) {
                DeeplinkEvent(uri, trackDeepLink).postSticky()
            } else {
                UrlOpener.openUrl(deeplinkContext.context, uri)
            }
        }
    }

    /**
     * The string must pass URLUtil.isValidUrl. It must also parse as java.net.URL and convert to a
     * URI, and any exception in either step counts as invalid.
     */
    private fun isValidHttpUrl(urlString: String?): Boolean {
        if (!URLUtil.isValidUrl(urlString)) {
            return false
        }
        return runCatching { URL(urlString).toURI() }.isSuccess
    }


    @JvmStatic
    fun openEquipment(assetGuid: String, equipmentId: String) {
        // The asset GUID takes precedence over the equipment id. When both are blank nothing
        // happens, not even a tab switch. The GUID path passes an empty detail URL. The id path
        // builds an equipment URL from id=ci, the given invId and AppConfig's UTM parameters.
        if (hasText(assetGuid)) {
            switchTabAndDismissModal("tab__equipment")
            navigateToEquipmentByAssetGuid(assetGuid, "")
        } else if (hasText(equipmentId)) {
            val url = "/equipment?id=ci&invId=$equipmentId&${AppConfig.utmParameters}"
            switchTabAndDismissModal("tab__equipment")
            navigateToEquipmentById(equipmentId, url)
        }
    }

    @Suppress("deprecation")
    private fun navigateToEquipmentById(equipmentId: String, url: String) {
        // This helper and the two below differ only in which identifier the item-details factory
        // receives: equipment id, item number or asset GUID. Each one pushes a
        // ProductDetailsFragment onto the equipment tab's navigation plugin under the tag
        // "ProductDetailsFragment".
        RBDrawerPlugin.singleton
            .getNavigationPlugin("tab__equipment")
            .navigateToFragment(
                ProductDetailsFragment.newInstance(
                    ItemRequest(
                        ItemDetailsResultItem.ItemDetailsFactory.create(url, equipmentId = equipmentId),
                        "tab__equipment"
                    )
                ),
                "ProductDetailsFragment",
                ""
            )
    }

    @Suppress("deprecation")
    private fun navigateToEquipmentBySegment(segment: String, pdpPath: String) {
        RBDrawerPlugin.singleton
            .getNavigationPlugin("tab__equipment")
            .navigateToFragment(
                ProductDetailsFragment.newInstance(
                    ItemRequest(
                        ItemDetailsResultItem.ItemDetailsFactory.create(pdpPath, itemNumber = segment),
                        "tab__equipment"
                    )
                ),
                "ProductDetailsFragment",
                ""
            )
    }

    @Suppress("deprecation")
    private fun navigateToEquipmentByAssetGuid(assetGuid: String, url: String) {
        RBDrawerPlugin.singleton
            .getNavigationPlugin("tab__equipment")
            .navigateToFragment(
                ProductDetailsFragment.newInstance(
                    ItemRequest(
                        ItemDetailsResultItem.ItemDetailsFactory.create(url, assetGuid = assetGuid),
                        "tab__equipment"
                    )
                ),
                "ProductDetailsFragment",
                ""
            )
    }

    /**
     * isSupportedDeeplink calls matches on every handler, and dispatchDeeplink calls it again to
     * pick one, so matches may run several times for one link. open performs the navigation
     * itself.
     */
    private interface DeeplinkHandler {
        fun matches(uri: Uri): Boolean
        fun open(deeplinkContext: DeeplinkContext, uri: Uri, trackDeepLink: Boolean)

        /**
         * Screen name used as the `screen_name` attribute of the
         * `deep_link_app_open` event. A blank name skips tracking.
         */
        fun getScreenName(uri: Uri): String
    }

    /**
     * Every matching config handler adds to one shared SearchConfig, unlike DeeplinkHandler, where
     * only the first match acts.
     */
    private interface SearchConfigHandler {
        fun matches(uri: Uri): Boolean
        fun applyToConfig(searchConfig: SearchConfig, uri: Uri)
    }

    private fun trackDeeplink(uri: Uri, screenName: String) {
        // The event carries the screen name passed through TrackingUtil.displayOrNotSet, the full
        // URI, and the three utm values exactly as getQueryParameter returns them, which is null
        // when the link lacks one.
        RBApp.instance.appSession.event("deep_link_app_open", false) {
            put("screen_name", TrackingUtil.displayOrNotSet(screenName))
            put("url", uri)
            put("utm_source", uri.getQueryParameter("utm_source"))
            put("utm_medium", uri.getQueryParameter("utm_medium"))
            put("utm_campaign", uri.getQueryParameter("utm_campaign"))
        }
    }

    private class ItemDetailsDeeplinkHandler : DeeplinkHandler {
        override fun matches(uri: Uri): Boolean {
            // The id test needs invId or assetGUID and rejects it when id equals "ar"; a "pdp"
            // segment anywhere in the path matches on its own. "/x?invId=5" matches,
            // "/x?id=ar&invId=5" does not, and "/en/pdp/ab12" does.
            val hasItemId = (uri.queryParameterNames.contains("invId") ||
                    uri.queryParameterNames.contains("assetGUID")) &&
                    uri.getQueryParameter("id") != "ar"
            val isPdp = uri.pathSegments.contains("pdp")
            return hasItemId || isPdp
        }

        override fun open(deeplinkContext: DeeplinkContext, uri: Uri, trackDeepLink: Boolean) {
            // The tab switch, and the choice between pdp segment, invId and asset GUID, happen in
            // routeUriToTabAfterLoginStatus.
            routeUriToTabAfterLoginStatus(uri, "tab__equipment")
        }

        override fun getScreenName(uri: Uri): String = "item-details"
    }

    private class AuctionCalendarDeeplinkHandler : DeeplinkHandler {
        override fun matches(uri: Uri): Boolean {
            val lastPathSegment = uri.lastPathSegment?.lowercase(Locale.getDefault())
            // Exactly one path segment is required, compared in lowercase, so "/Auctions" matches.
            // "/heavy-equipment-auctions/sale-5" does not match here and is left to
            // LotIdDeeplinkHandler inside the search handler.
            return uri.pathSegments.size == 1 && (("heavy-equipment-auctions" == lastPathSegment) || ("auctions" == lastPathSegment))
        }

        override fun open(deeplinkContext: DeeplinkContext, uri: Uri, trackDeepLink: Boolean) {
            // This screen view is recorded on every open, whatever trackDeepLink says.
            TrackingUtil.trackScreenView("auctions")
            switchTabAndDismissModal("tab__equipment")
            RBDrawerPlugin.singleton
                .getNavigationPlugin("tab__equipment")
                .navigateToFragment(
                    AuctionsFragment.newInstance(),
                    AuctionsFragment.TAG,
                    RBApp.instance.getString(R.string.tab_title_auctions)
                )
            // Posted to the default bus after the fragment has been pushed, on every open.
            ResetAuctionsFilterEvent().postToDefault()
        }

        override fun getScreenName(uri: Uri): String = "auction-calendar"
    }

    private class HomeDeeplinkHandler : DeeplinkHandler {
        override fun matches(uri: Uri): Boolean {
            val lastPathSegment = uri.lastPathSegment?.lowercase(Locale.getDefault())
            // Only the single segment "heavy-equipment", in any case, matches.
            // "/heavy-equipment/x" does not.
            return uri.pathSegments.size == 1 && ("heavy-equipment" == lastPathSegment)
        }

        override fun open(deeplinkContext: DeeplinkContext, uri: Uri, trackDeepLink: Boolean) {
            // No new screen is pushed; resetEquipmentTab returns the equipment tab to its root.
            resetEquipmentTab()
        }

        override fun getScreenName(uri: Uri): String = "home"
    }

    /**
     * Matches links to the site root, `home/auth` and `mobile-app` that carry no
     * search keywords or item ids. Opening them does nothing beyond launching the app.
     */
    private class MobileAppDeeplinkHandler : DeeplinkHandler {
        override fun matches(uri: Uri): Boolean {
            // The rules are checked in order. A keywords, id, invId or assetGUID query key, or a
            // missing host, rejects the link. The host must then contain the name in the check,
            // ignoring case. The path must then be empty, exactly "home/auth", or exactly
            // "mobile-app", all compared in lowercase. && binds tighter than ||, which keeps these
            // three alternatives separate.
            return when {
                uri.queryParameterNames.contains(keywordsField) ||
                uri.queryParameterNames.contains("id") ||
                uri.queryParameterNames.contains("invId") ||
                uri.queryParameterNames.contains("assetGUID") ||
                uri.host == null -> false

                uri.host!!.lowercase(Locale.getDefault()).contains("landanor") -> {
                    when {
                        uri.lastPathSegment.isNullOrEmpty() ||
                                uri.pathSegments.size == 2 && uri.pathSegments[0].lowercase(Locale.getDefault()) == "home" && uri.pathSegments[1].lowercase(Locale.getDefault()) == "auth" ||
                                uri.pathSegments.size == 1 && uri.lastPathSegment?.lowercase(Locale.getDefault()) == "mobile-app" -> true
                        else -> false
                    }
                }

                else -> false
            }
        }


        override fun open(deeplinkContext: DeeplinkContext, uri: Uri, trackDeepLink: Boolean) {

        }

        override fun getScreenName(uri: Uri): String = "home"
    }

    private class SearchPathHandler : SearchConfigHandler {
        /**
         * A "search" segment anywhere in the path is enough. Parsing uses path false, so the last
         * segment is not read as industries.
         */
        override fun matches(uri: Uri): Boolean = uri.pathSegments.contains("search")
        override fun applyToConfig(searchConfig: SearchConfig, uri: Uri) {
            searchConfig.setDeepLinkSearchInputParams(parseSearchInput(uri))
        }
    }

    private class CpSearchHandler : SearchConfigHandler {
        /**
         * A "cp" segment triggers parsing with path true, so the last path segment becomes the
         * industries filter.
         */
        override fun matches(uri: Uri): Boolean = uri.pathSegments.contains("cp")
        override fun applyToConfig(searchConfig: SearchConfig, uri: Uri) {
            searchConfig.setDeepLinkSearchInputParams(parseSearchInput(uri, true))
        }
    }

    private class QueryParamSearchHandler(
        private val paramId: String,
        private val paramIdConfigure: (SearchConfig, String) -> Unit
    ) :
        SearchConfigHandler {
        /**
         * Matches on the presence of the parameter name alone. applyToConfig skips the lambda when
         * getQueryParameter returns null.
         */
        override fun matches(uri: Uri): Boolean = uri.queryParameterNames.contains(paramId)
        override fun applyToConfig(searchConfig: SearchConfig, uri: Uri) {
            val param = uri.getQueryParameter(paramId)
            if (param != null) {
                paramIdConfigure(searchConfig, param)
            }
        }
    }

    private class LotIdDeeplinkHandler : SearchConfigHandler {
        override fun matches(uri: Uri): Boolean {
            // The path, minus its leading slash, must start with "heavy-equipment-auctions" in any
            // case, yield a lot id, and not end in that same segment.
            // "/heavy-equipment-auctions/sale-8841" matches with lot id "8841", while
            // "/heavy-equipment-auctions" alone is left to AuctionCalendarDeeplinkHandler.
            return uri.path?.removePrefix("/")?.startsWith("heavy-equipment-auctions", true) == true &&
                    uri.path?.startsWith("real-estate", true) != true &&
                    hasText(extractLotId(uri)) &&
                    uri.lastPathSegment?.lowercase(Locale.getDefault()) != "heavy-equipment-auctions"
        }

        override fun applyToConfig(searchConfig: SearchConfig, uri: Uri) {
            val lotId = extractLotId(uri)
            if (hasText(lotId)) {
                searchConfig.setSaleNumber(lotId)
            }
        }

        // Digits of the last dash-separated part of the last path segment
        private fun extractLotId(uri: Uri): String? {
            val lastPathSegment = uri.lastPathSegment
            return if (lastPathSegment != null) {
                // For "sale-ab12c3" the last part is "ab12c3" and the lot id is "123". A last part
                // without digits gives an empty builder result, which both callers screen with
                // hasText.
                val split = lastPathSegment.split("-")
                val last = split.lastOrNull()
                if (last != null) {
                    val lotIdBuilder = StringBuilder()
                    for (character in last) {
                        if (Character.isDigit(character)) lotIdBuilder.append(character)
                    }
                    lotIdBuilder.toString()
                } else {
                    null
                }
            } else {
                null
            }
        }
    }

    private class SearchResultsDeeplinkHandler : DeeplinkHandler {
        /**
         * Every matching config handler is applied, in this order. For "/search?eventId=5",
         * parseSearchInput runs first and then setSaleNumber("5"). A path lot id from
         * LotIdDeeplinkHandler is applied after any eventId.
         */
        private val searchHandlers = listOf(
            SearchPathHandler(),
            CpSearchHandler(),
            QueryParamSearchHandler("eventId", { config, eventId ->
                config.setSaleNumber(eventId)
            }),
            LotIdDeeplinkHandler()
        )

        override fun matches(uri: Uri): Boolean = searchHandlers.any { it.matches(uri) }

        override fun open(deeplinkContext: DeeplinkContext, uri: Uri, trackDeepLink: Boolean) {
            // The tab switch runs first. The search fragment is built only if the drawer plugin
            // singleton exists.
            switchTabAndDismissModal("tab__equipment")
            if (RBDrawerPlugin.singleton != null) {
                val searchResultsFragment = SearchResultsFragment()
                // One SearchConfig, marked as a deep link, collects the contributions of all
                // matching handlers before the fragment's search session receives it.
                val searchConfig = SearchConfig().setDeeplink(true)
                searchHandlers.forEach {
                    if (it.matches(uri)) {
                        it.applyToConfig(searchConfig, uri)
                    }
                }
                searchResultsFragment.withSearchSession(searchConfig)

                RBDrawerPlugin.singleton
                    .getNavigationPlugin("tab__equipment")
                    .navigateToFragmentForTab(
                        "tab__equipment",
                        searchResultsFragment,
                        SearchResultsFragment.FRAGMENT_TAG, "", false
                    )
            }
        }

        override fun getScreenName(uri: Uri): String = "search-results"
    }

    fun handleActivityIntent(activity: AppCompatActivity, intent: Intent) {
        // The DeeplinkContext pairs the activity with its supportFragmentManager.
        handleIntent(activity.createDeeplinkContext(), intent)
    }

    fun handleActivityUrl(activity: AppCompatActivity, url: String) {
        // Unlike the intent path, a supported URL is dispatched here at once and untracked, not
        // posted as an event. Unlike handleDeeplinkUrl, the URL is not validated first.
        val uri = Uri.parse(url)
        if (uri != null) {
            if (isSupportedDeeplink(uri)) {
                dispatchDeeplink(
                    activity.createDeeplinkContext(),
                    uri,
                    false
                )
            } else {
                UrlOpener.openUrl(activity, uri)
            }
        }
    }

    /**
     * Route a deeplink [uri] through the handler chain in [deeplinkHandlers].
     * Uses [firstOrNull] so the order of [deeplinkHandlers] decides which handler opens it.
     *
     * When [trackDeepLink] is true, the resolved [DeeplinkHandler.getScreenName]
     * is sent with the `deep_link_app_open` event.
     */
    fun dispatchDeeplink(
        deeplinkContext: DeeplinkContext,
        uri: Uri,
        trackDeepLink: Boolean
    ) {
        // A URI that no handler matches is ignored without any fallback, which is why the entry
        // points call isSupportedDeeplink first. open always runs before any tracking.
        deeplinkHandlers.firstOrNull { it.matches(uri) }?.let { handler ->
            handler.open(deeplinkContext, uri, trackDeepLink)
            if (trackDeepLink) {
                val screenName = handler.getScreenName(uri)
                if (screenName.isNotBlank()) {
                    trackDeeplink(uri, screenName)
                }
            }
        }

    }

    fun handleDeeplinkUrl(
        deeplinkContext: DeeplinkContext,
        url: String
    ): Boolean {
        // Strings that fail isValidHttpUrl return false and trigger nothing, leaving them to the
        // caller. Every valid URL returns true, whether it is routed in-app or handed to
        // UrlOpener, and it is never tracked.
        if (isValidHttpUrl(url)) {
            val uri = Uri.parse(url)
            if (isSupportedDeeplink(uri)) {
                dispatchDeeplink(deeplinkContext, uri, false)
            } else {
                UrlOpener.openUrl(deeplinkContext.context, uri)
            }
            return true
        }
        return false
    }

    fun isSupportedDeeplink(uri: Uri): Boolean {
        // Android's Uri.getQueryParameterNames throws UnsupportedOperationException for a
        // non-hierarchical URI. Catching it makes such URIs unsupported, so callers open them as
        // URLs.
        return try {
            deeplinkHandlers.any { it.matches(uri) }
        } catch (e: UnsupportedOperationException) {
            false
        }
    }


    fun switchTabAndDismissModal(tabId: String?, dismissModals: Boolean = true) {
        // A null tabId keeps the current tab, but the remaining steps still run. popToRoot acts on
        // the current plugin after any tab change, so it clears the newly selected tab; passing
        // false for dismissModals keeps that stack.
        RBDrawerPlugin.singleton?.let { plugin ->
            tabId?.let {
                plugin.changeTab(it)
            }
            if (dismissModals) {
                plugin.currentPlugin?.popToRoot(null)
            }

        }
        // An expanded bidding bar is collapsed on every tab switch.
        BiddingViewPlugin.instance.biddingController?.barController?.run {
            if (isBarShown()) {
                collapseBar()
            }
        }
        // The sticky event stays pending until dismissModalFragment removes it.
        if (ScreenStateMonitor.isModal()) {
            DismissModalEvent().postSticky()
        }
    }

    fun dismissModalFragment(dialogFragment: DialogFragment) {
        // The dialog is dismissed only when a DismissModalEvent is pending. The event is removed
        // first, so one pending event dismisses one dialog; with none pending the dialog stays
        // open.
        if (EventBus.getDefault()
                .getStickyEvent(DismissModalEvent::class.java) != null
        ) {
            val dismissModalEvent = EventBus.getDefault()
                .getStickyEvent(DismissModalEvent::class.java)
            EventBus.getDefault().removeStickyEvent(dismissModalEvent)
            dialogFragment.dismiss()
        }
    }

    fun showWatchlist() {
        // switchTabAndDismissModal has already selected and popped the watchlist tab. The checks
        // below switch and pop again if the watchlist tab is still not current, or pop only when
        // its stack can go back.
        switchTabAndDismissModal("tab__watchlist")
        RBDrawerPlugin.singleton.let { plugin ->
            val currentPlugin = plugin.currentPlugin
            if (currentPlugin == null || "tab__watchlist" != plugin.currentTabId) {
                plugin.changeTab("tab__watchlist")
                plugin.currentPlugin.popToRoot(null)
            } else if (plugin.currentPlugin.canGoBack()) {
                plugin.currentPlugin.popToRoot(null)
            }
        }
    }

    private fun routeUriToTabAfterLoginStatus(uri: Uri, tabId: String) {
        // The tab switch happens even when the drawer plugin is missing. A pdp segment wins over
        // invId, which wins over assetGUID. When none is present, only the tab switch happens.
        switchTabAndDismissModal(tabId)
        RBDrawerPlugin.singleton?.let { plugin ->
            val invId = uri.getQueryParameter("invId")
            val assetGuid = uri.getQueryParameter("assetGUID")
            // "/en/pdp/ab12?invId=9" gives the detail URL "/en/pdp/ab12?invId=9" with segment
            // "ab12". A link without a query gives just its path.
            val detailUrl = "${uri.path}${uri.query?.let { "?$it" } ?: ""}"

            if (uri.pathSegments.contains("pdp")) {
                uri.lastPathSegment?.let { segment ->
                    navigateToEquipmentBySegment(segment, detailUrl)
                }
            } else if (invId != null) {
                navigateToEquipmentById(invId, detailUrl)
            } else if (assetGuid != null) {
                navigateToEquipmentByAssetGuid(assetGuid, detailUrl)
            }
        }
    }


    private fun resetEquipmentTab() {
        switchTabAndDismissModal("tab__equipment")
        // The current tab is checked again after the switch. The equipment tab is then popped by
        // its id through getNavigationPlugin, rather than through currentPlugin.
        if (RBDrawerPlugin.singleton.currentTabId != "tab__equipment") {
            RBDrawerPlugin.singleton.changeTab("tab__equipment")
        }
        RBDrawerPlugin.singleton.getNavigationPlugin("tab__equipment").popToRoot(null)
    }

    fun FragmentActivity.createDeeplinkContext(): DeeplinkContext {
        // This is a member extension, so it can only be called where DeeplinkRouter is in scope,
        // such as inside it or within with(DeeplinkRouter).
        return DeeplinkContext(this, supportFragmentManager)
    }
}
