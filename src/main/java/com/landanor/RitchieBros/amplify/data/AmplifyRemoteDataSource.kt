/*
 * Builds GraphQL query, subscription and mutation text for assets, sale events, listings, listing
 * state, bid logs, auction attend links and bid placement, then hands each to AmplifyManager along
 * with a variables map and the type to parse into. Reads go through amplifyQuery and come back as
 * an Observable of a single model or a list. Subscriptions go through amplifySubscription, return
 * nothing, and deliver their data to a SubscriptionDataListener under a caller-chosen key. Placing
 * a bid goes through amplifyMutation and yields a String. The class keeps no state, so calls can
 * be made in any order and do not affect one another.
 */
package com.landanor.RitchieBros.amplify.data

import app.bid.PlaceBidRequestParams

import com.google.gson.reflect.TypeToken
import com.landanor.RitchieBros.amplify.AmplifyManager
import com.landanor.RitchieBros.amplify.listeners.SubscriptionDataListener
import com.landanor.RitchieBros.amplify.models.Asset
import com.landanor.RitchieBros.amplify.models.AuctionAttendUrl
import com.landanor.RitchieBros.amplify.models.AuctionAttendUrlInput
import com.landanor.RitchieBros.amplify.models.BidLog
import com.landanor.RitchieBros.amplify.models.Listing
import com.landanor.RitchieBros.amplify.models.ListingState
import com.landanor.RitchieBros.amplify.models.SaleEvent

import io.reactivex.rxjava3.core.Observable

/**
 * Holds no fields; each method builds its request text and variables fresh on every call and
 * delegates all transport and parsing to AmplifyManager.
 */
class AmplifyRemoteDataSource: AmplifyDataSource {

    /**
     * Fetches an asset by equipment id together with its listing, the listing's nested state and
     * its bid log, all in one round trip. The first argument, "getAsset", matches the root field
     * named in the query text. The Int! variable is non-null, which the non-nullable Int parameter
     * guarantees.
     */
    override fun getAsset(equipmentId: Int): Observable<Asset> {
        return AmplifyManager.amplifyQuery("getAsset", "query GetAsset(\$equipmentId: Int!) { getAsset(equipmentId: \$equipmentId) { assetGUID\n equipmentId\n hasComponentAssets\n itemNumber\n licensePlateNumber\n manufactureYear\n manufacturer\n modelDesc\n modelName\n serialNumber\n sourceSystem\n modelDescPrefix\n modelDescSuffix\n geoRegionId\nassetDescription{locale\n text\n}getListing{listingGUID\n openEndTime\n currency\n listingStatus\n isAvailableForOnlineBidding\n isCurrent\n soldPrice\n buyNowPrice\n saleFormatId\n saleGroupGUID\n, getListingState{listingGUID\n leadBidAmount\n maxBidAmount\n leadUserId\n endDate\n bidEngineListingStatus\n customerId\n listingGroupId\n listingId\n rejectCode\n bidderNumber\n curBidCount\n _version\n}getBidLog{userId, bidAmount, maxBidAmount, creationDate, actionType, bidCount}}}}", mapOf("equipmentId" to equipmentId), Asset::class.java)
    }

