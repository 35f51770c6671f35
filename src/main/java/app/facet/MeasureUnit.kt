/*
 * Lists measurement units with an id, an increments value and short and long name resources, and
 * keeps conversion factors between them. Factors live in a mutable map on each enum constant and
 * stay empty until registerConversions fills them, which FacetUnitProvider does when it loads.
 */
package app.facet

import com.landanor.RitchieBros.R
import androidx.annotation.StringRes

enum class MeasureUnit(
    val id: String,
    private val increments: Int,
    @param:StringRes private val shortNameId: Int,
    @param:StringRes private val longNameId: Int,
) {
    DISTANCE_KM("km", 100, R.string.facet_distance_km_short_name, R.string.facet_distance_km_long_name),
    DISTANCE_MILE("mi", 100, R.string.facet_distance_mi_short_name, R.string.facet_distance_mi_long_name),
    WEIGHT_KG("kg", 50, R.string.facet_weight_kg_short_name, R.string.facet_weight_kg_long_name),
    WEIGHT_POUND("lb", 100, R.string.facet_weight_pound_short_name, R.string.facet_weight_pound_long_name),
    POWER_KILOWATT("kw", 10, R.string.facet_power_kilowatt_short_name, R.string.facet_power_kilowatt_long_name),
    POWER_HORSEPOWER("hp", 10, R.string.facet_power_horsepower_short_name, R.string.facet_power_horsepower_long_name),
    HOUR("hrs", 100, R.string.facet_hrs_short_name, R.string.facet_hrs_long_name),
    LENGTH_MILLIMETER("mm", 25, R.string.facet_length_millimeter_short_name, R.string.facet_length_millimeter_long_name),
    LENGTH_INCH("in", 1, R.string.facet_length_inch_short_name, R.string.facet_length_inch_long_name),
    NULL("", 1, R.string.facet_null_long_name, R.string.facet_null_long_name);

    /**
     * Keyed by target unit: a value v in this unit equals v times mapping[target] in that unit.
     */
    private val mapping = HashMap<MeasureUnit, Float>(4)

    fun addMapping(unit: MeasureUnit, factor: Float) = this.apply {
        mapping[unit] = factor
    }

    /**
     * The same unit gives 1, and so does any pair with no registered factor, so for example kg to
     * km leaves the value unchanged.
     */
    fun getFactor(unit: MeasureUnit) =
        if (unit == this) 1f else mapping[unit] ?: 1f

    fun getShortNameId() = shortNameId
    fun getLongNameId() = longNameId
    fun getIncrements() = increments

    companion object {
        /**
         * Registers both directions of each pair, since getFactor only reads the receiver's map;
         * calling it again overwrites with the same factors.
         */
        fun registerConversions() {
            DISTANCE_KM.addMapping(DISTANCE_MILE, 0.6213712f)
            DISTANCE_MILE.addMapping(DISTANCE_KM, 1.609344f)

            WEIGHT_KG.addMapping(WEIGHT_POUND, 2.20462f)
            WEIGHT_POUND.addMapping(WEIGHT_KG, 0.453592f)

            POWER_KILOWATT.addMapping(POWER_HORSEPOWER, 1.34102f)
            POWER_HORSEPOWER.addMapping(POWER_KILOWATT, 0.7457f)

            LENGTH_MILLIMETER.addMapping(LENGTH_INCH, 0.0393701f)
            LENGTH_INCH.addMapping(LENGTH_MILLIMETER, 25.4f)
        }

        @JvmStatic
        fun contains(unitId: String): Boolean {
            return MeasureUnit.entries.any { it.id == unitId }
        }
    }
}
