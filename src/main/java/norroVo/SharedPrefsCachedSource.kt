/*
 * Serves the geolocation region tree saved in shared preferences as a cache entry. It emits
 * NoSuchElementException both when the location preference is unset and when no tree is stored, so
 * the two cases surface as the same error.
 */
package norroVo

import geolocation.Geolocation
import geolocation.CachedSource
import com.landanor.RitchieBros.data.source.CacheEntry
import com.landanor.RitchieBros.util.LocationTracker
import com.landanor.RitchieBros.util.SharedPrefsUtil
import io.reactivex.rxjava3.core.Observable
import java.util.NoSuchElementException

class SharedPrefsCachedSource : CachedSource {
    override fun getCachedData(): Observable<CacheEntry<Geolocation>> =
            if (!LocationTracker.isPreferenceSet())
                Observable.error(NoSuchElementException())
            else
                SharedPrefsUtil.getGeolocationRegionTree()?.let { Observable.just(it) }
                        ?: Observable.error(NoSuchElementException())
}
