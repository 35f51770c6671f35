package com.landanor.RitchieBros.data.source

enum class DataSource {

    /** Will get the data from network even if another non-stale request for the same value is in progress */
    RemoteForceFetch,

    /** Will get data from network if it's stale even if non-stale data is available in the cache */
    RemoteAllowCache,

    /** Will disregard local caches and get the data from the net. the result returned is the result of the networking operation */
    Remote,

    /** Data is always attempted to be fetched from the local source first, and only attempted from the remote on local failure */
    ReturnLocalThenRemote,

    /** Any combination of the above */
    Any

}
