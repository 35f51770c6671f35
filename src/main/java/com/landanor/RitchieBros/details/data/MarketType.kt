/*
 * Two market kinds, RB and IP, as bare enum constants.
 */
package com.landanor.RitchieBros.details.data

enum class MarketType {
    RB, IP
}
