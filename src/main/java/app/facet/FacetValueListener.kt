/*
 * Called with which slider value changed and its new number.
 */
package app.facet

interface FacetValueListener {
    fun onValueChanged(type: SliderFacet.ValueType, value: Float)
}
