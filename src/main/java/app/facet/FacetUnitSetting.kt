/*
 * Holds the unit choice for one facet field and converts values between the user's selected unit
 * and the server's unit. The default comes from a string resource for five fields and from the
 * server unit id otherwise. The choice is read from and written to the "facet_units" preferences
 * under the field's key.
 */
package app.facet

import com.landanor.RitchieBros.R
import android.content.Context
import android.content.SharedPreferences

class FacetUnitSetting(
    private val context: Context,
    private val facetField: FacetField,
    private val serverUnitId: String,
    private vararg val units: MeasureUnit
) {
    private val defaultUnitId: String
    private var selectedUnit: String

    private val multiUnit: Boolean = units.size > 1

    init {
        val defaultUnit = when (facetField) {
            FacetField.USAGE_DISTANCE -> R.string.facet_default_distance_unit
            FacetField.ENGINE_HORSEPOWER -> R.string.facet_default_power_unit
            FacetField.WHEELBASE -> R.string.facet_default_length_unit
            FacetField.AXLE_FRONT_WEIGHT -> R.string.facet_default_weight_unit
            FacetField.AXLE_REAR_WEIGHT -> R.string.facet_default_rear_axle_weight_unit
            else -> -1
        }
        defaultUnitId = if (defaultUnit != -1) context.getString(defaultUnit) else serverUnitId
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("facet_units", Context.MODE_PRIVATE)
        // getString returns defaultUnitId when the key is absent, so a stored choice wins over the
        // default.
        selectedUnit = sharedPreferences.getString(facetField.field, defaultUnitId)!!
    }

    fun setSelectedUnit(selectedUnit: String) {
        this.selectedUnit = selectedUnit
        val sharedPreferences: SharedPreferences = context.getSharedPreferences("facet_units", Context.MODE_PRIVATE)
        // apply() writes in the background; the in-memory value is already updated above.
        sharedPreferences.edit()
            .putString(facetField.field, this.selectedUnit)
            .apply()
    }

    fun getDefaultUnitId(): String {
        return defaultUnitId
    }

    fun hasMultipleUnits(): Boolean = multiUnit

    fun getServerUnit(): MeasureUnit = units.firstOrNull { it.id == serverUnitId } ?: MeasureUnit.NULL

    fun getShortName(): String = context.resources.getString(getSelectedUnit().getShortNameId())

    fun getUnits(): List<MeasureUnit> = units.toList()

    /**
     * An empty id means the server unit; an id not among the offered units gives NULL.
     */
    fun getSelectedUnit(): MeasureUnit = if (selectedUnit.isEmpty()) getServerUnit()
    else units.find { it.id == selectedUnit } ?: MeasureUnit.NULL

    /**
     * With one unit the value passes through. Example: server km, selected mi: 10 mi times the
     * mile-to-km factor 1.609344 gives 16.09344; toSelectedValue uses the reverse factor
     * 0.6213712.
     */
    fun toServerValue(value: Float) = if (multiUnit) getSelectedUnit().getFactor(getServerUnit()) * value else value
    fun toSelectedValue(value: Float) = if (multiUnit) getServerUnit().getFactor(getSelectedUnit()) * value else value
}