    // The first identifier given selects the query; with none, an empty asset is returned
    override fun getAssetForProductDetails(assetGUID: String?, equipmentId: Int?, itemNumber: String?, serialNumber: String?): Observable<Asset> {
        // Holds the selection set shared by all three query variants below, so each variant
        // requests exactly the same fields. It covers storage location, auction data, inspections,
        // associated assets with their own nested selections, lot, warranty, documents, and the
        // listing with its state and sale event. Editing this string changes the response shape
        // for every lookup path at once.
        val assetDetailFields = "assetGUID\n equipmentId\n hasComponentAssets\n itemNumber\n licensePlateNumber\n manufactureYear\n manufacturer\n modelDesc\n modelName\n serialNumber\n sourceSystem\n modelDescPrefix\n modelDescSuffix\n geoRegionId\nassetDescription{locale\n text\n}assetStorageLocation{address{latitude\n longitude\n locality\n region\n country\n postalCode\n postOfficeBoxNumber\n streetAddress1\n streetAddress2\n}}assetGroupUnified{assetCategory\n assetEquipmentCode\n assetEquipmentType\n}usage{unit\n value}assetAuction{algoPrice\n askingPrice\n auctionEventGUID\n buyingPlatform\n buyNowPrice\n channel\n checkOutDate\n dayOfSale\n emvPrice\n inYardStatus\n isAssetRemote\n isDutyFree\n isInYard\n isVSO\n makeOfferPrice\n marketplace\n ownerCode\n primaryRealmId\n reservePrice\n saleGroupGUID\n saleNumber\n salesOrderId\n saleType\n scheduleNumber\n scheduleNumberModifier\n shootPrice\n siteId\n visibleInRealmIds\n yardDeliveryDate\n}inspection{currentInspectionStatus\n inspectionType\n isIroncladAssured}detailSpecification{additionalNote\n catalogueNotes\n comesWithDescription\n axleConfiguration\n comesWithDescriptionSuffix\n condition\n internalNotes\n isComponent\n isWarrantyEligible\nfeatures{locale\n text\n}}image{large\n medium\n small\n}titles{hasBillOfSale\n titleReceived\n titleRequired\n numberOfTitles\n titleStatus\n transferDate\n}getInspection{assetGUID\n sourceSystem\nfields{label\n key\n value\n order}}getAssetInspection {assetGUID\n imageId\n mediaType\n image\n spin\n source\n thumbnail\n isHero\n video\n rating\n isPrimaryPhoto\n lastUpdated\n recordType\n sectionId\n title\n description\n disclaimer\ninspectionAttribute {attributeType\n attributeLabelId\n attributeLabelText\n attributeValueId\n attributeValueText\n attributeUnitText\nsubInspectionAttributes {attributeType\n attributeLabelId\n attributeLabelText\n attributeValueId\n attributeValueText\n attributeUnitText\n}}documents{documentName\n documentURL\n documentType\n documentId\n}}getAssociatedAssets {assetGUID\n equipmentId\n hasComponentAssets\n itemNumber\n licensePlateNumber\n manufactureYear\n manufacturer\n modelDesc\n modelName\n serialNumber\n sourceSystem\n modelDescPrefix\n modelDescSuffix\n geoRegionId\nassetDescription{locale\n text\n}assetGroupUnified{assetCategory\n assetEquipmentCode\n assetEquipmentType\n}assetStorageLocation{address{latitude\n longitude\n locality\n region\n country\n postalCode\n postOfficeBoxNumber\n streetAddress1\n streetAddress2\n}}usage{unit\n value}assetAuction{algoPrice\n askingPrice\n auctionEventGUID\n buyingPlatform\n buyNowPrice\n channel\n checkOutDate\n dayOfSale\n emvPrice\n inYardStatus\n isAssetRemote\n isDutyFree\n isInYard\n isVSO\n makeOfferPrice\n marketplace\n ownerCode\n primaryRealmId\n reservePrice\n saleGroupGUID\n saleNumber\n salesOrderId\n saleType\n scheduleNumber\n scheduleNumberModifier\n shootPrice\n siteId\n visibleInRealmIds\n yardDeliveryDate\n}detailSpecification{additionalNote\n catalogueNotes\n comesWithDescription\n axleConfiguration\n comesWithDescriptionSuffix\n condition\n internalNotes\n isComponent\n isWarrantyEligible\nfeatures{locale\n text\n}}image{large\n medium\n small\n}titles{hasBillOfSale\n titleReceived\n titleRequired\n numberOfTitles\n titleStatus\n transferDate\n}getInspection{assetGUID\n sourceSystem\nfields{label\n key\n value\n order}}getAssetInspection {assetGUID\n imageId\n mediaType\n image\n spin\n source\n thumbnail\n isHero\n video\n rating\n isPrimaryPhoto\n lastUpdated\n recordType\n sectionId\n title\n description\n disclaimer\ninspectionAttribute {attributeType\n attributeLabelId\n attributeLabelText\n attributeValueId\n attributeValueText\n attributeUnitText\nsubInspectionAttributes {attributeType\n attributeLabelId\n attributeLabelText\n attributeValueId\n attributeValueText\n attributeUnitText\n}}documents{documentName\n documentURL\n documentType\n documentId\n}}inspection{currentInspectionStatus\n inspectionType\n isIroncladAssured}getEligibleWarranty{assetGUID\n sourceSystem\neligibleWarrantyTypes{name\neligibleWarrantyItems{equipmentType\n price\n term\n}}}getLot{lotNumberModifier\n lotNumber\n lotNumberFull\n isDealerDismantler\n isDalleLiaEnabled\n sellByUnit\n sellingMethod\nlistingDetails { channel\n saleType\n dayOfSale\n buyingPlatform\n reservePrice\n askingPrice\n makeOfferPrice\n buyNowPrice\n previewBiddingTime\n startBiddingTime\n}}getListing{listingGUID\n openEndTime\n currency\n listingStatus\n isAvailableForOnlineBidding\n isCurrent\n soldPrice\n buyNowPrice\n saleFormatId\n saleGroupGUID\ngetListingState {listingGUID\n leadBidAmount\n maxBidAmount\n leadUserId\n endDate\n bidEngineListingStatus\n customerId\n listingGroupId\n listingId\n rejectCode\n bidderNumber\n curBidCount\n _version\n}getSaleEvent{name\n startDateTime\n endDateTime\n currency\n saleEventGUID\n advertisedName\n timeZone\n isOnlineBiddingEnabled\nsaleGroups{dayOfSale\n ringNumber\n startDateTime\n endDateTime\n sellingMethod\n saleGroupGUID\n timeZone\n}eventLocations{name\n isPrimaryLocation\n phoneNumber\n faxNumber\naddress{latitude\n longitude\n locality\n region\n country\n postalCode\n postOfficeBoxNumber\n streetAddress1\n streetAddress2\n}}}}getAssetDocuments{documentName\n documentURL\n documentType\n isPublic\n orderNumber}}getListing{listingGUID\n openEndTime\n currency\n listingStatus\n isAvailableForOnlineBidding\n isCurrent\n soldPrice\n buyNowPrice\n saleFormatId\n saleGroupGUID\ngetListingState {listingGUID\n leadBidAmount\n maxBidAmount\n leadUserId\n endDate\n bidEngineListingStatus\n customerId\n listingGroupId\n listingId\n rejectCode\n bidderNumber\n curBidCount\n _version\n}getSaleEvent{name\n startDateTime\n endDateTime\n currency\n saleEventGUID\n advertisedName\n timeZone\n isOnlineBiddingEnabled\nsaleGroups{dayOfSale\n ringNumber\n startDateTime\n endDateTime\n sellingMethod\n saleGroupGUID\n timeZone\n}eventLocations{name\n isPrimaryLocation\n phoneNumber\n faxNumber\naddress{latitude\n longitude\n locality\n region\n country\n postalCode\n postOfficeBoxNumber\n streetAddress1\n streetAddress2\n}}}}getLot{lotNumberModifier\n lotNumber\n lotNumberFull\n isDealerDismantler\n isDalleLiaEnabled\n sellByUnit\n sellingMethod\nlistingDetails { channel\n saleType\n dayOfSale\n buyingPlatform\n reservePrice\n askingPrice\n makeOfferPrice\n buyNowPrice\n previewBiddingTime\n startBiddingTime\n}}getEligibleWarranty{assetGUID\n sourceSystem\neligibleWarrantyTypes{name\neligibleWarrantyItems{equipmentType\n price\n term\n}}}getAssetDocuments{documentName\n documentURL\n documentType\n isPublic\n orderNumber}"
        // Identifiers are checked in a fixed order: assetGUID, then equipmentId, then itemNumber.
        // For example, given assetGUID "A" and equipmentId 5, only the assetGUID query is sent and
        // 5 is ignored.
        if (assetGUID != null) {
            // The variable is declared String! because the smart cast has already ruled out null
            // here.
            val query = "query GetAsset(\$assetGUID: String!) { getAsset(assetGUID: \$assetGUID) { $assetDetailFields}}"
            return AmplifyManager.amplifyQuery("getAsset", query, mapOf("assetGUID" to assetGUID), Asset::class.java)
        }
        if (equipmentId != null) {
            // This variable is declared as Int!, unlike the String! used in the other two
            // variants, so the map value must stay an Int.
            val query = "query GetAsset(\$equipmentId: Int!) { getAsset(equipmentId: \$equipmentId) { $assetDetailFields}}"
            return AmplifyManager.amplifyQuery("getAsset", query, mapOf("equipmentId" to equipmentId), Asset::class.java)
        }
        if (itemNumber != null) {
            // This branch is reached only when assetGUID and equipmentId are both null.
            val query = "query GetAsset(\$itemNumber: String!) { getAsset(itemNumber: \$itemNumber) { $assetDetailFields}}"
            return AmplifyManager.amplifyQuery("getAsset", query, mapOf("itemNumber" to itemNumber), Asset::class.java)
        }
        // Observable.just emits the EMPTY_OBJECT constant straight away without making any network
        // request, so callers get a value instead of an error.
        return Observable.just(Asset.EMPTY_OBJECT)
    }

