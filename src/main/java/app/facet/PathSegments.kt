/*
 * pathSegment("/a/b", 0) gives "a"; parentSegment gives the second-to-last element.
 */
package app.facet

fun pathSegment(path: String, index: Int): String = path.split('/')[index + 1]
fun parentSegment(segments: List<String>): String = segments[segments.size - 2]
