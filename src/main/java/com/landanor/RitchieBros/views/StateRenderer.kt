package com.landanor.RitchieBros.views

/**
 * Renders state [M] represented as a UI.
 * [E] must be a subclass of [ViewTypeFactory]
 */
interface StateRenderer<M, in E : ViewTypeFactory<*>> {

    /**
     * E is contravariant, so a renderer taking a broader factory type also accepts narrower ones.
     */
    fun render(model: M, factory: E)

    fun clear()
}
