package app.network.errors

/**
 * Status codes that are shown as errors rather than warnings.
 */
private val knownCodes: ArrayList<Int> = arrayListOf(
    1006, 1004, 1008, 1007, 102,
    1306, 1304, 1307, 1408, 1308,
    104, 304,
    402, 204
)

/**
 * The order of the codes in the list does not affect the result.
 */
fun containsCode(code: Int): Boolean {
    return knownCodes.contains(code)
}
