package formatting

import app.facet.SliderFacet

/**
 * The value as the slider labels show it: truncated to a whole number, so 12.9 gives "12".
 */
fun SliderFacet.SliderValue.format(): String = getValue().toLong().toString()
