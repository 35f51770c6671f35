/*
 * Turns sale-event data into ring descriptions and starts joining a live auction, either as a
 * guest or as a bidder. launchBidding builds both request shapes, and fetchSaleGroupsThenAttend
 * loads the sale groups. Those groups pass through toRingInfos and filterOlrSellingMethods and
 * reach a GuestBiddingSessions listener, and a feature flag then picks fetchAttendLinks or
 * attendAuction to get the attend links. The links are either handed to the listener registered on
 * BiddingViewPlugin or opened as a URL, and every failure goes through exitAfterAttendError. The
 * object keeps no state of its own; it reads and writes the BiddingViewPlugin and RBApp
 * singletons, and network calls run on the io scheduler with results delivered on the main thread.
 */
package app.auction.entry

import android.content.Context
import android.net.Uri
import app.auction.AuctionRepository2
import app.bidding.GuestBiddingSessions
import app.di.AppConfig
import app.di.FeatureFlags
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.amplify.models.AttendLink
import com.landanor.RitchieBros.amplify.models.AuctionAttendUrlInput
import com.landanor.RitchieBros.amplify.models.SaleFormatType
import com.landanor.RitchieBros.amplify.models.SaleGroup
import com.landanor.RitchieBros.auctions.model.XciraAttendRequest
import com.landanor.RitchieBros.data.source.ConfigurationTransform
import com.landanor.RitchieBros.models.bidding.Incoming.Ring
import com.landanor.RitchieBros.models.bidding.Incoming.RingInfo
import com.landanor.RitchieBros.network.NetworkError
import com.landanor.RitchieBros.plugins.BiddingViewPlugin
import com.landanor.RitchieBros.taltss.TalTssBidDataSource
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.util.UrlOpener
import com.landanor.RitchieBros.util.hasText
import com.landanor.database.Address
import org.apache.commons.lang3.StringEscapeUtils

object AttendLauncher {

    /**
     * Builds a short location label from an address, falling back to a string resource when no
     * country is known. For example, province "ON" with countryName "Canada" gives "ON, Canada". A
     * state with no country at all gives only the default label, because both region branches
     * require a country.
     */
    fun formatLocation(context: Context, address: Address): String {
        // countryName wins over country, and an empty string stands in for "none" so the checks
        // below can use hasText.
        val country = when {
            hasText(address.countryName) -> address.countryName
            hasText(address.country) -> address.country
            else -> ""
        }
        return when {
            // Province is tried before state, so an address carrying both shows only the province.
            hasText(address.province) && hasText(country) -> "${address.province}, $country"
            hasText(address.state) && hasText(country) -> "${address.state}, $country"
            // The non-null assertion holds because hasText has just accepted the value.
            hasText(country) -> country!!
            else -> context.getString(R.string.default_location)
        }
    }

    /**
     * Converts each sale group into a RingInfo carrying its day, ring number, times, selling
     * method and lot ranges. A null groups array yields an empty array rather than null.
     */
    fun toRingInfos(
        saleGroups: Array<SaleGroup>?,
        saleEventGuid: String?,
    ): Array<RingInfo> {
        val rings = ArrayList<RingInfo>()
        saleGroups?.let {
            for (saleGroup in it) {
                val lotRanges = ArrayList<RingInfo.Range>()
                // A group without lot ranges is reported, but it is still added below with an
                // empty range array, so the ring is not lost.
                if (saleGroup.lotRanges == null) {
                    ErrorReporter.report(Exception("OLR:Empty lot range, saleEventGUID#: $saleEventGuid"))
                }
                saleGroup.lotRanges?.forEach { lotRange ->
                    lotRanges.add(RingInfo.Range(lotRange.lotRangeStart, lotRange.lotRangeEnd))
                }
                rings.add(
                    RingInfo(
                        saleGroup.dayOfSale,
                        saleGroup.ringNumber,
                        saleGroup.startDateTime,
                        saleGroup.endDateTime,
                        saleGroup.sellingMethod,
                        lotRanges.toTypedArray()
                    )
                )
            }
        }
        return rings.toTypedArray()
    }

