package about

import com.landanor.RitchieBros.event.BaseEvent

/**
 * Events for the about tab.
 */
object AboutEvents {
    /**
     * Asks the about tab to show the given section.
     */
    class AboutNavigateToSectionEvent(val section: Class<out AboutSection>) : BaseEvent()
}
