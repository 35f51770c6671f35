/*
 * Enumerates four info actions, None included as a selectable value.
 */
package app.verify.flow

enum class InfoAction {
    ShowUrl,
    ContactCsgForIncrease,
    About,
    None
}
