/*
 * A location node with nested child regions, built by Region.
 */
package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.landanor.RitchieBros.util.hasItems

data class RegionTree(
  private val field: String = "",
  val key: String = "",
  val displayName: String = "",
  private val docCount: Int = 0,
  var subRegions: MutableList<RegionTree> = arrayListOf()
): JsonModel {

    /**
     * True when the child list has items, as judged by hasItems.
     */
    fun hasSubRegions() : Boolean {
        return subRegions.hasItems()
    }
}
