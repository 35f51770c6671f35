package app.tracing

import V3.d_2
import bd.s_2
import ud.c_2

/**
 * Encodes the trace ID before it goes into the header; built from the character range space
 * through U+007F.
 */
val traceHeaderRule = d_2(
    "trace header",
    s_2.V0(c_2(' ', '\u007f'))
)
