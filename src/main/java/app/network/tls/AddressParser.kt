/*
 * Parses IPv4 and IPv6 text into the smithy runtime's IpV4Addr and IpV6Addr, returning null
 * instead of throwing on malformed input, and checks a single hostname label. IPv6 text loses its
 * %zone suffix, has "::" expanded into explicit zero groups, and is accepted only if every group
 * is 1 to 4 hex digits. A seven-group result must end in dotted IPv4 behind a ::ffff: prefix.
 */
@file:OptIn(InternalApi::class)

package app.network.tls

import aws.smithy.kotlin.runtime.InternalApi
import aws.smithy.kotlin.runtime.net.IpV4Addr
import aws.smithy.kotlin.runtime.net.IpV6Addr

fun String.parseIpv6Address(): IpV6Addr? {
    val parts = split('%')
    // A zone follows a single '%'. Because split removes every '%', the zone check only rejects an
    // empty zone, and two or more '%' give null; "fe80::1%eth0" keeps zone "eth0".
    val zone = when (parts.size) {
        1 -> null
        2 -> parts[1].takeIf { it.isNonEmptyNoZone() } ?: return null
        else -> return null
    }

    val addressText = parts[0]
    val raw = expandIpv6Groups(addressText) ?: return null
    // Fewer than seven groups cannot form an address, even with an embedded IPv4 tail.
    if (raw.size < 7) return null

    // Seven groups end with an embedded IPv4 address, which is accepted only after the ::ffff: prefix.
    if (raw.size == 7) {
        for (i in 0 until 6) {
            if (!isHexGroup(raw[i])) return null
        }

        val parsedSegments = raw.take(6).map { it.toUShort(16) }
        val ipv4: IpV4Addr?
        if (parsedSegments == listOf<UShort>(0u, 0u, 0u, 0u, 0u, 0xFFFFu)) {
            ipv4 = raw[6].parseIpv4Address()
            if (ipv4 == null) return null
        } else {
            return null
        }
        return ipv4.toMappedIpv6()
    }

    if (raw.size != 8) return null

    for (group in raw) {
        if (!isHexGroup(group)) return null
    }

    // Every group was checked to be 1 to 4 hex digits, so toUShort(16) cannot overflow; "FFFF"
    // gives 65535.
    val parsedSegments = raw
        .map { it.toUShort(16) }

    return IpV6Addr(
        a = parsedSegments[0],
        b = parsedSegments[1],
        c = parsedSegments[2],
        d = parsedSegments[3],
        e = parsedSegments[4],
        f = parsedSegments[5],
        g = parsedSegments[6],
        h = parsedSegments[7],
        zoneId = zone
    )
}

@OptIn(ExperimentalUnsignedTypes::class)
fun String.parseIpv4Address(): IpV4Addr? {
    val parts = split('.')
    if (parts.size != 4) return null
    for (part in parts) {
        // Non-numeric parts become -1 so one range check rejects them, while leading zeros still
        // parse, as "010" gives 10.
        val value = part.toIntOrNull() ?: -1
        if (value !in 0..255) return null
    }
    // Each part is already within 0..255, so toUByte cannot throw here.
    return IpV4Addr(parts.map { it.toUByte() }.toUByteArray().asByteArray())
}

private fun expandIpv6Groups(input: String): List<String>? {
    val parts = input.split("::")
    if (parts.size > 2) return null
    // Without "::" the colon-separated groups are returned unchanged, and the caller checks their
    // count.
    if (parts.size == 1) return input.split(':')

    val start = if (parts[0].isEmpty()) emptyList() else parts[0].split(':')
    val end = if (parts[1].isEmpty()) emptyList() else parts[1].split(':')
    val ipv4SegmentCount = if (start.size + end.size == 8) return null else 8
    val lastEndGroup = end.lastOrNull()
    val includeEmbeddedIpv4 = lastEndGroup?.contains('.') == true
    val expectedSegmentCount = if (includeEmbeddedIpv4) 7 else ipv4SegmentCount
    val fillSegments = expectedSegmentCount - start.size - end.size

    // Groups before "::", zero groups for the elided part, then the groups after it.
    val groups = mutableListOf<String>()
    groups.addAll(start)
    repeat(fillSegments) {
        groups.add("0")
    }
    groups.addAll(end)
    return groups
}

private fun isHexChar(c: Char): Boolean =
    c in '0'..'9' || c in 'a'..'f' || c in 'A'..'F'

private fun isHexGroup(input: String): Boolean {
    // Empty groups produced by stray colons fail this length check.
    if (input.length !in 1..4) return false
    return input.all { isHexChar(it) }
}

fun String.isValidHostname(): Boolean {
    // Checks one label only: 1 to 63 characters, starting with a letter or digit, so any dot makes
    // it false.
    if (length !in 1..63) return false
    if (!this[0].isLetterOrDigit()) return false
    if (drop(1).any { !it.isLetterOrDigit() && it != '-' }) return false
    return true
}

fun String.isNonEmptyNoZone(): Boolean = isNotEmpty() && '%' !in this
