/*
 * Shows a SliderFacet as a range seekbar with min and max labels, unit buttons and a reset button.
 * bindFacet stores the facet and calls updateView. On the first bind, or when a facet for another
 * field is bound, updateView inflates the seekbar and wires its listeners. Otherwise it re-syncs
 * the bounds only while dragging is set. When the user lets go of the seekbar, the values are
 * snapped, shown in the labels, converted to server units, rounded and clamped into the facet.
 * They are then pushed back to the seekbar. lastChangeTime and dragging coordinate these callbacks
 * so that echoes right after a committed change are ignored.
 */
package com.landanor.RitchieBros.views.facet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.facet.MeasureUnit
import app.facet.SliderFacet
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.seekbar.CrystalRangeSeekbar
import facet.FacetView
import seekbar.OnRangeSeekbarChangeListener
import seekbar.OnRangeSeekbarFinalValueListener

open class SliderFacetView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FacetView(
    context, attrs, defStyle
), OnRangeSeekbarFinalValueListener, OnRangeSeekbarChangeListener, View.OnClickListener,
    View.OnLayoutChangeListener {

    /**
     * Time of the last committed range. Drag callbacks within 300 ms after it are ignored, and 0
     * disables that window.
     */
    private var lastChangeTime = 0L
    private val title: AppCompatTextView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.facet_title)
    }
    private val spacer: Space by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.spacer)
    }
    private val unitRow: LinearLayout by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.unit_row)
    }
    private val seekbarHolder: ViewGroup by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.seekbar_holder)
    }
    internal val min: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.title_left) }
    private val max: TextView by lazy(LazyThreadSafetyMode.NONE) { findViewById(R.id.title_right) }
    /**
     * Stays null if showSlider was false when the view was first bound.
     */
    private var seekbar: CrystalRangeSeekbar? = null
    internal val reset: View by lazy(LazyThreadSafetyMode.NONE) {
        findViewById(R.id.btn_reset)
    }
    internal lateinit var facet: SliderFacet
    /**
     * False until updateView builds the seekbar, and set back to false when a facet with a
     * different fieldName is bound.
     */
    private var bound = false
    /**
     * Taps on the unit that is already selected (compared by identity) do nothing. Any other unit
     * is selected in the converter and the view is redrawn.
     */
    private val unitClickListener = View.OnClickListener { view ->
        val pickedUnit = view.tag as MeasureUnit
        if (pickedUnit !== facet.unit) {
            facet.unitConverter.setSelectedUnit(pickedUnit.id)
            updateView(facet)
        }
    }
    internal var showSlider = true
    /**
     * Set by drag callbacks and cleared by final values and updateSeekbar. updateView re-syncs the
     * seekbar bounds only while it is true.
     */
    private var dragging = false

    /**
     * Moves start just below end when the two are equal, e.g. 100 and 100 give 99.9999. Equal
     * zeros are returned unchanged.
     */
    private fun adjustForEqual(start: Float, end: Float): Float {
        return if (start == end && start != 0f) {
            start - start * 0.000001f
        } else {
            start
        }
    }

    private fun updateSeekbar() {
        dragging = false
        seekbar?.apply {
            setMinStartValue(adjustForEqual(facet.startValue.getValue(), facet.endValue.getValue()))
            setMaxStartValue(facet.endValue.getValue())
            applyValues()
        }
    }

    /**
     * Shows the whole part plus the unit short name, e.g. 12.7 with short name "t" gives "12 t".
     * The text is set only when it changes.
     */
    private fun showValue(handleText: TextView?, number: Number) {
        handleText ?: return
        val unitLabel = facet.unitConverter.getShortName()
        val label = if (unitLabel == "") number.toLong().toString() else {
            "${number.toLong()} $unitLabel"
        }
        if (handleText.text.toString() != label) {
            handleText.text = label
        }
    }

    /**
     * Snapped values go to the labels, then are converted to server units and rounded, e.g. 41.6
     * becomes 42. The rounded values are clamped into the facet and reapplied to the seekbar.
     */
    override fun onRangeChange(start: Number, end: Number) {
        val lbStart = facet.getSnappedValue(SliderFacet.ValueType.TYPE_START, start.toFloat())
        val lbEnd = facet.getSnappedValue(SliderFacet.ValueType.TYPE_END, end.toFloat())
        updateLabels(lbStart, lbEnd)
        val roundedStart = Math.round(facet.unitConverter.toServerValue(lbStart)).toFloat()
        val roundedEnd = Math.round(facet.unitConverter.toServerValue(lbEnd)).toFloat()
        facet.startValue.setClampedValue(roundedStart)
        facet.endValue.setClampedValue(roundedEnd)
        seekbar?.setMinStartValue(adjustForEqual(roundedStart, roundedEnd))?.setMaxStartValue(roundedEnd)?.applyValues()
        // Starts the 300 ms window in which onRangeDragging ignores the callbacks that follow
        // applyValues.
        lastChangeTime = System.currentTimeMillis()
        dragging = false
    }

    override fun onRangeDragging(start: Number, end: Number) {
        // Example: with lastChangeTime 1000, a call at 1250 returns early, while a call at 1300
        // updates the labels.
        if (lastChangeTime + 300 > System.currentTimeMillis()) {
            // we just updated the seekbar
            return
        }
        updateLabels(
            facet.getSnappedValue(SliderFacet.ValueType.TYPE_START, start.toFloat()),
            facet.getSnappedValue(SliderFacet.ValueType.TYPE_END, end.toFloat())
        )
        dragging = true
    }

    fun bindFacet(facet: SliderFacet) {
        // A facet for a different field forces updateView to rebuild the title, the seekbar and
        // the listeners.
        if (bound && this.facet.fieldName != facet.fieldName) {
            bound = false
        }
        this.facet = facet
        // Only a facet with a non-empty range listens to manager changes and shows reset.
        if (facet.getUpperValue() > facet.getLowerValue()) {
            facet.manager.listeners.add(this)
            reset.visibility = View.VISIBLE
        } else {
            reset.visibility = View.GONE
        }
        updateView(facet)
    }

    open fun updateView(facet: SliderFacet) {
        // Clearing this lets the onRangeDragging call below always update the labels.
        lastChangeTime = 0L
        if (!bound) {
            title.text = facet.title
            reset.setOnClickListener(this)
            seekbarHolder.removeAllViews()
            if (this.showSlider) {
                seekbar = (LayoutInflater.from(context)
                    .inflate(R.layout.seekbar_range, seekbarHolder, false) as CrystalRangeSeekbar).also {
                    it.contentDescription = "facet.slider"
                    seekbarHolder.addView(it)
                    it.setMinValue(facet.getLowerValue())
                    it.setMaxValue(facet.getUpperValue())
                    // An upper bound above 1 gets whole-number steps; otherwise -1f is passed.
                    if (facet.getUpperValue() > 1) {
                        it.setSteps(1f)
                    } else {
                        it.setSteps(-1f)
                    }
                    it.setOnRangeSeekbarFinalValueListener(this)
                    it.setOnRangeSeekbarChangeListener(this)
                }
            }
            // The seekbar values are applied after the next layout, in onLayoutChange.
            addOnLayoutChangeListener(this)
            bound = true
        } else if (dragging) {
            seekbar?.let {
                it.setMinValue(facet.getLowerValue())
                it.setMaxValue(facet.getUpperValue())
                if (facet.getUpperValue() > 1) {
                    it.setSteps(1f)
                } else {
                    it.setSteps(-1f)
                }
            }
            updateSeekbar()
        }

        // Refreshes the labels from the facet values. This also sets dragging, so the next
        // updateView call re-syncs the seekbar bounds.
        onRangeDragging(facet.startValue.getValue(), facet.endValue.getValue())

        // Unit buttons are rebuilt each time, with the selected unit first by UnitComparator. The
        // selected button is blue and disabled.
        unitRow.removeAllViews()
        if (facet.isUnitIncluded()) {
            val units = facet.unitConverter.getUnits()
            unitRow.weightSum = units.size.toFloat()
            units.sortedWith(UnitComparator(facet)).forEachIndexed { pos, unit ->
                val mu = (LayoutInflater.from(context)
                    .inflate(R.layout.facet_unit, unitRow, false) as AppCompatButton).also {
                    it.text = context.getString(unit.getShortNameId())
                    // Clears the outer margin of the first and last buttons. With a single unit,
                    // only the left margin is cleared.
                    if (pos == 0) {
                        (it.layoutParams as LinearLayout.LayoutParams).leftMargin = 0
                    } else if (pos == units.size - 1) {
                        (it.layoutParams as LinearLayout.LayoutParams).rightMargin = 0
                    }
                    if (facet.unit === unit) {
                        it.setBackgroundResource(R.drawable.bg_rounded_blue)
                        it.isEnabled = false
                    } else {
                        it.setBackgroundResource(R.drawable.bg_rounded_gray_border)
                    }
                    it.tag = unit
                    it.setOnClickListener(unitClickListener)
                }
                unitRow.addView(mu)
            }
            spacer.visibility = View.VISIBLE
        } else {
            spacer.visibility = View.GONE
        }
        // Reset is enabled only while the facet reports that its values were modified.
        reset.isEnabled = facet.isModified()
    }

    open fun updateLabels(lbStart: Float, lbEnd: Float) {
        // For a range with no width, both labels show the lower bound.
        if (facet.getLowerValue() == facet.getUpperValue()) {
            showValue(min, facet.getLowerValue())
            showValue(max, facet.getLowerValue())
        } else {
            showValue(min, lbStart)
            showValue(max, lbEnd)
        }
    }

    /**
     * Resets the facet values and moves the seekbar thumbs to the full bounds.
     */
    override fun onClick(v: View) {
        facet.resetValues()
        seekbar?.setMinStartValue(facet.getLowerValue())?.setMaxStartValue(facet.getUpperValue())?.applyValues()
    }

    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Runs once: applies the facet values to the seekbar 8 ms after the first layout, then
        // unregisters.
        postDelayed({ updateSeekbar() }, 8)
        removeOnLayoutChangeListener(this)
    }
}
