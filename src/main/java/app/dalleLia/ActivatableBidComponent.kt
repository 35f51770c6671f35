package app.dalleLia

/**
 * A component that can be activated and deactivated.
 *
 */
interface ActivatableBidComponent : app.dalleLia.BidComponent {
  /**
   * Set the activation state of the component.
   */
  fun setActive(flag: Boolean)
}
