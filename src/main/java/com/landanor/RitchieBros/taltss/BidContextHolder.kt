/*
 * Lets a BaseView also supply the current BidContext.
 */
package com.landanor.RitchieBros.taltss

import base.BaseView
import com.landanor.RitchieBros.norrovo.BidContext

interface BidContextHolder: BaseView {

    fun getBidContext(): BidContext

}
