package app.home

import android.content.Context
import app.home.RegionConfig.StaticRegion
import auction.search.RegionFacetBuilder
import com.landanor.RitchieBros.equipment.adapters.HeroShotAdapter.HeroShot
import java.util.MissingResourceException

/**
 * Source of the home screen's hero shots.
 */
object EntryStep {
    private const val SEE_INVENTORY = 2

    /**
     * The "see inventory" shot of the region of the device's country, when that country is one of
     * the regions searches know (they are keyed by three-letter codes, e.g. USA); else none.
     */
    fun getHeroShots(context: Context): List<HeroShot> {
        val locale = context.resources.configuration.locales[0]
        val code = try {
            locale.isO3Country
        } catch (e: MissingResourceException) {
            ""
        }
        if (code !in RegionFacetBuilder.regionCodes) {
            return emptyList()
        }
        val name = locale.displayCountry
        return listOf(
            HeroShot(
                staticRegion = StaticRegion(title = name, imageKey = code.lowercase(), regionCode = code, displayName = name),
                type = SEE_INVENTORY
            )
        )
    }
}
