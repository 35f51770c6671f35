package app.region

import androidx.lifecycle.LiveData
import app.network.errors.Resource
import com.landanor.RitchieBros.api.RegionTreeApi
import com.landanor.RitchieBros.data.source.ValueWrapper
import com.landanor.RitchieBros.data.source.toLiveData
import com.landanor.RitchieBros.util.SharedPrefsUtil
import geolocation.Geolocation
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The region tree for the device's last known position, as cached in the preferences.
 */
class RegionTreeRepository(private val regionTreeApi: RegionTreeApi) {

    /**
     * A valid cached tree is returned as it is; an expired one is fetched again for the cached
     * position and locale. Without a cached position the tree is empty.
     */
    fun getCachedRegionTree(): LiveData<Resource<Geolocation>> {
        val cached = SharedPrefsUtil.getGeolocationRegionTree()
        val tree: Observable<Geolocation> = when {
            cached == null -> Observable.just(Geolocation(emptyList(), 0.0, 0.0, ""))
            cached.cacheControl.isCacheEnabled() -> Observable.just(cached.value)
            else -> with(cached.value) {
                regionTreeApi.getRegionTree(latitude, longitude, locale)
                    .subscribeOn(Schedulers.io())
                    .map { Geolocation(it, latitude, longitude, locale) }
            }
        }
        return tree.map { ValueWrapper(it) }.toLiveData()
    }
}
