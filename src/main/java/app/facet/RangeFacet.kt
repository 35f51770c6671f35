/*
 * Models a range facet whose start and end points are SliderPoint objects that report back to this
 * facet. A change to either point runs onValueChanged, which sets both points to the same value,
 * refreshes the dirty flag and announces state and modified changes. linkValues and the setters
 * replace the points.
 */
package app.facet

import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig

class RangeFacet(
    manager: FacetManager,
    strategy: FacetStrategy,
    facetData: FacetConfig,
    title: String,
    unitConverter: FacetUnitSetting
) : SliderFacet(manager, strategy, facetData, title, unitConverter)  {

    private var startSlider: SliderPoint
    private var endSlider: SliderPoint

    init {
        startSlider = SliderPoint(ValueType.TYPE_START, { this.lowerBound }, this)
        endSlider = SliderPoint(ValueType.TYPE_END, { this.upperBound }, this)
    }

    override fun linkValues() {
        startSlider = SliderPoint(ValueType.TYPE_START, { this.lowerBound }, this)
        endSlider = SliderPoint(ValueType.TYPE_END, { this.upperBound }, this)
    }

    override val endValue: SliderValue
        get() = endSlider

    override val startValue: SliderValue
        get() = startSlider

    // Both points always move together to the new value. The state is announced once they have
    // moved and the modified flag follows them, so the search run on the announcement sends the lot.
    override fun onValueChanged(type: ValueType, value: Float) {
        startSlider.setClampedValue(value)
        endSlider.setClampedValue(value)
        updateDirty()
        notifyStateChanged()
        notifyModifiedChanged()
    }

    fun setEnd(point: SliderPoint) {
        this.endSlider = point
    }

    fun setStart(point: SliderPoint) {
        this.startSlider = point
    }


    /**
     * The base is given a constant zero limit, while the point keeps its own value, read once from
     * limit when it is built.
     */
    inner class SliderPoint(type: ValueType, limit: () -> Float, listener: FacetValueListener) :
        SliderValue(type, { 0f }, listener) {

        private var value: Float = limit()

        override fun getValue(): Float {
            return value
        }

        override fun setClampedValue(newValue: Float) {
            // The early return on an equal value stops the re-entry that occurs when
            // onValueChanged pushes the value back into both points.
            value = if (value == newValue) {
                return
            } else newValue

            // While isUpdating() is true, the value is stored without telling the listener.
            if (!isUpdating()) {
                listener.onValueChanged(valueType, newValue)
            }
        }
    }
}
