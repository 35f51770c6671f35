package com.landanor.RitchieBros.details.data

import p6.c_2

/**
 * incrementList stays null until set; tableType is the key BiddingIncrementContainerList matches
 * on.
 */
class BiddingIncrementContainer {

    var title: String? = null
    @c_2("table_type")
    var tableType: String? = null
    @c_2("increment_row")
    var incrementList: List<BiddingIncrement>? = null
}
