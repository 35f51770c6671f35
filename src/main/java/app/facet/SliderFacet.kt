/*
 * Keeps a two-handle range selection for a numeric facet. The full range comes from the first
 * configured value's min and max, with negatives raised to zero. Two SliderValue handles hold the
 * current start and end, and each is clamped by its own bound and by the other handle. Moving a
 * handle calls back into onValueChanged, which recomputes the modified flag and notifies the
 * manager. The updating flag silences those callbacks while commitValues or applyState move the
 * handles in bulk. StateMapper turns handle positions into a SliderState and back, and
 * computeSelectionValue renders them as a search value.
 */
package app.facet

import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig
import kotlin.math.max
import kotlin.math.min

open class SliderFacet(manager: FacetManager, strategy: FacetStrategy, facetData: FacetConfig, override val title: String, val unitConverter: FacetUnitSetting): AbstractFacet<SliderFacet.SliderState>(manager, strategy, facetData), Titled, FacetValueListener {

    enum class ValueType {
        TYPE_START,
        TYPE_END
    }

    class SliderState(val selectedUnitId: String, val minSelected: Float, val maxSelected: Float, enabled: Boolean) : FacetState(enabled)

    private var updating = false
    private var changed = false
    /**
     * Only the first configured value supplies the range.
     */
    private val minValue: Float = clampNonNegative(facetData.values.get(0).rangeMin)
    open var lowerBound: Float = minValue
    private val maxValue: Float = clampNonNegative(facetData.values.get(0).rangeMax)
    open var upperBound: Float = maxValue
    private val stateMapper: StateMapper = defaultStateMapper
    /**
     * Each handle starts at its bound and reads that bound through the lambda on every clamp, so
     * widening lowerBound or upperBound in applyState also moves its clamping limit.
     */
    open val startValue: SliderValue = SliderValue(ValueType.TYPE_START, { lowerBound }, this)
    open val endValue: SliderValue = SliderValue(ValueType.TYPE_END, { upperBound }, this)
    /**
     * Shared state returned while nothing is modified; its disabled flag makes applyState put the
     * handles on the full range.
     */
    private val initialState = SliderState(unit.id, -1.0f, -1.0f, false)
    /**
     * Evaluated once at construction; later unit changes do not update it.
     */
    private val includesUnit = unitConverter.hasMultipleUnits()

    init {
        // Must run before any setClampedValue, since counterpart is lateinit and clamping reads
        // it.
        linkValues()
    }

    companion object {
        private val defaultStateMapper = StateMapper()
        private val emptyTag = Any()

        /**
         * Converts a range bound to Float and maps negatives to 0: -5 gives 0.0 and 250 gives
         * 250.0.
         */
        fun clampNonNegative(l: Long): Float {
            if (l < 0)
                return 0.0f
            else
                return l.toFloat()
        }
    }

    // Converts the value with [function] and snaps it to a multiple of [increment]; end values are rounded up.
    private fun roundToIncrement(type: ValueType, value: Float, increment: Int, function: (Float) -> Float): Float {
        // A start handle sitting on the upper bound is rounded as an end, and an end handle on the
        // lower bound is rounded as a start.
        var type = type
        if(type == ValueType.TYPE_START && value == getUpperValue()) {
            type = ValueType.TYPE_END
        } else if(type == ValueType.TYPE_END && value == getLowerValue()) {
            type = ValueType.TYPE_START
        }
        var convertedValue = function.invoke(value)
        var extraStep = 0
        when(type) {
            ValueType.TYPE_START -> {}
            ValueType.TYPE_END -> if(Math.round(convertedValue).toInt() % increment != 0) extraStep = 1
        }
        // Integer division floors after rounding, and increment must be non-zero. With increment
        // 10, 23.2 as an end: 23 % 10 is 3, so extraStep is 1; round(23.69) is 24 and 24 / 10 is
        // 2, giving 30. As a start the same value gives 20, and an exact 30 gives 30 either way.
        return (increment * (extraStep + Math.round((convertedValue + 0.49f).toDouble()) / increment)).toFloat()
    }

