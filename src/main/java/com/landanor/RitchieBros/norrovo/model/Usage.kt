/*
 * Records a meter reading count, a unit of any type and an unused flag. All three have defaults,
 * so equals, hashCode and toString work on a fresh instance.
 */
package com.landanor.RitchieBros.norrovo.model

import com.landanor.RitchieBros.profile.verify.model.JsonModel

class Usage : JsonModel{

    private var meterReads : Long = 0

    /**
     * A null unit adds 0 to the hash and equals only another null.
     */
    private var unit : Any? = null

    private var unused : Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Usage) return false

        if (meterReads != other.meterReads) return false
        if (unit != other.unit) return false
        if (unused != other.unused) return false

        return true
    }

    override fun hashCode(): Int {
        // Long.hashCode folds the high and low 32 bits of the reading together.
        var result = meterReads.hashCode()
        result = 31 * result + (unit?.hashCode() ?: 0)
        result = 31 * result + unused.hashCode()
        return result
    }

    override fun toString(): String {
        return "Usage(meterReads=$meterReads, unit=$unit, unused=$unused)"
    }

}
