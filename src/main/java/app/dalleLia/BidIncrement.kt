/*
 * Holds one bid increment amount and whether it is enabled.
 */
package app.dalleLia

class BidIncrement(val amount: Double, val enabled: Boolean)
