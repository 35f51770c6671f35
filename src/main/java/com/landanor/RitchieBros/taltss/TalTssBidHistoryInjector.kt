/*
 * Injection entry point for TalTssBidHistoryFragment's dependencies.
 */
package com.landanor.RitchieBros.taltss

import com.landanor.RitchieBros.taltss.view.TalTssBidHistoryFragment

interface TalTssBidHistoryInjector {
    fun inject(talTssBidHistoryFragment: TalTssBidHistoryFragment)
}
