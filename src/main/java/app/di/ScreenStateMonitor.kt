/*
 * Holds screen state for the whole process. Enter and exit calls keep a stack of unique screen
 * names, and its top is reported to visibilityListeners. Section changes go to listeners, and
 * traces stay in a map from startTrace until endTrace.
 */
package app.di

import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

/**
 * Tracks the current section, the visible screen (the last one entered and not yet left) and open
 * modals, and tells the listeners when they change.
 */
object ScreenStateMonitor {
    @JvmField
    val visibilityListeners: MutableList<ScreenNameListener> = mutableListOf()

    @JvmField
    val listeners: MutableList<ScreenEventListener> = mutableListOf()

    private var section: Section = Section.EQUIPMENT
    /**
     * Each name appears at most once; re-entering a screen moves it to the top.
     */
    private val screens = ArrayDeque<String>()
    private var modalCount = 0
    private val traces = HashMap<String, Trace>()

    fun setSection(section: Section) {
        val from = this.section
        this.section = section
        // The listeners are copied first, so a listener may unregister during its callback; the
        // event fires even when the section is unchanged.
        listeners.toList().forEach { it.onScreenEvent(from, section, "section_change") }
    }

    fun onSectionPoppedToRoot2() {
        listeners.toList().forEach { it.onScreenEvent(section, section, "popped_to_root") }
    }

    fun onNewScreenInSection(screenName: String, section: Section) {
        setSection(section)
        onNewScreen2(screenName)
    }

    fun onExitScreenInSection(screenName: String, section: Section) {
        onExitScreen2(screenName)
    }

    fun onNewScreen2(screenName: String) {
        screens.remove(screenName)
        screens.addLast(screenName)
        visibilityListeners.toList().forEach { it.trackScreenName(screenName) }
    }

    fun onExitScreen2(screenName: String) {
        // Reports only when the name was present, and it names the new top even if the removed
        // screen lay below it.
        if (screens.remove(screenName)) {
            screens.lastOrNull()?.let { visible -> visibilityListeners.toList().forEach { it.trackScreenName(visible) } }
        }
    }

    fun onModalShown2() {
        modalCount++
    }

    fun onModalDismiss2() {
        // Never goes below zero, so an extra dismiss cannot hide a later modal.
        if (modalCount > 0) modalCount--
    }

    fun isModal(): Boolean = modalCount > 0

    fun getVisibleScreen(): String? = screens.lastOrNull()

    /**
     * A performance trace named after the step, tagged with its section.
     */
    fun startTrace(name: String, section: Section) {
        // A running trace with the same name is replaced in the map, so endTrace stops only the
        // newer one.
        traces[name] = FirebasePerformance.getInstance().newTrace(name).apply {
            putAttribute("section", section.name)
            start()
        }
    }

    fun endTrace(name: String, section: Section) {
        traces.remove(name)?.stop()
    }
}
