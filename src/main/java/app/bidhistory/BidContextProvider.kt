package app.bidhistory

import com.landanor.RitchieBros.common.base.ContextSource
import com.landanor.RitchieBros.norrovo.BidContext

interface BidContextProvider : ContextSource {
    /**
     * Non-null; BaseBidFragment's version throws when no context is set.
     */
    fun getBidContext(): BidContext
}
