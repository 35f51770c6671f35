package app.dalleLia

/**
 * View component in bidding.
 *
 */
interface BidComponent {
  /**
   * Start the screen.
   */
  fun start()

  /**
   * Stop the screen.
   */
  fun stop()

  /**
   * Pause the screen.
   */
  fun pause()

  /**
   * Completely destroy the screen.
   */
  fun destroy()

  /**
   * Handle an action in bidding.
   *
   * @param s the identifier for the action.
   * @param b the flag indicator the action state.
   * @return `true` if the action was consumed.
   * Otherwise `false` if the action was not handled.
   */
  fun handleAction(s: String, b: Boolean): Boolean
}
