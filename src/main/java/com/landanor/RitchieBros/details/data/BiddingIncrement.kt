/*
 * One row of an increment table, with min, max and increment; all default to 0.0.
 */
package com.landanor.RitchieBros.details.data

class BiddingIncrement(var min: Double = 0.0,
                       var max: Double = 0.0,
                       var increment: Double = 0.0)