    override fun getAssets(assetGUID: List<String>): Observable<List<Asset>> {
        // The anonymous TypeToken subclass captures the full List<Asset> type. A plain Class
        // object cannot carry that element type, because JVM generics are erased at runtime.
        val collectionType = object : TypeToken<List<Asset>>() {}.type
        // Only assetGUID and equipmentId are selected, so every other field on the returned Asset
        // objects stays unset. The variable is typed [String]! and is sent as the list itself.
        return AmplifyManager.amplifyQuery("getAssets", "query GetAssets(\$assetGUID: [String]!) { getAssets(assetGUID: \$assetGUID) { assetGUID, equipmentId}}", mapOf("assetGUID" to assetGUID), collectionType)
    }

    override fun getSaleEvent(saleEventGUID: String): Observable<SaleEvent> {
        // Requests the full sale event: header fields, sale groups with their lot ranges, and
        // event locations with their addresses.
        return AmplifyManager.amplifyQuery("getSaleEvent", "query getSaleEvent(\$saleEventGUID: String!) { getSaleEvent(saleEventGUID: \$saleEventGUID) { name\n startDateTime\n endDateTime\n currency\n saleEventGUID\n advertisedName\n timeZone\n isOnlineBiddingEnabled\nsaleGroups{dayOfSale\n ringNumber\n startDateTime\n endDateTime\n sellingMethod\n saleGroupGUID\n timeZone\n, lotRanges{lotRangeStart\n lotRangeEnd\n}}eventLocations{name\n isPrimaryLocation\n phoneNumber\n faxNumber\n, address{latitude\n longitude\n locality\n region\n country\n postalCode\n postOfficeBoxNumber\n streetAddress1\n streetAddress2\n}}}}", mapOf("saleEventGUID" to saleEventGUID), SaleEvent::class.java)
    }