    // Moves both values back to the full range when either of them, or the restored state, differs from it.
    private fun commitValues(notifyChanges: Boolean) {
        // Suppresses handle callbacks while both handles are moved, so the listener is not called
        // once per handle.
        updating = true

        // A pending changed flag, set by applyState, forces the reset even when both handles
        // already sit on the full range.
        var needsReset = this@SliderFacet.changed
        this@SliderFacet.changed = false
        var startMoved = false
        if(startValue.getValue() != minValue) {
            startMoved = true
            needsReset = true
        }
        var endMoved = false
        if(endValue.getValue() != maxValue) {
            endMoved = true
            needsReset = true
        }
        if(needsReset) {
            if(endMoved) {
                endValue.setClampedValue(maxValue)
            }
            if(startMoved) {
                startValue.setClampedValue(minValue)
            }
            if(notifyChanges) {
                // State is announced once both values have moved and the modified flag follows
                // them, so the search run on the announcement sends the full range.
                updateDirty()
                notifyStateChanged()
                notifyModifiedChanged()
            }
        }

        updating = false
    }

    /**
     * Gives null when unmodified. Otherwise it gives start and end truncated to Int, plus the
     * server unit id when several units exist: 1000.0 and 5000.7 give "1000,5000".
     */
    override fun computeSelectionValue(): String? {
        if (!isModified()) {
            return null
        } else {
            val start = startValue.getValue().toInt()
            val end = endValue.getValue().toInt()
            var sb = StringBuilder()
            sb.append(start).append(',').append(end)
            if(unitConverter.hasMultipleUnits()) {
                sb.append(',').append(unitConverter.getServerUnit().id)
            }
            return sb.toString()
        }
    }

    override fun getState(): SliderState {
        // Reuses the shared initial state only while unmodified and while the selected unit still
        // matches; a unit switch alone yields a fresh enabled state.
        if(!isModified() && unit.id == initialState.selectedUnitId) {
            return initialState
        } else {
            return stateMapper.createState(this)
        }
    }

    fun getSnappedValue(type: ValueType, f1: Float): Float {
        // Snaps in the selected unit, using that unit's increment and converting through the unit
        // converter.
        return roundToIncrement(type, f1, unit.getIncrements(), unitConverter::toSelectedValue)
    }

    fun isUnitIncluded(): Boolean {
        return includesUnit
    }

    fun canSlide(): Boolean {
        // Reads the bounds, not the handles. With increment 10, bounds 0..5 cannot slide because 5
        // < 10, while bounds 0..100 can. A year field can also slide when both bounds are equal,
        // provided the upper bound reaches the increment.
        return getUpperValue() >= (unit.getIncrements()) && (getLowerValue() < getUpperValue() && getUpperValue() - getLowerValue() >= unit.getIncrements()
                || facetConfig.field == FacetField.YEAR.field && getUpperValue() - getLowerValue() >= 0)
    }

    fun getUpperValue(): Float {
        return upperBound
    }

    fun getLowerValue(): Float {
        return lowerBound
    }

    fun getSelectedUnit(): MeasureUnit {
        // Returns the server unit, unlike the unit property, which reports the selected unit.
        return unitConverter.getServerUnit()
    }

    fun isUpdating(): Boolean {
        // True only inside commitValues and applyState; handles check it before calling their
        // listener.
        return updating
    }

    val unit: MeasureUnit
        get() = unitConverter.getSelectedUnit()

    /**
     * Counterparts are cross-linked so that each handle can clamp against the other.
     */
    open fun linkValues() {
        startValue.counterpart = endValue
        endValue.counterpart = startValue
    }

    fun resetValues() {
        // Returns both handles to the full range and announces the new state when anything moved
        // or applyState left the changed flag set.
        commitValues(true)
    }

