/*
 * Builds and caches one FacetUnitSetting per facet field. The first request for a field picks its
 * server unit id from AppConfig and the units offered for it; later requests return the cached
 * setting, even when given another Context. Loading the object registers the conversion factors,
 * so they exist before any setting converts a value.
 */
package app.facet

import android.content.Context
import app.di.AppConfig
import app.facet.MeasureUnit.*

object FacetUnitProvider {
    private val cache = HashMap<FacetField, FacetUnitSetting>()

    init {
        MeasureUnit.registerConversions()
    }

    fun unitsFor(context: Context, field: FacetField): FacetUnitSetting {
        if (cache.containsKey(field)) return cache[field]!!

        // Fields not listed below get NULL as their server unit and as their only unit, so their
        // settings never convert values.
        @Suppress("LocalVariableName")
        val _unitsFor = when (field) {

            FacetField.USAGE_DISTANCE -> FacetUnitSetting(
                context,
                field,
                AppConfig.facetUsageDistanceUnit,
                DISTANCE_KM,
                DISTANCE_MILE
            )
            // Only hours are offered for usage time, so this setting has one unit and returns
            // values unchanged.
            FacetField.USAGE_TIME -> FacetUnitSetting(
                context,
                field,
                AppConfig.facetUsageTimeUnit,
                HOUR
            )
            FacetField.AXLE_FRONT_WEIGHT -> FacetUnitSetting(
                context,
                field,
                AppConfig.facetFrontAxleWeightUnit,
                WEIGHT_KG,
                WEIGHT_POUND
            )
            FacetField.AXLE_REAR_WEIGHT -> FacetUnitSetting(
                context,
                field,
                AppConfig.facetRearAxleWeightUnit,
                WEIGHT_KG,
                WEIGHT_POUND
            )
            FacetField.ENGINE_HORSEPOWER -> FacetUnitSetting(
                context,
                field,
                AppConfig.facetEnginePowerUnit,
                POWER_KILOWATT,
                POWER_HORSEPOWER
            )
            FacetField.WHEELBASE -> FacetUnitSetting(
                context, field,
                AppConfig.facetWheelbaseUnit,
                LENGTH_MILLIMETER,
                LENGTH_INCH
            )
            else -> FacetUnitSetting(
                context,
                field,
                NULL.id,
                NULL,
            )
        }


        cache[field] = _unitsFor
        return _unitsFor
    }
}
