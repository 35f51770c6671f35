package app.facet

class FacetManager(keywords: String, val totalCount: Int) {
  /* The keyword facet's current keyword where the manager has that facet, else the search's keywords. */
  val keywords: String = keywords
    get() = (this[FacetField.KEYWORDS] as? KeywordsFacet)?.keyword ?: field

  private val params = HashMap<String, Any>()

  /* All facets, keyed by their field name. */
  private val facetsByField = LinkedHashMap<String, AbstractFacet<*>>()

  /* Saved facet states.
   * Key identifies the saved states. Value is a map whose key is the field name of the facet
   * and value is its state.
   */
  private val savedStates = HashMap<String, Map<String, FacetState>>()

  /**
   * Ordered by sortOrder and excludes placeholders, while facetsByField also holds placeholders.
   */
  private var facets: List<AbstractFacet<*>> = ArrayList<AbstractFacet<*>>()
  val listeners: MutableSet<FacetListener> = HashSet()

  /* Packs search parameters of the visible facets into a Map<String, String> and returns it. */
  val searchParams: Map<String, String>
    get() {
      val params = HashMap<String, String>()
      // Only visible facets contribute. They run in sortOrder, so if two facets share a field, the
      // later one wins or removes the key.
      val facets = visibleFacets
      val count = facets.size

      for (i in 0..count - 1) {
        facets[i].addToParams(params)
      }

      return params
    }

  val visibleFacets: List<AbstractFacet<*>>
    get() {
      val visible = ArrayList<AbstractFacet<*>>()
      for (facet in this.facets) {
        if (facet.isVisible()) {
          visible.add(facet)
        }
      }
      return visible
    }

  init {
    this.putParam(FACET_TAG_TOTAL_KEY, totalCount)
  }

  fun hasFacet(field: FacetField): Boolean {
    return get(field) != null
  }

  operator fun get(field: FacetField): AbstractFacet<*>? {
    return getFacetByField(field.field)
  }

  fun getFacetByField(field: String): AbstractFacet<*>? {
    return facetsByField[field]
  }

  /**
   * Returns the current Facet states as a dictionary where the key is the field name that
   * identifies the facet and the corresponding value is the state of that facet.
   */
  val states: Map<String, FacetState>
    get() = collectStates { facet -> facet.getState() }

  /* Creates and returns a map of facet states. The state of the facet is
   * determined by the given function. The key in the created map is
   * the field name of the facet. */
  private fun collectStates(getState: (AbstractFacet<*>) -> FacetState): Map<String, FacetState> {
    val states = HashMap<String, FacetState>()

    for (facet in facets) {
      val state = getState(facet)
      // Keyed by fieldName, so facets that share a field keep only the last state.
      states.put(facet.fieldName, state)
    }

    return states
  }

  /**
   * Captures the current facet states and maps them to the key in the dictionary.
   * @param key The key under which the states are saved.
   */
  fun saveStates(key: String) {
    // Saving under an existing key replaces the earlier snapshot.
    savedStates.put(key, states)
  }

  /**
   * Applies the facet states saved under the key. This will restore
   * facet states from previous state.
   *
   * @param key The key of the facet states to be restored.
   */
  fun restoreStates(key: String) {
    // An unknown key is a no-op and does not run the strategy updates.
    if (!savedStates.containsKey(key)) return

    val facetStates = savedStates.get(key)!!
    val facetsToUpdate = ArrayList<AbstractFacet<*>>()

    for (facet in facets) {
      if (facetStates.containsKey(facet.fieldName)) {
        facetsToUpdate.add(facet)
      }
    }

    for (facet in facetsToUpdate) {
      // Placeholders are not in facets, so their saved states are never restored here, whereas
      // applyStates reaches them through facetsByField.
      facet.setState(facetStates.get(facet.fieldName))
    }

    // Strategies run only after every state is applied, so they see the complete restored set.
    updateFacets()
  }

  /**
   * Applies facet states from the dictionary to the registered facets.
   */
  fun applyStates(states: Map<String, FacetState>) {
    states.entries
        .asSequence()
        .filter { (key) -> facetsByField.containsKey(key) }
        .forEach { (key, value) ->
          val facet = facetsByField.get(key)
          facet!!.setState(value)
        }

    updateFacets()
  }

  /**
   * Keeps the non-placeholder facets sorted by sort order and maps all given facets by field name;
   * they were initialized (onInit) before, when their visibility was read.
   */
  fun setFacets(facets: List<AbstractFacet<*>>) {
    // sortedWith is stable, so facets with an equal sortOrder keep their input order.
    this.facets = facets
        .filter { facetConfig -> facetConfig !is PlaceholderFacet }
        .sortedWith(SortOrderComparator())

    // The map is not cleared. A second call replaces same-field entries and keeps those for fields
    // that are no longer present.
    for (facet in facets) {
      facetsByField.put(facet.fieldName, facet)
    }
  }

  /**
   * Triggers the `onFacetChanged` method of the listeners from listener list.
   */
  fun notifyFacetChanged(facet: AbstractFacet<*>) {
    for (listener in listeners) {
      listener.onFacetChanged(facet)
    }
  }

  /**
   * Triggers the `onFieldChanged` method of all facets and the `onFacetModifiedChanged`
   * method of the listeners from listener list.
   */
  fun notifyFacetModified(facet: AbstractFacet<*>, modified: Boolean) {
    // Every mapped facet, including placeholders and the changed facet itself, hears of the change
    // before the listeners do.
    for ((_, value) in facetsByField) {
      value.onFieldChanged(facet.fieldName, modified)
    }

    for (listener in listeners) {
      listener.onFacetModifiedChanged(facet, modified)
    }
  }

  /**
   * Triggers the `onFacetVisibilityChanged` method of the listeners from listener list
   * and the `onRelatedFieldChanged` method of all facets.
   */
  fun notifyFacetVisibility(facet: AbstractFacet<*>, visible: Boolean) {
    // Visibility goes to listeners first and then to facets, which is the reverse of the order in
    // notifyFacetModified.
    for (listener in listeners) {
      listener.onFacetVisibilityChanged(facet, visible)
    }

    for ((_, value) in facetsByField) {
      value.onRelatedFieldChanged(facet.fieldName, visible)
    }
  }

  /**
   * Returns whether the Facet with the given field is modified.
   *
   * @param facetField Field of the facet of which modified status to look for.
   */
  fun isFacetModified(facetField: FacetField): Boolean {
    // A field with no facet counts as not modified.
    val facet = facetsByField[facetField.field] ?: return false
    return facet.isModified()
  }

  private fun updateFacets() {
    for (facet in facets) {
      facet.updateFacet()
    }
  }

  private fun putParam(key: String, value: Any) {
    params.put(key, value)
  }

  internal class SortOrderComparator : Comparator<AbstractFacet<*>> {
    override fun compare(o: AbstractFacet<*>, o1: AbstractFacet<*>): Int {
      // Ascending sortOrder.
      return compareValues(o.sortOrder, o1.sortOrder)
    }
  }

  companion object {
    const val FACET_TAG_TOTAL_KEY = "totalCount"
  }
}
