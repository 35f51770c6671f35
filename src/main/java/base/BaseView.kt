package base

/**
 * Marks the view side of a screen's presenter pair; the pair's own interfaces add the operations.
 */
interface BaseView
