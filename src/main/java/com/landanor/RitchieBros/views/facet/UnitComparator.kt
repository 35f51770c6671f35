/*
 * Orders measure units so that the converter's selected unit comes first. All other units compare
 * equal, so a stable sort keeps their order.
 */
package com.landanor.RitchieBros.views.facet

import app.facet.MeasureUnit
import app.facet.SliderFacet

class UnitComparator(private val facet: SliderFacet) : Comparator<MeasureUnit> {
    override fun compare(m1: MeasureUnit?, m2: MeasureUnit?): Int {
        return compareValues(
            if (m1!!.id == facet.unitConverter.getSelectedUnit().id) -1 else 1,
            if (m2!!.id == facet.unitConverter.getSelectedUnit().id) -1 else 1
        )
    }
}