    override fun getSaleEventForLotRanges(saleEventGUID: String): Observable<SaleEvent> {
        // Reuses the getSaleEvent root field but selects only the sale groups and their lot
        // ranges. Name, dates, locations and the other SaleEvent fields come back unset.
        return AmplifyManager.amplifyQuery("getSaleEvent", "query getSaleEvent(\$saleEventGUID: String!) { getSaleEvent(saleEventGUID: \$saleEventGUID) { saleGroups{dayOfSale\n ringNumber\n startDateTime\n endDateTime\n sellingMethod\n saleGroupGUID\n timeZone\n, lotRanges{lotRangeStart\n lotRangeEnd\n}}}}", mapOf("saleEventGUID" to saleEventGUID), SaleEvent::class.java)
    }

    override fun getListing(listingGUID: String): Observable<Listing> {
        // Selects the listing's own fields only. Listing state and sale event are not nested here,
        // unlike the listing selections inside the asset queries.
        return AmplifyManager.amplifyQuery("getListing", "query GetListing(\$listingGUID: String!) { getListing(listingGUID: \$listingGUID) { listingGUID\n openEndTime\n currency\n listingStatus\n isAvailableForOnlineBidding\n isCurrent\n soldPrice\n buyNowPrice\n saleFormatId\n saleGroupGUID\n}}", mapOf("listingGUID" to listingGUID), Listing::class.java)
    }

