/*
 * Lists the sort orders with each one's request parameter name and label resource; every name is a
 * type and a direction joined by an underscore.
 */
package app.facet

import com.landanor.RitchieBros.R

enum class SortOption(val paramName: String, val stringId: Int) {
    BEST_MATCH("bestMatch_default", R.string.sort_best_match),
    USAGE_ASC("usageHours_asc", R.string.sort_engine_hours),
    USAGE_DESC("usageHours_desc", R.string.sort_engine_hours),
    YEAR_ASC("manufactureYear_asc", R.string.sort_year),
    YEAR_DESC("manufactureYear_desc", R.string.sort_year),
    DATE_ASC("eventDate_asc", R.string.sort_date),
    DATE_DESC("eventDate_desc", R.string.sort_date),
    LOT_ASC("lotNumberRange_asc", R.string.sort_lot_number),
    LOT_DESC("lotNumberRange_desc", R.string.sort_lot_number);

    companion object {
        private const val ASC = "asc"
        private const val DESC = "desc"
        private val typeLot = LOT_ASC.type

        fun getLotType(): String {
            return this.typeLot
        }

        /**
         * Unknown names give BEST_MATCH.
         */
        fun fromParamName(paramName: String): SortOption {
            for (d in SortOption.values()) {
                if (d.paramName == paramName) {
                    return d
                }
            }
            return BEST_MATCH
        }
    }

    val type: String
    private val dir: String

    init {
        this.type = unitKeyPrefix(paramName)
        val split = paramName.split("_")
        // Takes the part after the underscore, so "usageHours_desc" gives "desc"; every name needs
        // one.
        this.dir = split[1]
    }

    val isAscending: Boolean
        get() = this == BEST_MATCH || this.dir == ASC

    val isDescending: Boolean
        get() = !isAscending

    /**
     * Rebuilds the name with the opposite direction, so YEAR_ASC gives YEAR_DESC; BEST_MATCH maps
     * to itself.
     */
    fun switchDir(): SortOption {
        var d = BEST_MATCH
        if (this != BEST_MATCH) {
            return if (isAscending) {
                fromParamName(this.type + '_' + DESC)
            } else {
                fromParamName(this.type + '_' + ASC)
            }
        } else {
            return d
        }
    }

    fun toDesc(): SortOption {
        return if (this.isAscending) this.switchDir() else this
    }
}