    /**
     * Returns null for null input; otherwise it returns only rings whose selling method is
     * non-blank and listed in AppConfig.OLR_SELLING_METHODS, in their original order.
     */
    fun filterOlrSellingMethods(rings: Array<RingInfo>?): List<RingInfo>? = rings?.let {
        val filteredRings = ArrayList<RingInfo>()
        for (ringInfo in rings) {
            if (hasText(ringInfo.sellingMethod) && ringInfo.sellingMethod!! in AppConfig.OLR_SELLING_METHODS) {
                filteredRings.add(ringInfo)
            }
        }
        filteredRings
    }

    /**
     * Creates one display Ring per attend link, in link order, and enriches it from the first
     * matching active group when there is one. Each link's ringNumber must be present and numeric,
     * because it is forced and parsed with toInt.
     */
    fun buildRings(
        context: Context,
        activeGroups: List<RingInfo>?,
        attendLinks: List<AttendLink>
    ): ArrayList<Ring> {
        val rings = ArrayList<Ring>()

        for (attendLink in attendLinks) {
            val ring = Ring()
            ring.ringNumber = attendLink.ringNumber!!.toInt()
            ring.attendUrl = attendLink.attendLink
            // The event id is the sale number text followed directly by the ring number text, with
            // no separator.
            ring.eventId =
                attendLink.saleNumber.toString() + attendLink.ringNumber
            attendLink.saleNumber?.let {
                ring.saleNumber = it.toInt()
            }
            // These defaults stay in place when no active group matches the link.
            ring.lotDisplay = ""
            ring.startUtc = null

            // Only the first group with the link's ring number is used
            activeGroups?.firstOrNull { attendLink.ringNumber == it.ringNumber.toString() }?.let { group ->
                val formatRange = try {
                    // Formats the lot ranges into a readable string
                    fun formatLotRanges(lotRanges: Array<RingInfo.Range>?): String {
                        // Only ranges with both ends present are shown. For example, ranges 1–50,
                        // 51–(blank) and 60–70 become "1-50, 60-70".
                        var formatted = ""
                        try {
                            lotRanges?.forEachIndexed { index, lotRange ->
                                val rangeStart =
                                    (if (hasText(lotRange.lotRangeStart)) lotRange.lotRangeStart else "").toString()
                                val rangeEnd =
                                    (if (hasText(lotRange.lotRangeEnd)) lotRange.lotRangeEnd else "").toString()
                                val range = if (rangeStart.isNotBlank() && rangeEnd.isNotBlank()) {
                                    "$rangeStart-$rangeEnd"
                                } else {
                                    ""
                                }
                                // Every range after the first one shown is appended with a separator
                                if (range.isNotBlank()) {
                                    // The separator is added only once something is already in the
                                    // string, so there is never a leading comma.
                                    formatted = if (formatted.isNotEmpty()) "$formatted, $range" else range
                                }
                            }
                        } catch (_: Exception) {
                            // Keeps the ranges formatted so far
                        }
                        return formatted
                    }

                    formatLotRanges(
                        group.lotRanges
                    )
                } catch (e: Exception) {
                    ""
                }

                // The label is the localized "lots" word plus ": " and the ranges, so an empty
                // range list still produces the prefix.
                ring.lotDisplay = context.getString(R.string.lots) + ": ${formatRange}"
                ring.startUtc = group.startDateTime?.toString()
                // Text equal to "null" in any case is treated as missing and cleared.
                if (ring.lotDisplay == null || ring.lotDisplay?.lowercase() == "null") {
                    ring.lotDisplay = ""
                }
                if (ring.startUtc?.lowercase() == "null") {
                    ring.startUtc = null
                }
                group.dayOfSale?.let {
                    ring.dayOfSale = it.toInt()
                }
                // Lot ends that are not integers are skipped one by one rather than failing the
                // whole ring.
                try {
                    val validLotRangeStart = arrayListOf<Int>()
                    val validLotRangeEnd = arrayListOf<Int>()

                    group.lotRanges?.forEach { lotRange ->
                        if (hasText(lotRange.lotRangeStart)) {
                            try {
                                validLotRangeStart.add(lotRange.lotRangeStart!!.toInt())
                            } catch (_: Exception) {
                            }
                        }

                        if (hasText(lotRange.lotRangeEnd)) {
                            try {
                                validLotRangeEnd.add(lotRange.lotRangeEnd!!.toInt())
                            } catch (_: Exception) {
                            }
                        }
                    }

                    if (!validLotRangeStart.isEmpty()) {
                        validLotRangeStart.sort()
                        // After sorting, the smallest parsed start becomes the ring's start. For
                        // example, starts "100", "1" and "abc" give 1.
                        ring.lotRangeStart = validLotRangeStart.first()
                    }
                    if (!validLotRangeEnd.isEmpty()) {
                        validLotRangeEnd.sort()
                        // The largest parsed end becomes the ring's end, so the ring spans from
                        // the lowest start to the highest end across all of its ranges.
                        ring.lotRangeEnd = validLotRangeEnd.last()
                    }

                } catch (_: Exception) {
                    // Any failure outside the per-value parsing resets both bounds to zero.
                    ring.lotRangeStart = 0
                    ring.lotRangeEnd = 0
                }
            }

            rings.add(ring)
        }


        return rings
    }