    override fun getListingState(listingGUID: String): Observable<ListingState> {
        // This same list of listing-state fields, including _version, is repeated in getAsset, in
        // the asset detail selection, in getListingStateAndBidLog and in both subscriptions.
        // Changing the fields ListingState needs means editing every copy.
        return AmplifyManager.amplifyQuery("getListingState", "query GetListingState(\$listingGUID: String!) { getListingState(listingGUID: \$listingGUID) { listingGUID\n leadBidAmount\n maxBidAmount\n leadUserId\n endDate\n bidEngineListingStatus\n customerId\n listingGroupId\n listingId\n rejectCode\n bidderNumber\n curBidCount\n _version\n}}", mapOf("listingGUID" to listingGUID), ListingState::class.java)
    }

    override fun getListingStateAndBidLog(assetGUID: String): Observable<Asset> {
        // Queries through getAsset and returns an Asset, not a ListingState. Callers reach the
        // state and bid log through the asset's listing, and the asset's own fields are not
        // selected.
        return AmplifyManager.amplifyQuery("getAsset", "query GetAsset(\$assetGUID: String!) { getAsset(assetGUID: \$assetGUID) { getListing{getListingState{listingGUID\n leadBidAmount\n maxBidAmount\n leadUserId\n endDate\n bidEngineListingStatus\n customerId\n listingGroupId\n listingId\n rejectCode\n bidderNumber\n curBidCount\n _version\n}getBidLog{userId, bidAmount, maxBidAmount, creationDate, actionType, bidCount}}}}", mapOf("assetGUID" to assetGUID), Asset::class.java)
    }

    override fun getBidLog(listingGUID: String): Observable<List<BidLog>> {
        // Uses a TypeToken for the same reason as getAssets: the List<BidLog> element type must
        // survive erasure so each entry can be parsed as BidLog.
        val collectionType = object : TypeToken<List<BidLog>>() {}.type
        return AmplifyManager.amplifyQuery("getBidLog", "query GetBidLog(\$listingGUID: String!) { getBidLog(listingGUID: \$listingGUID) { userId, bidAmount, maxBidAmount, creationDate, actionType, bidCount}}", mapOf("listingGUID" to listingGUID), collectionType)
    }

    override fun getAuctionAttendUrl(auctionAttendUrlInput: AuctionAttendUrlInput): Observable<AuctionAttendUrl> {
        // Each map key must match a $variable name in the query text. The model property
        // saleFormatsType is sent under the key "saleFormats". Values are typed Any? because
        // isGuest, isPinLogin and saleFormats are declared nullable in the query. The other
        // variables are declared non-null, and under GraphQL rules a null value for those is
        // rejected as a variable error.
        val input = mutableMapOf<String, Any?>(
                "bidderNumber" to auctionAttendUrlInput.bidderNumber,
                "deviceType" to auctionAttendUrlInput.deviceType,
                "displayLocation" to auctionAttendUrlInput.displayLocation,
                "locale" to auctionAttendUrlInput.locale,
                "password" to auctionAttendUrlInput.password,
                "saleNumber" to auctionAttendUrlInput.saleNumber,
                "isGuest" to auctionAttendUrlInput.isGuest,
                "isPinLogin" to auctionAttendUrlInput.isPinLogin,
                "saleFormats" to auctionAttendUrlInput.saleFormatsType
        )
        // The input object is assembled inline from the individual variables rather than passed as
        // one input variable. The response selects the list of attend links (link, ring number,
        // sale format, sale number) plus the error and isSuccess fields.
        return AmplifyManager.amplifyQuery("getAuctionAttendUrl", "query GetAuctionAttendUrl(\$bidderNumber: String!, \$deviceType: DeviceType!, \$displayLocation: String!, \$isGuest: Boolean, \$isPinLogin: Boolean, \$locale: String!, \$password: String!, \$saleFormats: [SaleFormatType!], \$saleNumber: Int!) { getAuctionAttendUrl(input: {bidderNumber: \$bidderNumber, deviceType: \$deviceType, displayLocation: \$displayLocation, isGuest: \$isGuest, isPinLogin: \$isPinLogin, locale: \$locale, password: \$password, saleFormats: \$saleFormats, saleNumber: \$saleNumber}) { attendLinks{attendLink, ringNumber, saleFormat, saleNumber}error, isSuccess}}", input, AuctionAttendUrl::class.java)
    }

