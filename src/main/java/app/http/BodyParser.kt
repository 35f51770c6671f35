/*
 * Declares a parser that turns a Reader's text into a T, and it may throw IOException.
 */
package app.http

import java.io.IOException
import java.io.Reader

interface BodyParser<T> {
    @Throws(IOException::class)
    fun parse(reader: Reader): T
}
