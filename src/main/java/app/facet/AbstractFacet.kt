package app.facet

import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig

/**
 * Base class for all facet types.
 *
 * @param manager The FacetManager instance that manages this Facet.
 * @param facetData A FacetConfig instance for this Facet.
 */
abstract class AbstractFacet<S : FacetState> (
        val manager: FacetManager,
        private val strategy: FacetStrategy,
        facetData: FacetConfig
) {

  private var listener: FacetListener? = null

  private var modified: Boolean = false
  private var visible: Boolean = true

  val facetConfig: FacetConfig = facetData
  val sortOrder: Int = facetData.sortOrder
  /**
   * Read from facetConfig.field on first access and cached, so fieldName cannot change afterwards.
   */
  private val lazyFieldName = lazy { facetConfig.field }
  val facetType: String = facetData.facetType

  private val valueCount: Int = facetData.values.size

  /**
   * Name of the text field that is used by the Facet.
   */
  val fieldName: String
    get() = lazyFieldName.value

  /**
   * Return a Facet selection value for search query to run.
   */
  val selectionValue: String?
    get() = if (visible) computeSelectionValue() else null

  /**
   * Called only while the facet is visible; a hidden facet reports a null selection without
   * calling this.
   */
  abstract fun computeSelectionValue(): String?

  /**
   * Notifies the Facet change listeners that the Facet has been updated.
   */
  fun notifyStateChanged() {
    // The own listener is told first, then the manager, which fans the change out to its
    // listeners.
    listener?.onFacetChanged(this)
    manager.notifyFacetChanged(this)
  }

  /**
   * Notifies the Facet change listeners of the current `modified` flag.
   */
  fun notifyModifiedChanged() {
    listener?.onFacetModifiedChanged(this, modified)
    manager.notifyFacetModified(this, modified)
  }

  /**
   * Only stores the flag; nothing is notified until notifyModifiedChanged or refresh runs.
   */
  fun setModified(modified: Boolean) {
    this.modified = modified
  }

  /**
   * Updates the visibility state of the Facet.
   */
  fun setVisible(visible: Boolean) {
    // An unchanged value returns early, so no listener fires and the manager does not run
    // onRelatedFieldChanged across every facet.
    if (this.visible == visible) {
      return
    }
    this.visible = visible
    listener?.onFacetVisibilityChanged(this, visible)
    // The manager passes this facet's field to every registered facet, including this one.
    manager.notifyFacetVisibility(this, this.visible)
  }

  /**
   * Called when the Facet is registered into the system.
   */
  open fun onInit() = strategy.onRegister(this)

  /**
   * Removes all data from the Facet.
   */
  abstract fun onReset()

  /**
   * Hook for subclasses; does nothing by default.
   */
  open fun onPrepare() {}

  /**
   * Returns the current selection state of the entire Facet. This returns an object whose type is specific to each
   * Facet object.
   */
  abstract fun getState(): FacetState

  abstract fun applyState(state: S)

  /**
   * Puts the facet's selection value into the given params, or removes the field when there is no selection value.
   */
  open fun addToParams(params: MutableMap<String, String>) {
    val value = selectionValue
    if (value == null) {
      // A null selection (always the case when hidden) removes the key, so a stale value from an
      // earlier call cannot stay in the map.
      params.remove(facetConfig.field)
    } else {
      params[facetConfig.field] = value
    }
  }

  /**
   * Notifies the Facet change listeners that the Facet has changed and of its `modified` flag.
   */
  open fun refresh() {
    // The state change goes out before the modified flag.
    notifyStateChanged()
    notifyModifiedChanged()
  }

  /**
   * Forwards a change of the `modified` flag of the facet with the given field to the strategy.
   */
  fun onFieldChanged(field: String, value: Boolean) = strategy.onFieldChanged(this, field, value)

  /**
   * Forwards a change of the visibility of the facet with the given field to the strategy.
   */
  fun onRelatedFieldChanged(field: String, value: Boolean) = strategy.onRelatedFieldChanged(this, field, value)

  @Suppress("UNCHECKED_CAST")
  fun setState(state: FacetState?) {
    // The cast is unchecked because S is erased, so a state of the wrong subclass is not caught at
    // this line.
    this.applyState(state as S)
  }

  override fun toString(): String {
    return "Facet '" + facetConfig.name + "' visible: " + visible + ", modified: " + modified
  }

  fun isVisible(): Boolean {
    return visible
  }

  fun setListener(listener: FacetListener?) {
    this.listener = listener
  }

  fun updateFacet() {
    strategy.onUpdate(this)
  }

  fun isModified(): Boolean {
    return modified
  }

  companion object {}
}
