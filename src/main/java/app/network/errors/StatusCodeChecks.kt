/*
 * Gives predicates that test a status code against fixed values: single-code checks and one check
 * against a listed set.
 */
package app.network.errors

fun isCode1009(code: Int): Boolean = code == 1009

fun isCode1010(code: Int): Boolean = code == 1010

/**
 * Each listed code must be matched exactly; 204 is also in the known-codes list, so it passes this
 * check and containsCode too.
 */
fun isListedCode(code: Int): Boolean {
    return code == 103 ||
        code == 105 ||
        code == 299 ||
        code == 302 ||
        code == 303 ||
        code == 305 ||
        code == 306 ||
        code == 1003 ||
        code == 1005 ||
        code == 1303 ||
        code == 1305 ||
        code == 1203 ||
        code == 1204 ||
        code == 1205 ||
        code == 203 ||
        code == 204 ||
        code == 205
}

fun isCode206(code: Int): Boolean = code == 206

fun isCode401(code: Int): Boolean = code == 401
