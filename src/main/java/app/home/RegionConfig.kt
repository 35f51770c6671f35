package app.home

import android.graphics.drawable.Drawable

/**
 * Regions the home screen's hero shots point at.
 */
object RegionConfig {
    /**
     * A region shown as a hero shot: its title and picture, the key of its content descriptions, the
     * region code its search uses and the name analytics report.
     */
    data class StaticRegion(
        val title: String = "",
        val image: Drawable? = null,
        val imageKey: String = "",
        val regionCode: String = "",
        val displayName: String = ""
    )
}