    /**
     * Keeps, for each ring number, the sessions that have not started or have not ended, plus the
     * last session of the ring so that every ring number stays represented. Rings without a ring
     * number are dropped.
     */
    fun groupActiveRings(rings: List<RingInfo>?): List<RingInfo> {

        val groupedRings = mutableMapOf<Int, MutableList<RingInfo>>()
        // Grouped rings in ring number order
        val sortedGroupedRings = mutableMapOf<Int, MutableList<RingInfo>>()

        // Group rings by ringNumber

        rings?.forEach { ring ->
            ring.ringNumber?.let {
                // The non-null assertion is covered by the surrounding let, which runs only when
                // ringNumber is present.
                val ringNumber = ring.ringNumber!!.toInt()
                if (!groupedRings.containsKey(ringNumber)) {
                    groupedRings[ringNumber] = mutableListOf()
                }
                groupedRings[ringNumber]?.add(ring)
            }
        }

        // Sort rings under each ring number
        groupedRings.keys.sorted().forEach { ringNumber ->
            sortedGroupedRings[ringNumber] = groupedRings[ringNumber]?.sortedWith { a, b ->
                compareValues(a.startDateTime, b.startDateTime)
            }?.toMutableList() ?: mutableListOf()
        }

        val activeGroups = mutableListOf<RingInfo>()

        val groupedRingsData = sortedGroupedRings

        // The clock is read once, so every session is judged against the same instant.
        val currentTime = System.currentTimeMillis()
        for ((ringNumber, group) in groupedRingsData) {
            for (i in group.indices) {
                val currentRing = group[i]

                // Start and end times are compared with epoch milliseconds from
                // System.currentTimeMillis, so they must be in milliseconds.
                val startMillis = currentRing.startDateTime?.let {
                    it.toLong()
                }
                val endMillis = currentRing.endDateTime?.let {
                    it.toLong()
                }

                // A session starting exactly now counts as upcoming, because the comparison uses
                // <=.
                if (startMillis != null && currentTime <= startMillis) {
                    // If current time is before the current ring's start time, include it
                    activeGroups.add(currentRing)
                    continue
                }

                if (endMillis != null && currentTime < endMillis) {
                    // If the current ring has not ended yet, include it
                    activeGroups.add(currentRing)
                    continue
                }

                // Include the current ring only if it is the last ring in the group
                if (i == group.size - 1) {
                    activeGroups.add(currentRing)
                }
            }
        }

        return activeGroups.toList()
    }

