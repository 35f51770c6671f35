/*
 * Builds the detail-screen model for one Asset. The init block derives the title, header media,
 * label rows, inspection-report sections, public documents and associated-asset entries once,
 * storing them in private lists. Most interface properties are instead computed on each read from
 * the Asset, fallBackData or the cached sale formats. Shared mutable state (mainImages,
 * firstHeaderImage, locatedVal, imageLevelDept, imageMapper) links the builders, so init order
 * matters: header images come before the report, which copies firstHeaderImage, and associated
 * assets come last because they reuse the same builders. Many values branch on the "RB" channel
 * and on fromAppsync, with fallBackData supplying non-fromAppsync values.
 */
package com.landanor.RitchieBros.details.data

import android.content.Context
import app.di.primaryAddressOf
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.amplify.models.Asset
import com.landanor.RitchieBros.amplify.models.AssetDescription
import com.landanor.RitchieBros.amplify.models.AssetDocument
import com.landanor.RitchieBros.amplify.models.AssetInspection
import com.landanor.RitchieBros.amplify.models.DetailSpecificationFeatures
import com.landanor.RitchieBros.amplify.models.EnterpriseInspectionAttribute
import com.landanor.RitchieBros.amplify.models.EnterpriseSubInspectionAttribute
import com.landanor.RitchieBros.amplify.models.ListingStatus
import com.landanor.RitchieBros.api.datamodel.SearchResultItem
import com.landanor.RitchieBros.search.data.SaleEventDetails
import com.landanor.RitchieBros.util.DateUtils
import com.landanor.RitchieBros.util.hasItems
import com.landanor.RitchieBros.util.hasText
import app.verify.flow.buildLocationText
import org.apache.commons.lang3.StringUtils
import app.bidding3.AssetDetailInfo
import search.Location2
import java.util.Locale

/**
 * All five constructor values may be null. With a null Asset most properties return null, false or
 * an empty string, and init still leaves mainImages holding one placeholder entry.
 */
