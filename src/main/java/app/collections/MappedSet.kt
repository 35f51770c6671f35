/*
 * Views a Set of Src as a Set of Dest, converting elements each way through the two given
 * functions.
 */
package app.collections

open class MappedSet<Src, Dest>(
        src: Set<Src>,
        src2Dest: (Src) -> Dest,
        dest2Src: (Dest) -> Src
) : MappedCollection<Src, Dest>(src, src2Dest, dest2Src), Set<Dest>
