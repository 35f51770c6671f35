/*
 * Search filter keys, each tied to a fixed numeric id. The ids begin at 3 and skip 13 and 14, so
 * no id ever equals its ordinal().
 */
package app.push;

public enum SearchFilterKey {
    AUCTION_NAME(3),
    AUCTION_ID(4),
    INDUSTRY(5),
    CATEGORY(6),
    SUB_CATEGORY(7),
    EQUIP_NAME(8),
    ASSET_GUID(9),
    LOT_NUMBER(10),
    SEARCH_TERM(11),
    RING_NUMBER(12),
    NETWORK_TYPE(15),
    DEVICE_NAME(16),
    SORT_ORDER(17),
    FACET_COUNT(18),
    RESULT_COUNT(19);

    public final int id;

    private SearchFilterKey(int id) {
        this.id = id;
    }
}