    /**
     * Java escapes are undone first, then every remaining backslash is removed. "&quot;" is
     * deleted outright rather than turned into a quote.
     */
    fun cleanContract(contract: String): String {
        // For example, the text say \"hi\" &quot;ok&quot; comes out as say "hi" ok.
        val output = StringEscapeUtils.unescapeJava(contract)
        return output.replace("\\", "")
            .replace("\\/", "/")
            .replace("&quot;", "")
    }

    /**
     * Requests attend URLs through the TAL/TSS data source and acts on them according to the
     * requested sale format. attendCallback always gets onComplete, and on a stream error it gets
     * onError first.
     */
    fun attendAuction(
        context: Context,
        auctionAttendUrlInput: AuctionAttendUrlInput,
        talTSSViewModal: TalTssBidDataSource,
        listener: GuestBiddingSessions? = null,
        attendCallback: CompletionCallback? = null,
    ) {
        // The app's enabled flag and user info are cleared before the request is made, whatever
        // its outcome.
        resetBiddingState() // Reset Bidding
        talTSSViewModal.fetchAuctionAttendUrl(auctionAttendUrlInput, true)
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ auctionAttendLinks ->
                if (auctionAttendLinks.isSuccess == true) {
                    // TAL - get link
                    if (auctionAttendUrlInput.saleFormatsType == SaleFormatType.TAL) {
                        // For TAL only, the first link whose sale format is TAL is opened; if
                        // there is none, nothing is opened and no error is raised.
                        val attendLink =
                            auctionAttendLinks.attendLinks?.find { it.saleFormat == SaleFormatType.TAL }
                        if (attendLink != null) {
                            UrlOpener.openUrl(
                                context,
                                Uri.parse(attendLink.attendLink)
                            )
                        }

                    } else if (auctionAttendUrlInput.saleFormatsType == SaleFormatType.RAMP) {
                        // For RAMP, the listener is registered with the bridge before joinAuction,
                        // so events from the join reach it. Without a listener, or with other
                        // formats, success does nothing beyond the callback.
                        if (listener != null) {
                            BiddingViewPlugin.instance.setBiddingBridgeListener(listener)
                            auctionAttendLinks.attendLinks?.let {
                                listener.joinAuction(it)
                            }
                        }
                    }
                } else {
                    // handle API error
                    exitAfterAttendError(IllegalStateException(auctionAttendLinks.error))
                }

                // This runs for both a success result and an API-reported failure, after the error
                // handling for the latter.
                if (attendCallback != null) {
                    attendCallback.onComplete()
                }
            }, {
                // A stream failure exits the auction view and is reported before the caller's
                // callback runs.
                exitAfterAttendError(it)
                if (attendCallback != null) {
                    attendCallback.onError(it)
                    attendCallback.onComplete()
                }
            })
    }

    fun isBiddingStateActive(): Boolean {
        // This is true only when a bidding state manager exists and reports that it has been
        // created.
        return BiddingViewPlugin.instance?.biddingStateManager?.isCreated() == true
    }

    // Helper to check if attend operation is for the current contract
    fun isCurrentAttendee(eventId: String, attendee: String?): Boolean {
        // Both the event and the attendee must match; a null attendee matches only a current
        // attend whose attendee is also null.
        return isCurrentAttendEvent(eventId) &&
                BiddingViewPlugin.currentAttend?.attendee == attendee
    }

    fun isCurrentAttendEvent(eventId: String): Boolean {
        val currentAttendEventId = BiddingViewPlugin.currentAttend?.eventId ?: return false
        // This is a substring test rather than equality. For example, a stored id "5501" matches
        // an eventId of "550".
        return currentAttendEventId.contains(eventId)
    }

    private fun exitAfterAttendError(it: Throwable) {
        // The plugin leaves the auction before the error is reported, for both API-level and
        // stream-level failures.
        BiddingViewPlugin.instance.exitAuctionOnAttendError()
        ErrorReporter.report(it)
    }

    private fun resetBiddingState() {
        RBApp.instance?.enabled = false
        RBApp.instance?.userInfo = null
    }

    /**
     * Entry point for bidding. It attaches the bidding view, records the sale on the plugin, and
     * builds both request shapes before handing off to fetchSaleGroupsThenAttend.
     */
    fun launchBidding(launchBiddingConfiguration: BiddingRequest) {

        // The view is attached before anything else, so the plugin exists to take the sale GUID
        // and number set below.
        BiddingViewPlugin.instance.addToLayout(null)

        // Set current sale event
        BiddingViewPlugin.instance.saleEventGUID = launchBiddingConfiguration.saleEventGuid
        BiddingViewPlugin.instance.saleNumber = launchBiddingConfiguration.saleNumber

        val context = launchBiddingConfiguration.fragment.requireContext()
        // An empty bidder number selects guest mode. In that case guest mode is switched on for
        // the plugin, and no location or password is sent.
        val auctionAttendUrlInput: AuctionAttendUrlInput = if (launchBiddingConfiguration.bidderNumber.isEmpty()) {
            // Guest Mode
            BiddingViewPlugin.setGuestMode(true)
            AuctionAttendUrlInput(
                isGuest = true,
                locale = context.getString(R.string.buyeragent),
                saleNumber = launchBiddingConfiguration.saleNumber.toInt()
            )
        } else {
            // Authenticated Mode
            AuctionAttendUrlInput(
                bidderNumber = launchBiddingConfiguration.bidderNumber,
                displayLocation = formatLocation(context, launchBiddingConfiguration.address),
                locale = context.getString(R.string.buyeragent),
                password = launchBiddingConfiguration.erpOwnerId ?: "",
                saleNumber = launchBiddingConfiguration.saleNumber.toInt()
            )
        }
        // The two variants differ only in the role text and in whether erpOwnerId is passed; the
        // other arguments are the same.
        val xciraAttendRequest: XciraAttendRequest = if (launchBiddingConfiguration.bidderNumber.isEmpty()) {
            XciraAttendRequest(
                "guest",
                launchBiddingConfiguration.saleNumber.toInt(),
                context.getString(R.string.attend_event_id),
                1,
                true
            )
        } else {
            XciraAttendRequest(
                "bidder",
                launchBiddingConfiguration.saleNumber.toInt(),
                context.getString(R.string.attend_event_id),
                1,
                true,
                launchBiddingConfiguration.erpOwnerId
            )
        }
        fetchSaleGroupsThenAttend(context, launchBiddingConfiguration, auctionAttendUrlInput, xciraAttendRequest)
    }

    /**
     * Loads the sale event for its lot ranges, then attends whether or not that load succeeds. On
     * failure the listener receives null rings instead of the filtered list.
     */
    private fun fetchSaleGroupsThenAttend(
        context: Context,
        launchConfig: BiddingRequest,
        auctionAttendUrlInput: AuctionAttendUrlInput,
        xciraAttendRequest: XciraAttendRequest,
    ) {
        // A null sale event GUID is sent as an empty string.
        val saleEventObservable = launchConfig.talTssViewModel
            .fetchSaleEventForLotRanges(launchConfig.saleEventGuid ?: "", true)

        saleEventObservable.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ saleEvent ->
                val saleEventWithRings = toRingInfos(
                    saleEvent.saleGroups,
                    launchConfig.saleEventGuid
                )
                // Only rings whose selling method is in the OLR list reach the listener.
                val olrSaleEvents = filterOlrSellingMethods(saleEventWithRings)

                val guestBiddingListener =
                    GuestBiddingSessions(
                        launchConfig,
                        olrSaleEvents
                    )
                // The flag, evaluated per sale number, picks the newer attend-links call when true
                // and attendAuction when false. Both paths receive the same listener.
                FeatureFlags.NativeMobileUseNewAttend.getValue(
                    auction = launchConfig.saleNumber,
                ) {
                    if (it) {
                        fetchAttendLinks(
                            saleFormat = "olr",
                            xciraAttendRequest = xciraAttendRequest,
                            auctionRepository = launchConfig.auctionRepository,
                            listener = guestBiddingListener,
                        )
                    } else {
                        attendAuction(
                            context = context,
                            auctionAttendUrlInput = auctionAttendUrlInput,
                            talTSSViewModal = launchConfig.talTssViewModel,
                            listener = guestBiddingListener,
                        )
                    }
                }

            }, {
                // The failure is reported along with its message before falling back to attending
                // without ring data.
                ErrorReporter.report(Exception("OLR:Fetch sale group failed, saleEventGUID#: ${launchConfig.saleEventGuid}, message#: ${it.message}"))
                val guestBiddingListener =
                    GuestBiddingSessions(launchConfig, filterOlrSellingMethods(null))
                FeatureFlags.NativeMobileUseNewAttend.getValue(
                    auction = launchConfig.saleNumber,
                ) {
                    if (it) {
                        fetchAttendLinks(
                            saleFormat = "olr",
                            xciraAttendRequest = xciraAttendRequest,
                            auctionRepository = launchConfig.auctionRepository,
                            listener = guestBiddingListener,
                        )
                    } else {
                        attendAuction(
                            context = context,
                            auctionAttendUrlInput = auctionAttendUrlInput,
                            talTSSViewModal = launchConfig.talTssViewModel,
                            listener = guestBiddingListener,
                        )
                    }
                }
            })

    }

    /**
     * Fetches attend links from the repository and acts on them by sale format. "olr" hands them
     * to the listener, "tal" opens the first link, and any other format exits with an error.
     */
    fun fetchAttendLinks(
        saleFormat: String,
        xciraAttendRequest: XciraAttendRequest,
        auctionRepository: AuctionRepository2,
        listener: GuestBiddingSessions? = null,
        attendCallback: CompletionCallback? = null
    ) {
        // Get attend links
        val xciraAttendLinks =
            auctionRepository.getXciraAttendLinks(
                saleFormat = saleFormat,
                xciraAttendRequest = xciraAttendRequest,
                configurationTransformer = ConfigurationTransform.SourceAnyToRemote
            )
        // The subscription result is not kept, so nothing here can cancel the request once it has
        // started.
        xciraAttendLinks
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({ xciraAttendLinks ->
                if (saleFormat == "olr") {
                    if (listener != null) {
                        BiddingViewPlugin.instance.setBiddingBridgeListener(listener)
                        // Each fetched link becomes an AttendLink holding its URL, its ring as
                        // text and the request's auction number, with the third field left null.
                        val attendLinks = xciraAttendLinks.map {
                            AttendLink(
                                it.url,
                                it.ring?.toString(),
                                null,
                                xciraAttendRequest.auction
                            )
                        }
                        // Without a listener the olr branch does nothing, but the callback still
                        // completes.
                        listener.joinAuction(attendLinks)
                    }
                } else if (saleFormat == "tal") {
                    // Only the first link is used for tal; an empty result opens nothing.
                    val singleXciraAttendLinks = xciraAttendLinks.firstOrNull()
                    if (singleXciraAttendLinks != null) {
                        // The URL is opened from the app's base activity, since this method takes
                        // no context.
                        UrlOpener.openUrl(
                            RBApp.instance.getRBBaseActivity(),
                            Uri.parse(singleXciraAttendLinks.url)
                        )
                    }
                } else {
                    exitAfterAttendError(IllegalStateException("Invalid sale format"))
                }

                if (attendCallback != null) {
                    attendCallback.onComplete()
                }
            }, {
                // The network error is logged before the shared exit-and-report path runs, and the
                // callback then gets onError followed by onComplete.
                NetworkError.from(it).log()
                exitAfterAttendError(it)
                if (attendCallback != null) {
                    attendCallback.onError(it)
                    attendCallback.onComplete()
                }
            })
    }
}