data class AssetDetail(
    private val assetObj: Asset?,
    private val context: Context?,
    private val productDetailConfig: AssetDetailInfo?,
    private val saleEventDetails: SaleEventDetails?,
    private val fallBackData: SearchFallBackData?
) : AssetDetailInterface, ProductAnalyticInterface {

    /**
     * Preview for the spin entry, set only on the RB path when a hero spin exists.
     * prepareInspectionReport copies its thumbnail and full image into every spin record, so it
     * must be set before that method runs.
     */
    private var firstHeaderImage: ImagesResponse? = null
    /**
     * Running section counter written into imageMapper. It is never reset, so associated-asset
     * reports continue the numbering after the parent's sections.
     */
    private var imageLevelDept = 0
    /**
     * Written by each prepareDEILabels call that has a context, and read back through
     * locatedValue; stays null when there is no context or no address.
     */
    private var locatedVal: String? = null

    /**
     * Built once, on first read, from the current list references. Because init replaces
     * sectionsList before any outside read, the sections reflect the RB-only clearing below.
     */
    var main: DEISections? = null
        get() {
            if (field == null) {
                field = DEISections(deiLabelsList, mainImages, sectionsList, imageMapper)
            }
            return field
        }

    /**
     * Header media in display order. After init it always holds at least one entry, because
     * addDummyImage adds a placeholder when nothing else qualifies.
     */
    private var mainImages: MutableList<ImagesResponse> = ArrayList()
    private var deiLabelsList: MutableList<DE1Response> = ArrayList()
    private var sectionsList: MutableList<DE2Response> = ArrayList()
    /**
     * Maps an inspection image URL to (section counter, position among media records in that
     * section); a URL seen twice keeps the later pair.
     */
    private var imageMapper: HashMap<String, Pair<Int, Int>> = HashMap()
    private var sub: MutableList<SubSections> = ArrayList()
    private var associatedAssetList: MutableList<AssociatedAssetResponse> = ArrayList()
    private var assetTitleValue = ""

    /**
     * Cache behind saleFormat: filled on the first read and returned as is afterwards, so a
     * non-empty result is computed only once.
     */
    private val saleFormatEnums: ArrayList<SaleFormat> = ArrayList()

    val assetDocs: MutableList<Document> = ArrayList()

    private var inspectionCompleted = false

    /**
     * Property initializers and this block run in textual order, so this block must stay below the
     * list fields it fills. Header images precede the inspection report because spin records copy
     * firstHeaderImage, and associated assets come last because they read inspectionCompleted and
     * reuse the shared builders.
     */
    init {
        assetTitleValue = prepareAssetTitle(assetObj)
        prepareHeaderImages(assetObj?.getAssetInspection)
        prepareDEILabels(assetObj, deiLabelsList)
        sectionsList = prepareInspectionReport(assetObj?.getAssetInspection)
        assetDocs.clear()
        assetDocs.addAll(prepareAssetDocuments(assetObj))

        // Non-RB items keep no inspection sections of their own, although the report was still
        // built and has already advanced imageLevelDept and written imageMapper.
        if (!isRBItem) {
            sectionsList.clear()
        }
        inspectionCompleted = checkInspectionCompletedOrNot(assetObj)
        populateAssociatedAssets()
    }

    override val asset: Asset? get() {
        return assetObj
    }

    override val assetGUID: String? get() {
        return assetObj?.assetGUID?.trim()
    }

    override val assetStorageCountry: String? get() {
        return assetObj?.assetStorageLocation?.address?.country?.trim()
    }

    override val assetStorageLocality: String? get() {
        return assetObj?.assetStorageLocation?.address?.locality?.trim()
    }

    /**
     * Joins locality, region and country with ", ", skipping blank parts; for example locality
     * "Austin", a blank region and country "US" give "Austin, US", and three blank parts give
     * null.
     */
    override val assetStorageLocalityRegionAndCountry: String? get() {
        var locRegionCountry: String? = null
        if (assetObj != null) {
            if (hasText(assetStorageLocality)) {
                locRegionCountry = assetStorageLocality
            }
            if (hasText(assetStorageRegion)) {
                locRegionCountry = if (hasText(locRegionCountry)) {
                    "$locRegionCountry, ${assetStorageRegion}"
                } else {
                    assetStorageRegion
                }
            }
            if (hasText(assetStorageCountry)) {
                locRegionCountry = if (hasText(locRegionCountry)) {
                    "$locRegionCountry, ${assetStorageCountry}"
                } else {
                    assetStorageCountry
                }
            }
        }
        return locRegionCountry?.trim()
    }

    override val assetStorageRegion: String? get() {
        return assetObj?.assetStorageLocation?.address?.region?.trim()
    }

    override val assetTitle: String get() {
        return assetTitleValue.trim()
    }

    /**
     * An index at or past the end returns null instead of throwing.
     */
    override fun getAssociatedAsset(assetNumber: Int): AssociatedAssetResponse? {
        if (assetNumber < associatedAssetList.size) {
            return associatedAssetList[assetNumber]
        }
        return null
    }

    override val associatedAssetCount: Int get() {
        return associatedAssetList.size
    }

    /**
     * fromAppsync assets format the sale event's start time with formatDate's false flag; others
     * copy fallBackData.auctionDate. A null Asset returns null.
     */
    override val auctionDate: String? get() {
        var appSyncAuctionDate: String? = null
        if (assetObj != null) {
            if (assetObj.fromAppsync) {
                if (assetObj.listing != null
                    && assetObj.listing.getSaleEvent != null
                    && assetObj.listing.getSaleEvent.startDateTime != null
                ) {
                    appSyncAuctionDate = DateUtils.formatDate(
                        assetObj.listing.getSaleEvent.startDateTime.toLong(),
                        false
                    )
                }
            } else {
                if (fallBackData != null) {
                    appSyncAuctionDate = fallBackData.auctionDate
                }
            }
        }
        return appSyncAuctionDate
    }

    /**
     * Takes the event name up to the first hyphen, so "Denver - Spring" yields "Denver " with its
     * trailing space; a name without a hyphen is returned whole, and a missing name gives null.
     */
    private fun getAuctionLocationForRBItem(): String? {
        var pre: String? = null
        val event = assetObj?.listing?.getSaleEvent?.name
        if (event != null) {
            pre = if (event.contains("-")) {
                event.substring(0, event.indexOf("-"))
            } else {
                event
            }
        }
        return pre
    }

    /**
     * A null Asset gives an empty string rather than null; fromAppsync assets use the joined
     * storage address, others fallBackData.auctionLocation.
     */
    private fun getAuctionLocationForIPItem(): String? {
        return if (assetObj != null) {
            if (assetObj.fromAppsync) {
                assetStorageLocalityRegionAndCountry
            } else fallBackData?.auctionLocation
        } else ""
    }

    /**
     * Unlike auctionLocationForAnalytics, this trims the result, so the RB example "Denver "
     * becomes "Denver".
     */
    override val auctionLocation: String? get() {
        return if (isRBItem) {
            getAuctionLocationForRBItem()
        } else {
            getAuctionLocationForIPItem()
        }?.trim()
    }

    /**
     * The RB prefix is returned untrimmed. For other items a fromAppsync asset gives the joined
     * storage address and any other asset gives fallBackData.auctionLocation or an empty string,
     * while a null Asset gives null.
     */
    override val auctionLocationForAnalytics: String? get() {
        if (isRBItem) {
            return getAuctionLocationForRBItem()
        }

        assetObj?.let {
            return if (assetObj.fromAppsync) {
                assetStorageLocalityRegionAndCountry
            } else fallBackData?.auctionLocation ?: ""
        }
        return null
    }

    override val buyingPlatform get() =
            BuyingPlatform.parse(assetObj?.assetAuction?.buyingPlatform)

    override val equipmentID: Int? get() {
        return assetObj?.equipmentId
    }

    /**
     * Four cases. Non-RB fromAppsync assets format the end time with formatAuctionDate. RB live or
     * TAL items show one date when start and end share a day, a range otherwise, or an empty
     * string if either bound is missing. Other RB items format the end time. Non-fromAppsync
     * assets copy fallBackData.auctionDate.
     */
    override val formattedAuctionDate: String? get() {

        var actionDate: String? = null
        if (assetObj != null) {
            if (assetObj.fromAppsync) {
                if (!isRBItem) {
                    // Returns directly, so non-RB items never reach the start/end handling below.
                    return if (assetObj.listing?.getSaleEvent?.endDateTime != null)
                        DateUtils.formatAuctionDate(
                            assetObj.listing.getSaleEvent.endDateTime.toLong(),
                            true
                        )
                    else null
                }

                val startDateEpoch = assetObj.listing?.getSaleEvent?.startDateTime
                val endDateEpoch = assetObj.listing?.getSaleEvent?.endDateTime

                if (isOLRItem || isTalItem) {
                    actionDate = ""
                    if (startDateEpoch != null && endDateEpoch != null) {
                        val startEpoch = startDateEpoch.toLong()
                        val endEpoch = endDateEpoch.toLong()
                        actionDate = if (DateUtils.isSameDay(startEpoch, endEpoch)) {
                            DateUtils.formatDate(startEpoch, false)
                        } else {
                            DateUtils.formatDateRange(startEpoch, endEpoch)
                        }
                    }
                } else {
                    if (endDateEpoch != null) {
                        actionDate = DateUtils.formatDate(endDateEpoch.toLong(), true)
                    }
                }

            } else {
                actionDate = if (fallBackData != null) {
                    fallBackData.auctionDate
                } else null
            }
        }

        return actionDate
    }

    /**
     * Creates a new container on every read but shares the cached main.
     */
    val generalSection: DEIContainer
        get() = DEIContainer(main, sub)

    override val inspectionStatus: String? get() {
        return assetObj?.inspection?.currentInspectionStatus?.trim()
    }

    /**
     * A missing type becomes an empty string, whereas inspectionStatus stays null.
     */
    override val inspectionType: String? get() {
        return assetObj?.inspection?.inspectionType?.trim() ?: ""
    }

    /**
     * RB items are identified by equipmentId, all other channels by itemNumber.
     */
    override val itemID: Int? get() {
        if (isRBItem) {
            return if (assetObj != null) assetObj.equipmentId else null
        } else {
            return if (assetObj != null) assetObj.itemNumber else null
        }
    }

    override val itemNumber: Int? get() {
        assetObj?.let {
            return it.itemNumber
        }
        return null
    }

    override val listing get() = assetObj?.listing

    override val listingGUID: String? get() {
        return assetObj?.listing?.listingGUID?.trim()
    }

    /**
     * Only RB items can count as completed: any other channel gives false whatever the status, and
     * the trimmed status must equal INSPECTION_COMPLETED exactly.
     */
    private fun checkInspectionCompletedOrNot(asset: Asset?): Boolean {
        var isCompleted = false
        if (isRBItem) {
            val inspectionStatus = asset?.inspection?.currentInspectionStatus?.trim()
            if (inspectionStatus != null) {
                isCompleted = inspectionStatus == INSPECTION_COMPLETED
            }
        }
        return isCompleted
    }

    /**
     * A null Asset gives an empty string; fromAppsync assets return the locatedVal written by
     * prepareDEILabels, others fallBackData.assetLocation.
     */
    override val locatedValue: String? get() {
        return if (assetObj != null) {
            if (assetObj.fromAppsync) {
                if (locatedVal != null) locatedVal?.trim() else null
            } else {
                fallBackData?.assetLocation
            }
        } else ""
    }

    /**
     * Uses the same primary address as primaryAuctionAddress, rendered through buildLocationText;
     * null when no primary address is found.
     */
    override val locationIdForAnalytics: String? get() {
        return primaryAddressOf(
            assetObj?.listing?.getSaleEvent?.eventLocations
        )?.let { it.buildLocationText() }
    }

    override val lotNumber: String? get() {
        return assetObj?.getLot?.lotNumberFull?.trim()
    }

    override val primaryAuctionAddress: Location2? get() {
        return primaryAddressOf(assetObj?.listing?.getSaleEvent?.eventLocations)
    }

    /**
     * Picks the first entry that is neither spin nor video and has a slide image, so on RB items
     * it skips the spin and video entries placed at the front.
     */
    override val primaryImage: String? get() {
        if (mainImages.isNotEmpty()) {
            val img = mainImages.firstOrNull {
                it.video360 == null &&
                        it.video == null &&
                        it.slideImage != null
            }
            return if (img != null) img.slideImage else null
        }
        return null
    }

    override val remainingTimeFromListingForAnalytics: String? get() {
        return if (assetObj != null) {
            if (assetObj.listing?.openEndTime != null) {
                DateUtils.formatRemainingTime(assetObj.listing.openEndTime.toLong())
            } else null
        } else null
    }

    override val saleEvent get() = assetObj?.listing?.getSaleEvent

    val saleEventGUID: String? get() {
        return assetObj?.assetAuction?.auctionEventGUID
    }

    /**
     * An empty cache triggers a fresh getSaleFormat call, so when the id maps to no formats the
     * lookup repeats on every read.
     */
    override val saleFormat: List<SaleFormat> get() {
        return if (saleFormatEnums.isEmpty()) {
            saleFormatEnums.addAll(SaleFormat.getSaleFormat(assetObj?.listing?.saleFormatId))
            saleFormatEnums
        } else {
            saleFormatEnums
        }
    }

    /**
     * Analytics code from the first sale format: ONLINE_AUCTION with id exactly "TAL" gives "TAL",
     * LIVE_AUCTION gives "live", anything else its enum name lowercased, such as BUY_NOW to
     * "buy_now". No formats, no fallback value or a null Asset give an empty string.
     */
    override val saleFormatForAnalytics: String? get() {
        var saleFormat = ""
        assetObj?.let {
            saleFormat = if (assetObj.fromAppsync) {
                val sfArray = this@AssetDetail.saleFormat

                if (sfArray.any()) {
                    when {
                        sfArray[0] == SaleFormat.ONLINE_AUCTION
                                && (assetObj.listing?.saleFormatId == "TAL") -> "TAL"

                        sfArray[0] == SaleFormat.LIVE_AUCTION -> "LIVE".lowercase()

                        else -> sfArray[0].name.lowercase()
                    }
                } else null
            } else {
                fallBackData?.buyingFormat?.toAnalyticsValue()
            } ?: ""
        }

        return saleFormat
    }

    /**
     * Without a context a fromAppsync asset yields an empty string. The buy_now prefix appears
     * only for non-RB items with an active buy-now price whose first format is MAKE_OFFER; the
     * not_listed suffix only for RB items whose single format is UN_SET with no active buy-now
     * price.
     */
    override val saleFormatForDisplay: String get() {
        var saleFormat = ""
        if (assetObj != null) {
            if (assetObj.fromAppsync) {
                val sb = StringBuilder()
                context?.let {
                    val saleFormatList = this@AssetDetail.saleFormat
                    // Reads index 0 directly, so this path expects saleFormat to contain at least
                    // one element.
                    val firstSaleFormat = saleFormatList[0]

                    val isBuyNowActive = this.isBuyNowActive
                    val isRBItem = this.isRBItem

                    if (isBuyNowActive && firstSaleFormat == SaleFormat.MAKE_OFFER && !isRBItem) {
                        sb.append(context.getString(R.string.buy_now))
                        sb.append(" ")
                    }

                    sb.append(SaleFormat.toString(context, saleFormatList))

                    if (saleFormatList.size == 1 &&
                        firstSaleFormat == SaleFormat.UN_SET &&
                        !isBuyNowActive &&
                        isRBItem
                    ) {
                        sb.append(context.getString(R.string.not_listed))
                    }

                    saleFormat = sb.toString()
                }
            } else {
                fallBackData?.buyingFormat?.toLocalisedString()?.let {
                    saleFormat = it
                }
            }
        }
        return saleFormat
    }

    override val saleNumber: Int? get() {
        return assetObj?.assetAuction?.saleNumber
    }

    /**
     * A non-blank listing soldPrice wins; otherwise a SOLD listing state falls back to the lead
     * bid amount as text, and every other case returns null.
     */
    override val soldPrice: String? get() {
        var soldPrice: String? = null
        val priceFromListing = assetObj?.listing?.soldPrice?.trim()
        if (priceFromListing?.isNotEmpty() == true) {
            soldPrice = priceFromListing
        } else {

            if (assetObj?.listing?.listingState?.listingStatus == ListingStatus.SOLD) {
                assetObj?.listing?.listingState?.leadBidAmount?.let {
                    return it.toString()
                }
            }
        }
        return soldPrice
    }

    /**
     * Appends rows in a fixed order: location, indoors, hours, serial, year, manufacturer, model,
     * the isICAFromAppSyncAPI row, dealer-dismantler, title, description. Without a context it
     * adds nothing and leaves locatedVal unchanged. Those two flag rows and the serial-masking
     * choice read this object's own asset, so associated assets inherit them from the parent.
     */
    private fun prepareDEILabels(asset: Asset?, deiLabelList: MutableList<DE1Response>) {
        if (context == null) return

        val addLabelResponse = { key: String, value: String ->
            addToDE1List(deiLabelList, key, value)
        }

        //Location
        asset?.assetStorageLocation?.address?.let { address ->
            var label = ""
            // Below 503 the label lists locality, region and country while locatedVal keeps only
            // locality and region: "Austin", "TX", "US" give label "Austin, TX, US" and locatedVal
            // "Austin, TX". A null or larger id skips the region, so both hold "Austin, US".
            if (asset.geoRegionId != null && asset.geoRegionId < 503) {
                if (!address.locality.isNullOrBlank()) {
                    label += address.locality.trim()
                }
                if (!address.region.isNullOrBlank()) {
                    label += if (!label.isBlank()) {
                        ", " + address.region.trim()
                    } else {
                        address.region.trim()
                    }
                }
                if (!address.country.isNullOrBlank()) {
                    label += if (!label.isBlank()) {
                        ", " + address.country.trim()
                    } else {
                        address.country.trim()
                    }
                }
                locatedVal = ""
                if (!address.locality.isNullOrBlank()) {
                    locatedVal += address.locality.trim()
                }
                if (!address.region.isNullOrBlank()) {
                    locatedVal += if (!locatedVal.isNullOrBlank()) {
                        ", " + address.region.trim()
                    } else {
                        address.region.trim()
                    }
                }

            } else {
                if (!address.locality.isNullOrBlank()) {
                    label = address.locality.trim()
                }
                if (!address.country.isNullOrBlank()) {
                    label += if (label.isNotBlank()) {
                        ", " + address.country.trim()
                    } else {
                        address.country.trim()
                    }
                }
                locatedVal = label
            }
            if (hasText(label)) {
                val key = context.getString(R.string.location)
                addLabelResponse(key, label)
            }
        } ?: let {
            locatedVal = null
        }

        //Indoors
        asset?.assetAuction?.let { assetAuction ->
            assetAuction.isInYard?.let { isInDoor ->
                val key = context.getString(R.string.indoors)
                val value =
                    context.getString(
                        if (isInDoor) R.string.indoor_yes
                        else R.string.indoor_no
                    )

                addLabelResponse(key, value)
            }
        }

        //Hours
        asset?.usage?.let { usage ->
            if (!usage.value.isNullOrBlank() && !usage.value.isBlank()) {
                val key = context.getString(R.string.hours)
                // A missing unit leaves a trailing space that addToDE1List trims, so "1200" with
                // no unit shows as "1200".
                val value = usage.value.trim() + " " + usage.unit?.trim().orEmpty()

                addLabelResponse(key, value)
            }
        }

        //Serial Number
        asset?.serialNumber?.let { serialNumber ->
            if (serialNumber.isNotBlank()) {
                // The resource's format argument is filled with an empty string and the result
                // trimmed to get a bare label.
                val key = context.getString(R.string.serial_number, "").trim()
                val value = getObfuscatedSerialNumber(serialNumber)

                addLabelResponse(key, value)
            }
        }

        //Manufacturer Year
        asset?.manufactureYear?.let { manufactureYear ->
            val key = context.getString(R.string.manufacturer_year)
            val value = manufactureYear.toInt().toString()

            addLabelResponse(key, value)
        }

        //Manufacturer
        asset?.manufacturer?.let { manufacturer ->
            if (manufacturer.isNotBlank()) {
                val key = context.getString(R.string.manufacturer)
                val value = manufacturer

                addLabelResponse(key, value)
            }
        }

        //ModelName
        asset?.modalName?.let { modalName ->
            if (modalName.isNotBlank()) {
                val key = context.getString(R.string.model)
                val value = modalName

                addLabelResponse(key, value)
            }
        }

        //Ironclad
        if (isICAFromAppSyncAPI) {
            val key = context.getString(R.string.ironclad_assured)
            val value = context.getString(R.string.iroclad_eligible)

            addLabelResponse(key, value)
        }

        //Dealer Dismantler
        if (isRBItem && isDealerDismantlerLot) {
            val key = context.getString(R.string.category)
            val value = context.getString(R.string.dealer_dismantler)

            addLabelResponse(key, value)
        }

        //catalogue1
        var catalogue1: String? = ""
        asset?.detailSpecification?.features?.let { features ->
            if (features.isNotEmpty()) {
                for (spToHeader: DetailSpecificationFeatures in features) {
                    // The first feature whose trimmed locale equals the english_locale resource
                    // wins; if none matches, catalogue1 is still blank and the last feature's text
                    // is used.
                    if (spToHeader.locale?.trim() == context.getString(R.string.english_locale)) {
                        catalogue1 = spToHeader.text?.trim()
                        break
                    }
                }
                if (catalogue1?.isBlank() == true) {
                    catalogue1 = features.last().text?.trim()
                }
            }
        }
        catalogue1?.let { text ->
            if (text.isNotBlank()) {
                val key = context.getString(R.string.title)
                val value = filterHtmlTags(text)

                addLabelResponse(key, value)
            }
        }


        //catalogue2
        asset?.detailSpecification?.catalogueNotes?.let { catalogueNote ->
            if (catalogueNote.isNotBlank()) {
                val key = context.getString(R.string.description)
                val value = filterHtmlTags(catalogueNote)

                addLabelResponse(key, value)
            }
        }

    }

    /**
     * When masking applies, serials without a digit are kept, serials of five characters or fewer
     * become "XXXXX", and longer ones keep all but their last five characters; for example
     * "AB123456" becomes "AB1XXXXX".
     */
    private fun getObfuscatedSerialNumber(originalString: String) =

        if (shouldObfuscateSerialNumber()) {
            when {
                !hasText(originalString) -> originalString
                !originalString.matches(".*\\d+.*".toRegex()) -> originalString
                originalString.length <= 5 -> {
                    "XXXXX"
                }
                else -> {
                    originalString.substring(0, originalString.length - 5) + "XXXXX"
                }
            }
        } else originalString

    /**
     * RB items are never masked. Others are masked when the listing status is SOLD or the first
     * sale format is BUY_NOW, MAKE_OFFER, SEALED_BID or CALL_FOR_PRICE. This runs during init, so
     * it fills the saleFormat cache early.
     */
    private fun shouldObfuscateSerialNumber(): Boolean {
        var shouldObfuscate = false

        if (isRBItem) {
            return shouldObfuscate
        }

        shouldObfuscate = when {
            assetObj?.listing?.listingStatus == ListingStatus.SOLD -> {
                true
            }

            saleFormat.isNotEmpty() -> {
                when (saleFormat[0]) {
                    SaleFormat.BUY_NOW, SaleFormat.MAKE_OFFER,
                    SaleFormat.SEALED_BID, SaleFormat.CALL_FOR_PRICE -> {
                        true
                    }
                    else -> shouldObfuscate
                }
            }
            else -> shouldObfuscate
        }

        return shouldObfuscate
    }

    /**
     * Positional construction: label first, value in the fourth slot, false flags and empty lists
     * elsewhere; the trailing rating and media fields keep their defaults.
     */
    private fun getDEIResponse(label: String?, value: String?) =
        DE1Response(
            label, false, false, value, false, false,
            ArrayList(), ArrayList(), false, false, ArrayList()
        )

    /**
     * RB items take only hero inspections and order them as spin, videos, primary photos, then
     * other photos. Non-RB items take the four corner shots, else the first plain hero photo, else
     * the configured equipment image.
     */
    private fun prepareHeaderImages(inspections: Array<AssetInspection>?) {
        //primary photo and spin to be added first

        inspections?.let {

            if (isRBItem) {
                val headerMedia = mutableListOf<ImagesResponse>()
                val primaryImages = mutableListOf<ImagesResponse>()
                var spin: String? = null

                // Each hero record lands in exactly one bucket: spin beats video and video beats
                // photo. When several heroes carry a spin, only the last one is kept.
                it.filter { item -> item.isHero == true }
                    .forEachIndexed { _: Int, inspection: AssetInspection ->
                        when {
                            hasText(inspection.spin) -> {
                                spin = inspection.spin
                            }
                            hasText(inspection.video) -> {
                                headerMedia.add(ImagesResponse(0, null, null, null, video = inspection.video?.trim()))
                            }
                            else -> {
                                if (inspection.isPrimaryPhoto == true) {
                                    primaryImages += ImagesResponse(
                                        0, inspection.thumbnail?.trim(),
                                        inspection.image?.trim(), null, isPrimaryPhoto = true
                                    )
                                } else {
                                    mainImages += ImagesResponse(
                                        0, inspection.thumbnail?.trim(),
                                        inspection.image?.trim(), null
                                    )
                                }
                            }
                        }
                    }

                // add primary photo and spin first
                if (primaryImages.isNotEmpty()) {
                    // Primary photos move to the front first, so the spin preview chosen next is a
                    // primary photo whenever one exists.
                    mainImages.addAll(0, primaryImages)
                }
                spin?.let { spinUrl ->
                    // the first plain photo is used as the spin's preview
                    firstHeaderImage = mainImages.firstOrNull { img -> img.video360 == null && img.video == null }
                    val fullImage = firstHeaderImage?.slideFullImage
                    headerMedia.add(
                        0, ImagesResponse(0, firstHeaderImage?.slideImage, fullImage, null, video360 = spinUrl)
                    )

                }
                // spin and videos go in front of the photos
                if (headerMedia.size > 0) {
                    mainImages.addAll(0, headerMedia)
                }
            } else {
                it.forEach { inspection: AssetInspection ->
                    when (inspection.title?.trim()?.lowercase()) {
                        IMAGE_CORNER_SHOT1, IMAGE_CORNER_SHOT2, IMAGE_CORNER_SHOT3, IMAGE_CORNER_SHOT4 ->
                            mainImages += ImagesResponse(
                                0, inspection.thumbnail?.trim(),
                                inspection.image?.trim(), null
                            )
                    }
                }

                if (mainImages.isEmpty()) {
                    // add hero photo if no corner images
                    it.find { item -> item.isHero == true && item.video == null && item.spin == null }
                        ?.let { inspection ->
                            mainImages += ImagesResponse(
                                0, inspection.thumbnail?.trim(),
                                inspection.image?.trim(), null, isPrimaryPhoto = true
                            )
                        }
                }

                // The configured image is used for both thumbnail and full image and is marked as
                // a search thumbnail.
                if (mainImages.isEmpty()) {
                    productDetailConfig?.let {
                        if (hasText(it.equipment?.img)) {
                            mainImages += ImagesResponse(
                                0, it.equipment?.img?.trim(),
                                it.equipment?.img?.trim(), null, isPrimaryPhoto = true, isSearchThumbnail = true
                            )
                        }
                    }
                }
            }
            // Runs after either branch and also when inspections is null, so mainImages is never
            // left empty; the placeholder carries the literal text "null" for both URLs.
            addDummyImage()
        } ?: addDummyImage()
    }

    private fun addDummyImage() {
        if (mainImages.isEmpty()) {
            mainImages += ImagesResponse(0, "null", "null", null)
        }
    }

    /**
     * True for titles containing either odometer resource string; without a context or title it is
     * false, so such records then show their plain description.
     */
    private fun isOdometerInspection(inspection: AssetInspection?): Boolean {
        val resources = context?.resources ?: return false
        val title = inspection?.title?.trim() ?: return false
        return title.contains(resources.getString(R.string.odometer_inspection_title))
                || title.contains(resources.getString(R.string.odometer_inspection_title_alt))
    }

    /**
     * Groups inspections by trimmed sectionId in first-seen order, dropping records without one
     * along with their documents. Each group can yield up to three sections: media and rows,
     * tire/brake specs, then oil samples. Documents from every group form one trailing section. As
     * side effects it advances imageLevelDept and writes imageMapper.
     */
    private fun prepareInspectionReport(inspections: Array<AssetInspection>?): MutableList<DE2Response> {

        val map = LinkedHashMap<String, MutableList<AssetInspection>>()
        inspections?.forEach { inspection ->
            if (hasText(inspection.sectionId)) {
                val sectionId = inspection.sectionId!!.trim()
                if (map.containsKey(sectionId)) {
                    map[sectionId]?.add(inspection)
                } else {
                    val llist : MutableList<AssetInspection> = ArrayList()
                    llist.add(inspection)
                    map[sectionId] = llist
                }
            }
        }

        val sections: MutableList<DE2Response> = ArrayList()
        val documents: MutableList<DE1Response> = ArrayList()

        if (map.isNotEmpty()) {
            map.onEach { mapEntry ->
                val superSectionName = mapEntry.key
                val list = mapEntry.value
                // The last non-null disclaimer in a group wins.
                var superSectionDisclaimer = ""
                var mediaType: MediaType = MediaType.NONE
                val listItems: MutableList<DE1Response> = ArrayList()
                val images: MutableList<ImagesResponse> = ArrayList()
                val tireEntriesList: MutableList<Pair<String, List<TireSpecEntry>>> =
                    ArrayList()
                var hasImage = false
                val oilEntriesMap = LinkedHashMap<String, List<DE1Response>>()
                var index = 0
                list.forEach { inspection ->
                    inspection.disclaimer?.let {
                        superSectionDisclaimer = it.trim()
                    }
                    // An image sets PHOTO_AND_VIDEO regardless of order, while video or spin only
                    // raises NONE to VIDEO; a video record followed by an image record ends as
                    // PHOTO_AND_VIDEO.
                    if (inspection.image != null) mediaType = MediaType.PHOTO_AND_VIDEO
                    if (inspection.video != null || inspection.spin != null) {
                        if (mediaType == MediaType.NONE) mediaType = MediaType.VIDEO
                    }

                    // Section Image Data // List of Image
                    if ((inspection.recordType?.trim() == "InspectionMediaItem") || (inspection.recordType?.trim() == "InspectionItem")) {
                        if (hasImageOrVideo(inspection)) {

                            // Spin records reuse the header spin preview, which is null on the
                            // non-RB path because firstHeaderImage is set only for RB items.
                            val thumbNailImage = if (inspection.spin != null)
                                firstHeaderImage?.slideImage
                            else
                                inspection.thumbnail?.trim()

                            val fullImage = if (inspection.spin != null)
                                firstHeaderImage?.slideFullImage
                            else
                                inspection.image?.trim()

                            val videoUrl = inspection.video?.trim()
                            val spinVal = inspection.spin?.trim()

                            var isOtherAttribute = false

                            // otherAttributes marks media that also carries a description or a
                            // rating.
                            if (inspection.description != null || inspection.rating != null) {
                                isOtherAttribute = true
                            }

                            images += ImagesResponse(
                                -1,
                                thumbNailImage,
                                fullImage,
                                null,
                                otherAttributes = isOtherAttribute,
                                subTitle = inspection.title?.trim(),
                                value = (
                                        if (isOdometerInspection(inspection))
                                            if (StringUtils.isNotBlank(inspection.description)) inspection.description?.trim()
                                            else context?.resources?.getString(R.string.odometer_not_available)
                                        else
                                            inspection.description?.trim()
                                        ),
                                rating = ratingText(inspection.rating),
                                video = videoUrl,
                                video360 = spinVal
                            )
                        }
                        // A row needs a title plus a description or a rating; an odometer row
                        // without a description shows the odometer_not_available text instead.
                        if (inspection.title != null && (inspection.description != null || inspection.rating != null)) {

                            listItems += DE1Response(
                                label = inspection.title?.trim(),
                                childLabel = false,
                                subtitle = false,
                                value = (
                                        if (isOdometerInspection(inspection))
                                            if (StringUtils.isNotBlank(inspection.description)) {
                                                inspection.description?.trim()
                                            } else {
                                                context?.resources?.getString(R.string.odometer_not_available)
                                            }
                                        else
                                            inspection.description?.trim()),
                                note = false,
                                comesWith = false,
                                links = ArrayList(),
                                tokens = ArrayList(),
                                subtitleWithValue = false,
                                supportingDocuments = false,
                                filename = ArrayList(),
                                rating = ratingText(rating = inspection.rating),
                                optionalUrl = when {
                                    inspection.spin != null -> firstHeaderImage?.slideImage
                                    else -> inspection.thumbnail?.trim()},
                                optionalVideo = inspection.video?.trim(),
                                optionalVideo360 = inspection.spin?.trim()


                            )
                        }

                        // Every qualifying record is checked for tire and brake attributes,
                        // whatever the section name; records with none add nothing.
                        val tireSpecEntry = handleTireBrake(inspection)
                        if (hasItems(tireSpecEntry)) {
                            tireEntriesList.add(
                                Pair(
                                    inspection.title ?: "",
                                    tireSpecEntry
                                )
                            )
                        }
                        // Oil sections are detected by a case-insensitive "Oil" prefix on the
                        // section id.
                        if (superSectionName.startsWith(
                                "Oil",
                                ignoreCase = true
                            )
                        ) {
                            inspection.inspectionAttribute?.let { inspectionAttributes ->
                                inspectionAttributes.forEachIndexed { attributeIndex: Int, attribute: EnterpriseInspectionAttribute ->
                                    val itemList : MutableList<DE1Response> = ArrayList()
                                    attribute.subInspectionAttributes?.let {
                                        it.forEach { subAttribute: EnterpriseSubInspectionAttribute ->
                                            if (subAttribute.attributeLabelText != null && subAttribute.attributeValueText != null) {
                                                itemList += DE1Response(
                                                    subAttribute.attributeLabelText?.trim(),
                                                    value = subAttribute.attributeValueText?.trim()
                                                )
                                            }
                                        }
                                    }
                                    if (itemList.isNotEmpty()) {
                                        // Untitled attributes get OIL_SAMPLE_DUMMY_HEADER plus
                                        // their index within this record, so two records' first
                                        // untitled attributes share "Oil_Sample_Dummy_Header0" and
                                        // the later list replaces the earlier one; duplicate
                                        // labels behave the same.
                                        var attributeTitle: String =
                                            OIL_SAMPLE_DUMMY_HEADER + attributeIndex
                                        attribute.attributeLabelText?.let { label ->
                                            if (label.isNotBlank()) {
                                                attributeTitle = label.trim()
                                            }
                                        }

                                        oilEntriesMap[attributeTitle] = itemList
                                    }
                                }
                            }
                        }
                        // The counter rises once per group, at its first media record; a group
                        // with two images after one earlier media group maps them to (2, 0) and
                        // (2, 1).
                        if (hasImageOrVideo(inspection) && !hasImage) {
                            imageLevelDept += 1
                            hasImage = true
                        }

                        // Keyed by the raw, untrimmed image URL. The index is read before the
                        // increment below, so the first media record in a group gets 0.
                        inspection.image?.let {
                            imageMapper[it] = Pair(imageLevelDept, index)
                        }
                        if (hasImageOrVideo(inspection)) {
                            index += 1
                        }
                    }

                    inspection.documents?.forEach { doc ->
                        if (hasText(doc.documentName) && hasText(doc.documentURL)) {
                            documents += DE1Response(
                                doc.documentName?.trim(),
                                false,
                                false,
                                doc.documentURL?.trim(),
                                false,
                                false,
                                ArrayList(),
                                ArrayList(),
                                false,
                                false,
                                ArrayList()
                            )
                        }
                    }
                }

                // A group with neither rows nor media adds no main section, though its tire or oil
                // sections may still follow.
                if (listItems.isNotEmpty() || images.isNotEmpty()) {
                    sections += DE2Response(
                        title = superSectionName,
                        images = images,
                        items = listItems,
                        supportingDocuments = false,
                        disclaimer = superSectionDisclaimer,
                        titleMediaType = mediaType
                    )
                }

                if (tireEntriesList.isNotEmpty()) {
                    sections += DE2Response(
                        title = superSectionName, specificationType =
                        SpecificationType.TIRESPECS.index,
                        tireEntriesList = addAxleToTireSpec(tireEntriesList)
                    )
                }

                if (oilEntriesMap.isNotEmpty()) {
                    sections += DE2Response(
                        title = superSectionName,
                        isOilSample = true,
                        oilEntriesMap = oilEntriesMap
                    )
                }
            }
            if (documents.isNotEmpty()) {
                // get title as Document
                val title = context?.getString(R.string.documents) ?: ""
                sections += DE2Response(
                    title, items = documents, supportingDocuments = false,
                    specificationType = SpecificationType.DOCUMENTS.index,
                    titleMediaType = MediaType.DOCUMENT
                )

            }
        }
        return sections
    }

    /**
     * Maps ratings 1 to 4 to fixed codes; any other value, including null and 0, gives null.
     */
    private fun ratingText(rating: Int?): String? {
        return if (rating == 1) {
            "POOR"
        } else if (rating == 2) {
            "FAIR"
        } else if (rating == 3) {
            "GOOD"
        } else if (rating == 4) {
            "VERYGOOD"
        } else {
            null
        }
    }

    private fun hasImageOrVideo(inspection: AssetInspection?): Boolean {
        var hasImage = false
        if (inspection?.image != null || inspection?.video != null || inspection?.spin != null) {
            hasImage = true
        }
        return hasImage
    }

    /**
     * Builds one entry per attribute whose type is Tire or Brake, ignoring case, that has at least
     * one sub-attribute. Tread or brake type replaces the running text and rim material appends to
     * it, so order matters: tread "50%" then rim "Steel" give "50% Steel", while rim then tread
     * give "50%".
     */
    private fun handleTireBrake(inspection: AssetInspection): MutableList<TireSpecEntry> {
        val tireSpecEntry: MutableList<TireSpecEntry> = ArrayList()
        inspection.inspectionAttribute?.let { inspectionAttributes ->
            inspectionAttributes.forEach { attribute: EnterpriseInspectionAttribute ->
                val temp = TireSpecEntry()
                val mainAttributeType = attribute.attributeType?.trim()
                attribute.subInspectionAttributes?.let {
                    var tireSubAttributeValue = ""
                    it.forEach { subAttribute: EnterpriseSubInspectionAttribute ->
                        if (subAttribute.attributeType?.trim()?.lowercase() == SpecialInspectionAttributes.TireSubAttribute.TIRE_TREAD.type.lowercase()
                            || subAttribute.attributeType?.trim()?.lowercase() == SpecialInspectionAttributes.BrakeSubAttribute.BRAKE_TYPE.type.lowercase()
                        ) {
                            if (hasText(subAttribute.attributeValueText)) {
                                tireSubAttributeValue = subAttribute.attributeValueText!!.trim()
                            }
                        } else if (subAttribute.attributeType?.trim()?.lowercase() == SpecialInspectionAttributes.TireSubAttribute.RIM_MATERIAL.type.lowercase()
                            && hasText(subAttribute.attributeValueText)) {
                            tireSubAttributeValue += " " + subAttribute.attributeValueText!!.trim()
                        }
                        // info is reassigned on each sub-attribute, so it ends as the text built
                        // after the last one.
                        if (mainAttributeType?.lowercase() == SpecialInspectionAttributes.MainAttributeTypes.TIRE.type.lowercase()) {
                            temp.info = tireSubAttributeValue
                            temp.type = SpecialInspectionAttributes.MainAttributeTypes.TIRE.type
                        } else if (mainAttributeType?.lowercase() == SpecialInspectionAttributes.MainAttributeTypes.BRAKE.type.lowercase()) {
                            temp.info = tireSubAttributeValue
                            temp.type = SpecialInspectionAttributes.MainAttributeTypes.BRAKE.type
                        }
                    }
                }
                if (temp.type != null) tireSpecEntry.add(temp)
            }
        }


        return tireSpecEntry
    }

    /**
     * Any <br> variant becomes a newline and all other tags are removed. Numeric character
     * references are deleted, not decoded, while named entities remain. For example, "A<br/>B
     * &#38; <b>C</b>" becomes "A\nB  C".
     */
    private fun filterHtmlTags(catalogue: String): String {
        var str = catalogue.replace("<[Bb][Rr][ /]*>".toRegex(), "\n")
        str = str.replace("<[^>]*>".toRegex(), "")
        str = str.replace("&#[^;]*;".toRegex(), "").trim()
        return str
    }

    /**
     * Copies each list, inserting an AXLE marker between neighbours where shouldAddAxle holds;
     * Tire, Tire, Brake, Brake, Tire becomes Tire, Tire, Axle, Brake, Axle, Brake, Axle, Tire.
     */
    private fun addAxleToTireSpec(tireEntriesList: List<Pair<String, List<TireSpecEntry>>>):
            List<Pair<String, List<TireSpecEntry>>> {
        val list : MutableList<Pair<String, List<TireSpecEntry>>> = ArrayList()
        tireEntriesList.forEach {
            val tempList : MutableList<TireSpecEntry> = ArrayList()
            it.second.forEachIndexed { index: Int, tireSpecEntry: TireSpecEntry ->
                tempList.add(tireSpecEntry)
                if (index != it.second.size - 1) {
                    val nextTireSpecEntry = it.second[index + 1]
                    if (shouldAddAxle(tireSpecEntry, nextTireSpecEntry)) {
                        tempList.add(
                            TireSpecEntry(
                                SpecialInspectionAttributes.MainAttributeTypes.AXLE.type
                            )
                        )
                    }
                }
            }
            list.add(Pair(it.first, tempList))
        }
        return list
    }

    /**
     * True for a tire followed by a brake and for a brake followed by either; tire then tire, or
     * any pair involving another type, gives false.
     */
    private fun shouldAddAxle(tireSpecEntry: TireSpecEntry, nextTireSpecEntry: TireSpecEntry):
            Boolean = (
            tireSpecEntry.isTire
                    && nextTireSpecEntry.isBrake) ||
            (tireSpecEntry.isBrake
                    && (nextTireSpecEntry.isBrake
                    || nextTireSpecEntry.isTire))

    /**
     * Removes every colon and then appends " :", so "Hours:" and "Hours" both become "Hours :".
     */
    private fun getLabel(label: String): String {
        var formattedLabel: String = label
        if (formattedLabel.contains(":")) {
            formattedLabel = formattedLabel.replace(":", "")
        }
        formattedLabel = "$formattedLabel :"
        return formattedLabel
    }

    private fun addToDE1List(list: MutableList<DE1Response>, key: String, value: String) {
        list += getDEIResponse(getLabel(key), value.trim())
    }

    /**
     * Keeps documents with both a name and a URL whose isPublic is exactly true; null and false
     * are skipped.
     */
    private fun prepareAssetDocuments(asset: Asset?): MutableList<Document> {
        val assetDocs : MutableList<Document> = ArrayList()
        asset?.getAssetDocuments?.let {
            it.forEach{ document : AssetDocument ->
                if (hasText(document.documentName) && hasText(document.documentURL)) {
                    if(document.isPublic != null && document.isPublic == true)
                    assetDocs += Document(
                            document.documentName?.trim(),
                            document.documentURL?.trim(),
                            document.documentType
                        )
                }

            }

        }
        return assetDocs
    }

    /**
     * index is the ordinal and is stored in DE2Response.specificationType, so reordering or
     * inserting constants changes those stored values.
     */
    enum class SpecificationType {
        DOCUMENTS,
        HEADING,
        CHECKLIST,
        TIRESPECS,
        RATING;

        val index: Int
            get() = this.ordinal
    }

    enum class MediaType {
        NONE,
        VIDEO,
        PHOTO_AND_VIDEO,
        DOCUMENT
    }

    /**
     * These strings are matched ignoring case in handleTireBrake but exactly in TireSpecEntry's
     * checks.
     */
    class SpecialInspectionAttributes {

        enum class MainAttributeTypes(val type: String) {
            TIRE("Tire"),
            BRAKE("Brake"),
            OIL("Oil"),
            AXLE("Axle")
        }

        enum class TireSubAttribute(val type: String) {
            TIRE_TREAD("Tire Tread"),
            RIM_MATERIAL("Rim Material"),
            TIRE_TYPE("Tire Type"),
            WHEEL_TYPE("Wheel Type"),
            TIRE_CONDITION("Tire Condition")
        }

        enum class BrakeSubAttribute(val type: String) {
            BRAKE_TREAD("Brake Tread"),
            BRAKE_TYPE("Brake Type"),
        }
    }

    /**
     * Runs only when hasComponentAssets is true. Each associated asset gets its own labels, title,
     * inspection report and public documents, but carries the parent's inspectionCompleted flag.
     */
    private fun populateAssociatedAssets() {
        if (assetObj != null && assetObj.hasComponentAssets == true) {
            assetObj.getAssociatedAssets?.let { associatedAssets ->
                if (associatedAssets.isNotEmpty()) {
                    val parentLocatedVal = locatedVal
                    associatedAssets.forEach { asset ->
                        val sections = mutableListOf<DE1Response>()
                        // Every prepareDEILabels call also writes locatedVal. The parent's value is
                        // restored after this loop.
                        prepareDEILabels(asset, sections)
                        associatedAssetList += AssociatedAssetResponse(
                            title = prepareAssetTitle(asset),
                            isInspectionCompleted = inspectionCompleted,
                            sections = sections,
                            dei2 =
                            prepareInspectionReport(asset.getAssetInspection),
                            assetDocs = prepareAssetDocuments(asset))
                    }
                    locatedVal = parentLocatedVal
                }
            }

        }
    }

    /**
     * Prefers the description whose locale equals the device's default language, then the last
     * description. If still blank, it joins year, manufacturer, model name and model description
     * with spaces; a missing year leaves a leading space, as in " Maker M1", which assetTitle
     * trims but associated-asset titles keep.
     */
    private fun prepareAssetTitle(asset: Asset?): String {
        val conditionToLang = { description : AssetDescription ->
            description.locale?.trim() == Locale.getDefault().language }
        var title: String? = ""
        asset?.assetDescription?.let { assetDescription ->
            if (assetDescription.isNotEmpty()) {
                val assetDescriptionObj = assetDescription.find(conditionToLang)
                title = if (assetDescriptionObj != null) assetDescriptionObj.text?.trim() else ""
                if (title?.isBlank() == true) {
                    title = assetDescription.last().text?.trim()
                }
            }
        }

        if (title?.isBlank() == true) {
            asset?.manufactureYear?.let {
                title = it.toInt().toString()
            }
            if (!asset?.manufacturer.isNullOrBlank()) {
                title += " ${asset?.manufacturer?.trim()}"
            }
            if (!asset?.modalName.isNullOrBlank()) {
                title += " ${asset?.modalName?.trim()}"
            }
            if (!asset?.modelDesc.isNullOrBlank()) {
                title += " ${asset?.modelDesc?.trim()}"
            }
        }
        return title ?: ""
    }

    /**
     * Checks if the Asset has associated assets or not
     * @return true if the asset has components attached to it
     */
    override fun hasAssociatedAssets(): Boolean {
        return assetObj != null && assetObj.hasComponentAssets == true
    }

    /**
     * Checks if inspection Completed or Not
     * @return true if the inspection completed
     */
    override fun hasInspectionCompleted(): Boolean {
        return inspectionCompleted
    }

    /**
     * Checks if the Asset has 360spin or not
     * @return true if the asset has 360 spin
     */
    override fun hasSpin(): Boolean {
        val spin = mainImages.find { it.video360 != null }
        return spin != null
    }

    /**
     * Active only when the trimmed buy-now price is non-empty and parses to a value above zero.
     */
    override val isBuyNowActive: Boolean get() {
        return if (assetObj != null) {
            assetObj.listing?.buyNowPrice?.trim()?.let{
                return (it.isNotEmpty() && it.toDouble() > 0)
            }
            false
        } else false
    }

    /**
     * fromAppsync assets check every sale format for MAKE_OFFER or BUY_NOW; others compare
     * fallBackData's buying format.
     */
    override val isBuyNowOrMakeOffer: Boolean get() {
        return if (assetObj != null) {
            if (assetObj.fromAppsync) {
                val saleFormat = this.saleFormat
                saleFormat.any {
                    it == SaleFormat.MAKE_OFFER || it == SaleFormat.BUY_NOW
                }
            } else {
                fallBackData?.buyingFormat == SearchResultItem.BuyingFormat.BUY_NOW || fallBackData?.buyingFormat == SearchResultItem.BuyingFormat.MAKE_OFFER
            }
        } else false
    }

    /**
     * True when any non-blank classification equals dealer_dismantler after trimming and ignoring
     * case, or when the lot itself is flagged.
     */
    override val isDealerDismantlerLot: Boolean get() {
        var isDealerDismantlerLot = false

        val additionalClassification =
            saleEventDetails?.additionalClassifications

        if (saleEventDetails != null && additionalClassification != null) {
            for (item in additionalClassification) {
                if (item != null && !item.isBlank()) {
                    val dealerDismantlerStringFormatted = item.trim().lowercase()
                    val dealerDismantlerStringToMatch =
                        "DEALER_DISMANTLER".lowercase()
                    if (dealerDismantlerStringFormatted == dealerDismantlerStringToMatch) {
                        isDealerDismantlerLot = true
                    }
                }
            }
        }

        assetObj?.getLot?.let { lot ->
            if (lot.isDealerDismantler == true) {
                isDealerDismantlerLot = true
            }
        }
        return isDealerDismantlerLot
    }

    override val isICAFromAppSyncAPI: Boolean get() {
        assetObj?.let {
            return it.inspection?.isIroncladAssured == true
        }
        return false
    }

    /**
     * The channel is trimmed but compared case-sensitively, as in isRBItem.
     */
    override val isIPItem: Boolean get() {
        val channel = assetObj?.assetAuction?.channel
        return channel?.trim() == "IP"
    }

    /**
     * Checks every sale format, not only the first, for LIVE_AUCTION.
     */
    override val isOLRItem: Boolean get() {
        return saleFormat.firstOrNull { it == SaleFormat.LIVE_AUCTION } != null
    }

    override val isRBItem: Boolean get() {
        val channel = assetObj?.assetAuction?.channel
        return channel?.trim() == "RB"
    }

    /**
     * Depends only on a non-blank listing soldPrice, so a SOLD state with only a lead bid is false
     * here even though soldPrice returns that bid.
     */
    override val isSold: Boolean get() {
        return hasText(assetObj?.listing?.soldPrice)
    }

    /**
     * Compared ignoring case, unlike the exact "TAL" check in saleFormatForAnalytics.
     */
    override val isTalItem: Boolean get() {
        return assetObj?.listing?.saleFormatId?.trim()?.uppercase() == "TAL"
    }

    /**
     * True only when all of these hold: isNorroVoEnabled, status INSPECTION_COMPLETED, a lot
     * number above zero, sale format id "RAMP" ignoring case, isDalleLiaEnabled true and
     * sellByUnit exactly false. Any missing link leaves it false.
     */
    val isPBEnabled: Boolean get() {
        var isPbEnabled = false

        saleEventDetails?.let { it ->
            if(it.isNorroVoEnabled) {
                assetObj?.let { asset ->
                    val invStatus =  asset.inspection?.currentInspectionStatus?.trim()
                    if (invStatus == INSPECTION_COMPLETED) {
                        asset.getLot?.let { lot ->
                            lot.lotNumber?.let { lotNumber ->
                                if (lotNumber.toInt() > 0) {
                                    asset.listing?.saleFormatId?.trim().let{ saleFormatId ->
                                        isPbEnabled = when {
                                            saleFormatId.equals("RAMP", ignoreCase = true)
                                                    && lot.isDalleLiaEnabled == true
                                                    && lot.sellByUnit == false -> true
                                            else -> isPbEnabled
                                        }

                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        return isPbEnabled
    }

    /**
     * One entry per associated asset: sections holds its label rows and dei2 its inspection
     * report.
     */
    data class AssociatedAssetResponse(
        val title: String?,
        val isInspectionCompleted: Boolean,
        val sections: List<DE1Response>,
        val dei2: List<DE2Response>,
        val assetDocs : List<Document>?
    )

    data class DEIContainer(val main: DEISections?, val sub: List<SubSections>)

    /**
     * imageMapper locates an image URL by (section counter, media index), as built in
     * prepareInspectionReport.
     */
    data class DEISections(val sections: List<DE1Response>, val images: List<ImagesResponse>, val dei2 : List<DE2Response>,
                           val imageMapper : HashMap<String, Pair<Int,Int>>? = null)
    /**
     * primaryImage and hasSpin treat an entry with video360 as a spin and one with video as a
     * video; header entries use priority 0 and report entries -1.
     */
    data class  ImagesResponse(val priority: Int?, val slideImage: String?, val slideFullImage: String?, val message: String?,
                 val video: String? = null, val video360: String? = null, val otherAttributes: Boolean = false, val subTitle: String? = null,
                 val value: String? = null, val rating: String? = null, val isPrimaryPhoto : Boolean? = null,
                 val isSearchThumbnail : Boolean? = null)


    data class DE1Response(
        val label: String? = null, val childLabel: Boolean? = null, val subtitle: Boolean? = null,
        val value: String? = null, val note: Boolean? = null, val comesWith: Boolean? = null,
        val links: List<String>? = null,
        val tokens: List<String>? = null,
        val subtitleWithValue: Boolean? = null,
        val supportingDocuments: Boolean? = null,
        val filename: List<String>? = null,
        val rating: String? = null,
        val optionalUrl : String? = null,
        val optionalVideo : String? = null,
        val optionalVideo360 : String? = null
    )

    data class DE2Response(
        val title: String?,
        val images: List<ImagesResponse>? = null,
        val items: List<DE1Response>? = null,
        val values: List<DE1Response>? = null,
        val supportingDocuments: Boolean? = null,
        val filename: List<String>? = null,
        val links: List<String>? = null,
        val disclaimer: String? = null,
        val specificationType: Int? = null,
        val titleMediaType: MediaType = MediaType.NONE,
        val tireEntriesList: List<Pair<String, List<TireSpecEntry>>>? = null,
        val isOilSample: Boolean? = null,
        val oilEntriesMap: Map<String, List<DE1Response>>? = null
    )

    data class SubSections(val title: String?, val images: List<ImagesResponse>,
                           val data: List<DE1Response>, val de2: List<DE2Response>)

    /**
     * Fields are mutable because handleTireBrake fills them in place; the checks below compare the
     * trimmed type exactly.
     */
    data class TireSpecEntry(var type: String? = null, var info: String? = null) {
        val isAxle: Boolean
            get() = type?.trim() ==
                    SpecialInspectionAttributes.MainAttributeTypes.AXLE.type

        val isBrake: Boolean
            get() = type?.trim() ==
                    SpecialInspectionAttributes.MainAttributeTypes.BRAKE.type

        val isTire: Boolean
            get() = type?.trim() ==
                    SpecialInspectionAttributes.MainAttributeTypes.TIRE.type
    }

    data class Document(val documentName: String? = null, val documentURL: String? = null, val documentType: String? = null)

    companion object {

        const val OIL_SAMPLE_DUMMY_HEADER = "Oil_Sample_Dummy_Header"
        const val IMAGE_CORNER_SHOT1 = "picture, right front corner"
        const val IMAGE_CORNER_SHOT2 = "picture, left front corner"
        const val IMAGE_CORNER_SHOT3 = "picture, left rear corner"
        const val IMAGE_CORNER_SHOT4 = "picture, right rear corner"
        const val SPIN = "spin"
        const val INSPECTION_PARTIALLY_COMPLETED = "INSPECTION_PARTIALLY_COMPLETE"
        /**
         * Compared exactly with the trimmed current inspection status in
         * checkInspectionCompletedOrNot and isPBEnabled.
         */
        const val INSPECTION_COMPLETED = "INSPECTION_COMPLETED"

        const val DEI_LEVEL_1 = "DEI_LEVEL_1"
        const val PHOTO_ONLY = "PHOTO_ONLY"
        const val BASIC_AND_PHOTOS = "BASIC_AND_PHOTOS"
        const val DEI_LEVEL_2 = "DEI_LEVEL_2"
        const val DEI_INSPECTION = "DEI_INSPECTION"
    }
}
