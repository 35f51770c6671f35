/*
 * Backs TermsStore with SharedPrefsUtil: loading delegates to its accepted-terms check, and
 * clearing delegates to its accept-terms call, both keyed by account and auction id.
 */
package app.auction

import com.landanor.RitchieBros.api.datamodel.TCCheckResponse
import com.landanor.RitchieBros.data.source.CacheEntry
import com.landanor.RitchieBros.util.SharedPrefsUtil

import io.reactivex.rxjava3.core.Observable

class SharedPrefsTermsStore: TermsStore {
    override fun loadTermsCheck(accountId: String, auctionId: String): Observable<CacheEntry<TCCheckResponse>> {
        return SharedPrefsUtil.checkTermsAccepted(accountId, auctionId)
    }

    override fun clearTermsCheck(accountId: String, auctionId: String) {
        SharedPrefsUtil.acceptTermsAndConditions(accountId, auctionId)
    }
}
