/*
 * Carries search-result values such as title, location, origin, identifiers, auction data and
 * buying format, for showing an asset when fuller detail data is absent. Each public property
 * simply reads or writes a private nullable backing field, and every field starts as null. Nothing
 * is validated or derived, so callers must allow for any value being unset.
 */
package com.landanor.RitchieBros.details.data

import com.landanor.RitchieBros.api.datamodel.SearchResultItem
import com.landanor.RitchieBros.api.datamodel.hawk.Origin

class SearchFallBackData {

    private var _assetTitle: String? = null
    private var _assetLocation: String? = null
    /**
     * BuyingPlatform.getBuyingPlatform maps this to a platform, and a null origin gives
     * IRON_PLANET.
     */
    private var _origin: Origin? = null
    /**
     * A nullable Boolean, so null (never set) is distinct from false.
     */
    private var _isIronclad: Boolean? = null
    /**
     * This identifier and the item and sale numbers are strings here but Int on
     * AssetDetailInterface, so moving values between them needs parsing that can fail.
     */
    private var _equipmentId: String? = null
    private var _itemNumber: String? = null
    private var _saleNumber: String? = null
    private var _auctionLocation: String? = null
    private var _auctionDate: String? = null
    /**
     * Uses SearchResultItem's own BuyingFormat type, not the SaleFormat enum.
     */
    private var _buyingFormat: SearchResultItem.BuyingFormat? = null
    private var _assetGUID: String? = null


    /**
     * The getter and setter touch only the backing field, so a read returns exactly the last value
     * written, or null.
     */
    var assetTitle: String?
        get() {
            return this._assetTitle
        }
            set(value) {
                this._assetTitle = value
            }
    var assetLocation: String?
        get() {
            return this._assetLocation
        }
            set(value) {
                this._assetLocation = value
            }
    var origin: Origin?
        get() {
            return this._origin
        }
            set(value) {
                this._origin = value
            }
    var isIronclad: Boolean?
        get() {
            return this._isIronclad
        }
            set(value) {
                this._isIronclad = value
            }
    var equipmentId: String?
        get() {
            return this._equipmentId
        }
            set(value) {
                this._equipmentId = value
            }
    var itemNumber: String?
        get() {
            return this._itemNumber
        }
            set(value) {
                this._itemNumber = value
        }
    var saleNumber: String?
        get() {
            return this._saleNumber
        }
            set(value) {
                this._saleNumber = value
            }
    var auctionLocation: String?
        get() {
            return this._auctionLocation
        }
            set(value) {
                this._auctionLocation = value
            }
    var auctionDate: String?
        get() {
            return this._auctionDate
        }
            set(value) {
                this._auctionDate = value
            }
    var buyingFormat: SearchResultItem.BuyingFormat?
        get() {
            return this._buyingFormat
        }
            set(value) {
                this._buyingFormat = value
            }
    var assetGUID: String?
        get() {
            return this._assetGUID
        }
            set(value) {
                this._assetGUID = value
            }
}