    /**
     * Returns nothing; each update is handed to dataListener instead. The key is passed through to
     * amplifySubscription unchanged, and the updates carry the same listing-state fields as
     * getListingState.
     */
    override fun subscribeListingState(key: String, listingGUID: String, dataListener: SubscriptionDataListener) {
        AmplifyManager.amplifySubscription(key, "subscription OnSubscribeListingState(\$listingGUID: String!) { subscribeListingState(listingGUID: \$listingGUID) { listingGUID\n leadBidAmount\n maxBidAmount\n leadUserId\n endDate\n bidEngineListingStatus\n customerId\n listingGroupId\n listingId\n rejectCode\n bidderNumber\n curBidCount\n _version\n}}", mapOf("listingGUID" to listingGUID), ListingState::class.java, dataListener)
    }

    override fun subscribeUserListingState(key: String, bidderNumber: String, dataListener: SubscriptionDataListener) {
        // Filters updates by bidderNumber instead of listingGUID. It also passes a trailing true
        // to amplifySubscription, which subscribeListingState does not.
        AmplifyManager.amplifySubscription(key, "subscription OnSubscribeUserListingState(\$bidderNumber: String!) { subscribeUserListingState(bidderNumber: \$bidderNumber) { listingGUID\n leadBidAmount\n maxBidAmount\n leadUserId\n endDate\n bidEngineListingStatus\n customerId\n listingGroupId\n listingId\n rejectCode\n bidderNumber\n curBidCount\n _version\n}}", mapOf("bidderNumber" to bidderNumber), ListingState::class.java, dataListener, true)
    }

    override fun placeTalTssBid(bidRequestParams: PlaceBidRequestParams): Observable<String> {
        // Keys mirror the mutation's variables. Every variable there is non-null, so a null value
        // in any of these entries is rejected by the server. requestOriginId is declared as the
        // RequestOriginId enum type, so its value has to serialize to one of that enum's names.
        val input = mutableMapOf<String, Any?>(
                "bidAmount" to bidRequestParams.bidAmount,
                "bidderNumber" to bidRequestParams.bidderNumber,
                "customerId" to bidRequestParams.customerId,
                "listingGroupId" to bidRequestParams.listingGroupId,
                "listingId" to bidRequestParams.listingId,
                "saleNumber" to bidRequestParams.saleNumber,
                "requestOriginId" to bidRequestParams.requestOriginId
        )
        // The createPlaceBid field has no selection set, so the server returns a bare scalar. That
        // is why the result is parsed as a String rather than a model object.
        return AmplifyManager.amplifyMutation("createPlaceBid", "mutation CreatePlaceBid(\$bidAmount: String!, \$bidderNumber: String!, \$customerId: String!, \$listingGroupId: String!, \$listingId: String!, \$saleNumber: Int!, \$requestOriginId: RequestOriginId!) { createPlaceBid(input: {bidAmount: \$bidAmount, bidderNumber: \$bidderNumber, customerId: \$customerId, listingGroupId: \$listingGroupId, listingId: \$listingId, saleNumber: \$saleNumber, requestOriginId: \$requestOriginId})}", input, String::class.java)
    }
}
