/*
 * Marks bid states as BidComponents while adding no members.
 */
package app.dalleLia

interface BidStateBase: app.dalleLia.BidComponent