    /**
     * The second setClampedValue call finds the value already set, so the callback does not
     * recurse.
     * The modified flag follows the moved value before the state is announced, so the search run
     * on the announcement sends the new range.
     */
    override fun onValueChanged(type: ValueType, value: Float) {
        updateDirty()
        notifyStateChanged()
        when(type) {
            ValueType.TYPE_START -> startValue.setClampedValue(value)
            ValueType.TYPE_END -> endValue.setClampedValue(value)
        }

        updateDirty()
        notifyModifiedChanged()
    }

    override fun applyState(states: SliderState) {
        updating = true
        // When the range is a single point, an enabled state cannot be told apart by handle
        // position, so this flag keeps the facet marked modified.
        changed = states.enabled && minValue == maxValue
        stateMapper.applyState(this, states)
        updating = false
        updateDirty()
    }

    fun updateDirty() {
        // Modified when either handle is off the full range or the single-point flag is set.
        setModified(startValue.getValue() != minValue || endValue.getValue() != maxValue || changed)
    }

    override fun onReset() {
        // Same reset as resetValues, but without any notification.
        commitValues(false)
    }

    /**
     * A handle whose value stays between its bound and its counterpart; it reports changes to the
     * listener unless the facet is updating.
     */
    open inner class SliderValue(val valueType: ValueType, private val limit: () -> Float, val listener: FacetValueListener) {
        private var value = limit.invoke()
        lateinit var counterpart: SliderValue

        /**
         * For a start handle: a value above the end gives the end's value, a value at or above the
         * bound gives f1, and a value below the bound gives the bound; end handles mirror this.
         * With lowerBound 0 and the end at 500, a start of 600 gives 500, -10 gives 0 and 200
         * gives 200.
         */
        open fun setClampedValue(f1: Float) {
            val limitValue = limit.invoke()
            var clampedValue = limitValue
            when(valueType) {
                ValueType.TYPE_START -> if(f1 > counterpart.getValue()) {
                    clampedValue = counterpart.getValue()
                } else if(f1 >= limitValue) {
                    clampedValue = f1
                }
                ValueType.TYPE_END -> if(f1 < counterpart.getValue()) {
                    clampedValue = counterpart.getValue()
                } else if(f1 <= limitValue) {
                    clampedValue = f1
                }
            }

            if(value != clampedValue) {
                value = clampedValue
                if(!isUpdating()) {
                    // The listener receives the requested f1, not the clamped value.
                    listener.onValueChanged(valueType, f1)
                }
            }
        }

        open fun getValue(): Float {
            return value
        }

        override fun toString(): String {
            return "SliderFacet.Value type: " + valueType + ", value: " + getValue()
        }
    }

    private class StateMapper {
        fun createState(facet: SliderFacet): SliderState {
            val start = facet.startValue.getValue()
            val end = facet.endValue.getValue()
            // States created here are always enabled.
            return SliderState(facet.unit.id, start, end, true)
        }

        fun applyState(facet: SliderFacet, states: SliderState) {
            var lowerLimit: Float
            var isEnabled: Boolean = states.enabled
            var otherLimit: Float
            if(isEnabled) {
                // An enabled state widens the bounds to include its selection: range 0..100 with
                // state 20..150 gives bounds 0..150.
                lowerLimit = min(facet.minValue, states.minSelected)
                otherLimit = max(facet.maxValue, states.maxSelected)
            } else {
                lowerLimit = facet.minValue
                otherLimit = facet.maxValue
            }
            facet.lowerBound = lowerLimit
            facet.upperBound = otherLimit
            if(isEnabled) {
                // The end is first moved to the new upper bound so the start is not capped by a
                // stale end. With the end at 50 and state 80..150, setting the start first would
                // clamp it to 50.
                facet.endValue.setClampedValue(otherLimit)
                facet.startValue.setClampedValue(states.minSelected)
                facet.endValue.setClampedValue(states.maxSelected)
            } else {
                // A disabled state, such as initialState, puts the handles back on the full range.
                facet.startValue.setClampedValue(facet.minValue)
                facet.endValue.setClampedValue(facet.maxValue)
            }
        }
    }
}
