/*
 * Maps each Pay button theme to the integer passed to ButtonOptions.
 */
package app.paybutton

enum class ButtonTheme(val value: Int) {
    Dark(1),
    Light(2),
}
