package app.attributes

import ed.g_2
import i3.e_2
import i3.l_2
import zd.D0_2
import zd.O_2

class AttributeScope private constructor(
    builder: Builder
) : l_2 by builder.attributes, O_2 {
    constructor() : this(Builder())

    override val coroutineContext: g_2 = D0_2.b()

    /**
     * This is the same attributes object the scope delegates to, not a separate copy.
     */
    val snapshot: l_2 = builder.attributes

    companion object

    class Builder {
        val attributes: l_2 = e_2.e()
    }
}
