/*
 * Declares storage for terms-check results per account and auction: a load that streams a cached
 * TCCheckResponse, and a clear that returns nothing.
 */
package app.auction

import com.landanor.RitchieBros.api.datamodel.TCCheckResponse
import com.landanor.RitchieBros.data.source.CacheEntry
import com.landanor.RitchieBros.data.source.SourceModel

import io.reactivex.rxjava3.core.Observable

interface TermsStore : SourceModel {
    fun loadTermsCheck(accountId: String, auctionId: String): Observable<CacheEntry<TCCheckResponse>>

    fun clearTermsCheck(accountId: String, auctionId: String)
}
