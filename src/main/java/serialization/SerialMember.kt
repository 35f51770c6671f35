/*
 * Describes one serialized member: its name, kind, position, offset, nullability and date-time
 * parsing.
 */
package serialization

import aws.smithy.kotlin.runtime.time.TimestampFormat
import aws.smithy.kotlin.runtime.time.Instant

public interface SerialMember {
    public val name: String

    public val kind: SerialKind

    public val index: Int

    public val offset: Long

    public val isNullable: Boolean

    /**
     * Typed Nothing?, so it can only ever hold null.
     */
    public val `null`: Nothing?

    public fun parseDateTime(format: TimestampFormat): Instant?
}
