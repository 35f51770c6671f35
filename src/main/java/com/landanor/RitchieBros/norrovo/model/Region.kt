/*
 * Describes a region that can nest child regions in subRegions, forming a tree. Equality and
 * hashing recurse through that tree, and any unset lateinit field throws when they are called.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

class Region : JsonModel {
    private lateinit var hashcode : String

    private lateinit var regionCode : String

    private lateinit var regionName : String

    private var subRegions: List<Region>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Region) return false

        if (hashcode != other.hashcode) return false
        if (regionCode != other.regionCode) return false
        if (regionName != other.regionName) return false
        // A null list and an empty list are not equal here.
        if (subRegions != other.subRegions) return false

        return true
    }

    override fun hashCode(): Int {
        var result = hashcode.hashCode()
        result = 31 * result + regionCode.hashCode()
        result = 31 * result + regionName.hashCode()
        // A null subRegions adds 0, while an empty list adds its list hash of 1, keeping the two
        // apart.
        result = 31 * result + (subRegions?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Region(hashcode=$hashcode, regionCode=$regionCode, regionName=$regionName, subRegions=$subRegions)"
    }

}
