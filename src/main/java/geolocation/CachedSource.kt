package geolocation

import com.landanor.RitchieBros.data.source.CacheEntry
import io.reactivex.rxjava3.core.Observable

/**
 * A source of the cached geolocation region tree.
 */
interface CachedSource {
    fun getCachedData(): Observable<CacheEntry<Geolocation>>
}
