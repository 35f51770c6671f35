/*
 * Builds a navigable tree out of flat slash-separated facet values and keeps a selection and
 * per-level breadcrumbs over it. TreeData.register sorts the values, links them into TreeNode
 * chains under a single head, and indexes nodes by full path, by last segment and by level. When a
 * last segment appears under several paths, the same item is attached under each parent.
 * selectItem and apply change TreeData.selected and the breadcrumb sets, which getItemsForLevel
 * and createSubtitle then read to choose what each level shows. getState and applyState snapshot
 * and restore both, and the companion builds such snapshots from an outside Selection.
 */
package app.facet

import android.content.Context
import com.landanor.RitchieBros.api.datamodel.hawk.FacetConfig
import com.landanor.RitchieBros.api.datamodel.hawk.FacetValue
import com.landanor.RitchieBros.search.data.Selection
import com.landanor.RitchieBros.util.AppLogger
import com.landanor.RitchieBros.util.ErrorReporter

/**
 * The breadcrumbs keep track of where a user navigated, so that the cells
 * can be preselected as they navigate.
 *
 * The breadcrumbs determine which of the top of the tree is shown.
 * The hawk facets are not tree structure based.  So this class tries
 * to figure out that structure dynamically as it is used.
 **/
class FacetTree(
        manager: FacetManager,
        strategy: FacetStrategy,
        facetData: FacetConfig,
        facetConfigProvider: FacetConfigProvider) : TreeSelectionBase<FacetTree.TreeData>(manager, strategy, facetData, object : TreeSelectionBase.TitleProvider {
    /**
     * Returns the string resource for levels 0, 1 and 2; every deeper level falls back to one
     * shared resource.
     */
    override fun getTitle(level: Int): String {
        return context().getString(when (level) {
            0 -> 2132017711
            1 -> 2132017326
            2 -> 2132017242
            else -> 2132017559
        })
    }

    /**
     * Uses the same level switch as getTitle, and shares its fallback resource for levels beyond
     * 2.
     */
    override fun getButtonTitle(level: Int): String {
        return context().getString(when (level) {
            0 -> 2132018162
            1 -> 2132018158
            2 -> 2132018157
            else -> 2132017559
        })
    }

    /**
     * A key's level here is its segment count minus two, so "h/a/b" belongs to level 1. A selected
     * key at this level wins. Otherwise a breadcrumb set at this level is used only when it holds
     * exactly one known segment. In every other case the subtitle is empty with the button title.
     */
    override fun createSubtitle(level: Int, dataManager: TreeSelectionBase.TreeDataSource): TreeSelectionBase.Subtitle {
        if (dataManager.selected.isEmpty()) {
            return TreeSelectionBase.Subtitle("", getButtonTitle(level))
        }
        // The cast throws ClassCastException if the data source is not a TreeData.
        val data = dataManager as TreeData
        val selectedKey = data.selected.firstOrNull { it.split(CHAR_PATH).size - 2 == level }
        return if (selectedKey == null) {
            if (data.breadcrumbs.size > level) {
                val crumbs = data.breadcrumbs[level]
                if (crumbs.size == 1 && data.hasNode(crumbs.first())) {
                    TreeSelectionBase.Subtitle(data.getItem(crumbs.first()).name, context().getString(2132017336), false)
                } else {
                    TreeSelectionBase.Subtitle("", getButtonTitle(level))
                }
            } else {
                TreeSelectionBase.Subtitle("", getButtonTitle(level))
            }
        } else {
            TreeSelectionBase.Subtitle(data.getItem(selectedKey).name, context().getString(2132017336), false)
        }
    }

    /**
     * Reads the context from the provider passed to the FacetTree constructor, which this object
     * captures.
     */
    fun context(): Context = facetConfigProvider.context
}, FacetTree.TreeData()) {

    // The setter pads the assigned list in place with empty sets up to maxDepth and hands the same
    // instance to dataManager, so TreeData sees later in-place edits. The initializer does not run
    // the setter, so this sharing begins with the first assignment. For example, with maxDepth 3,
    // assigning an empty list yields three empty sets.
    var breadcrumbs = ArrayList<HashSet<String>>()
        set(value) {
            field = value
            while (value.size < dataManager.maxDepth) {
                value.add(HashSet())
            }
            dataManager.breadcrumbs = field
        }

    // Pairs the selected keys with one breadcrumb set per level, so a restore can rebuild both.
    class BreadcrumbState(val breadcrumbs: List<HashSet<String>>, selectedItems: MutableSet<String>) : TreeState(selectedItems)

    // Holds the tree, its lookup maps and the live selection. Keys containing a slash are full
    // paths. Keys without one are matched by last segment only.
    class TreeData : TreeDataSource {
        /**
         * Counts how many segments the deepest registered path has below the head. Only register
         * raises it.
         */
        var maxDepth: Int = 0
            private set

        /**
         * This is the highest valid index into levels.
         */
        val maxLevel: Int
            get() = maxDepth - 1

        /**
         * Holds full path keys. Most callers derive a key's level from its segment count.
         */
        override val selected = HashSet<String>()
        /**
         * Holds one set of last segments per level, where index 0 is the first level below the
         * head.
         */
        lateinit var breadcrumbs: ArrayList<HashSet<String>>
        lateinit var head: TreeNode

        /**
         * Maps every registered full path to a node. When a segment repeats under another path,
         * that path maps to the node first created for the segment.
         */
        private val nodesByKey: HashMap<String, TreeNode> = HashMap(1000)
        /**
         * Maps each last segment to the first node registered with it.
         */
        private val nodesByLastSegment: HashMap<String, TreeNode> = HashMap(1000)
        private val itemsByKey: HashMap<String, FacetItem> = HashMap(1000)
        /**
         * The key is a node's last segment. The value collects the parentSegment of every path
         * ending in that segment, so "h/r1/c" and "h/r2/c" give "c" two entries.
         */
        val childKeysByParent = HashMap<String, MutableSet<String>>(1000)
        /**
         * Index i holds the nodes whose level is i, meaning whose path has i + 2 segments.
         */
        private val levels = ArrayList<ArrayList<TreeNode>>(5)

        private fun findNode(key: String): TreeNode? {
            // A lookup by full path also rewrites the shared item's value to that path, so an item
            // reachable by several paths reports the one it was last found by.
            val node = if (key.contains('/')) {
                nodesByKey[key]?.also { it.item.value = key }
            } else {
                // For a key without a slash, split().last() is the key itself, so "c" looks up
                // nodesByLastSegment["c"].
                nodesByLastSegment[key.split(CHAR_PATH).last()]
            }
            return node
        }

        /**
         * An unknown key is reported twice to ErrorReporter, and then the !! throws a
         * NullPointerException.
         */
        private fun requireNode(key: String): TreeNode {
            val node = findNode(key)
            if (node == null) {
                ErrorReporter.log("category key not found: $key")
                ErrorReporter.logException(IllegalStateException())
            }
            return node!!
        }

        override fun findItem(key: String): FacetItem? = findNode(key)?.item

        /**
         * Fails the same way as requireNode when the key is unknown.
         */
        override fun getItem(key: String): FacetItem {
            val item = findItem(key)
            if (item == null) {
                ErrorReporter.log("category key not found: $key")
                ErrorReporter.logException(IllegalStateException())
            }
            return item!!
        }

        /**
         * Uses the same lookup rule as findNode but does not rewrite the item's value, so callers
         * use it as a precheck before getItem or requireNode.
         */
        fun hasNode(key: String): Boolean {
            return if (key.contains('/')) {
                nodesByKey.containsKey(key)
            } else {
                nodesByLastSegment.containsKey(key.split(CHAR_PATH).last())
            }
        }

        /**
         * Counts the level from the item's current value, which findNode has just set to the key
         * when the key is a full path; "h/a" is level 0.
         */
        fun hasSelectedAtDepth(level: Int): Boolean = selected.any { getItem(it).value.split(CHAR_PATH).size - 2 == level }

        /**
         * The deepest level among the selected keys, or 0 if nothing is selected.
         */
        fun getMaxSelectedLevel(): Int {
            var level = 0
            if (selected.size != 0) {
                // Here the level is the segment count minus one, so "h/a/b" gives 2, although
                // hasSelectedAtDepth treats the same key as level 1.
                level = selected.maxByOrNull { it.split(CHAR_PATH).size - 1 }!!.split(CHAR_PATH).size - 1
            }
            return level
        }

        /**
         * Removes the selected key whose last segment matches the one of [key].
         */
        fun removeMatching(key: String) {
            // Comparing last segments lets "c" match "h/r/c". Only the first match is removed, and
            // first throws NoSuchElementException when nothing matches.
            selected.remove(selected.first { it.split(CHAR_PATH).last() == key.split(CHAR_PATH).last() })
        }

        /**
         * The selected key at [level], or the parent key derived from the breadcrumbs; only its last segment is returned.
         */
        fun getParentPartialKey(level: Int): String {
            // Level -1 stands for the head, and the blank key it produces makes collectItems list
            // the whole level. A comma list from findParentKey such as "x,y" has no slash, so the
            // final split leaves it intact.
            val key = if (level == -1) {
                ""
            } else {
                selected.asSequence().filter { it.split(CHAR_PATH).size - 2 == level }.firstOrNull() ?: findParentKey(level)
            }
            return key.split(CHAR_PATH).last()
        }

        /**
         * These fields form a single-entry memo for collectItems keyed by level and parent key;
         * only the most recent call is remembered.
         */
        private var cachedKey = ""
        private var cachedLevel = -1
        private var cachedItems: List<FacetItem>? = null
        private fun collectItems(level: Int, parentKey: String): List<FacetItem> {
            if (cachedLevel == level && cachedKey == parentKey) return cachedItems!!
            val timer = System.currentTimeMillis()
            cachedLevel = level
            cachedKey = parentKey
            var result: MutableList<FacetItem> = ArrayList<FacetItem>()
            // A blank parent lists every node stored at this level index.
            if (parentKey.isBlank()) {
                levels[level].map { it.item }.forEach { result.add(it) }
            } else if (parentKey.contains(',')) {
                val splits = parentKey.split(',')
                splits.filter { nodesByLastSegment.containsKey(it.split(CHAR_PATH).last()) }.forEach {
                    requireNode(it).children?.values?.forEach { result.add(it.item) }
                }
            } else {
                // Unlike the comma branch, a single key goes to requireNode unchecked;
                // getItemsForLevel only passes keys it has already checked.
                requireNode(parentKey).children?.values?.forEach { result.add(it.item) }
            }
            // Shared items may carry a path from another depth after findNode rewrites, so only
            // items whose current value has exactly level + 2 segments are kept; at level 1 that
            // keeps "h/a/b".
            result = result.filter {
                it.value.split(CHAR_PATH).size - 1 == level + 1
            }.toMutableList()

            // Each kept item's value is rewritten in place to follow the breadcrumbs at levels 0
            // and 1, and the same list is stored as the cache.
            cachedItems = result.onEach {
                rebuildKey(it, breadcrumbs)
            }
            return result
        }

        fun getItemsForLevel(level: Int, parentPartialKey: String): MutableList<FacetItem> {
            // A full path such as "h/a" is not a key of nodesByLastSegment, so it falls back to
            // the blank key and lists the whole level. sortedBy returns a new list, so callers
            // cannot reorder the cache.
            val key = if (parentPartialKey.contains(",") || nodesByLastSegment.containsKey(parentPartialKey)) {
                parentPartialKey
            } else ""

            val result = collectItems(level, key).sortedBy { it.name }.toMutableList()
            return  result
        }

        /**
         * The loop runs from level down to 0, so parent ends as the first entry of the lowest
         * filled breadcrumb level, and empty counts the gaps. For example, level 2 with
         * [{r},{},{x}] gives parent "r" and empty 1.
         */
        private fun findParentKey(level: Int): String {
            var empty = 0
            var parent = ""
            for (i in level downTo 0) {
                if (breadcrumbs.size > i && breadcrumbs[i].isNotEmpty()) {
                    parent = breadcrumbs[i].first()
                } else ++empty
            }
            // A segment that is not registered is dropped, which makes the caller list the whole
            // level.
            if (nodesByLastSegment.containsKey(parent) == false) {
                parent = ""
            }
            // When a level was skipped, the parent's children are returned as a comma list such as
            // "c1,c2", so collectItems reads one level further down.
            if (empty > 0 && parent != "") {
                val keys = requireNode(parent).children?.keys
                val builder = StringBuilder()
                keys?.forEach {
                    builder.append(it)
                    builder.append(',')
                }
                // A node without children lists no keys; its own key then yields no items below it.
                if (builder.isEmpty()) return parent
                // Removes the trailing comma.
                builder.setLength(builder.length - 1)
                return builder.toString()
            }
            return parent
        }

        //get the right array key if breadcrumbs of levels 0, 1 of keyHierachy exist
        private fun rebuildKey(item: FacetItem, keyHierarchy: ArrayList<HashSet<String>>) {
            val top = item.value
            // For example, value "h/r1/c/x" with breadcrumbs [{r2},{c}] becomes "h/r2/c/x". For
            // "h/r1/c" only segment 1 is replaced, because fillLevelValue never touches the last
            // segment.
            val split = ArrayList<String>(item.value.split(CHAR_PATH))

            fillLevelValue(keyHierarchy, split,0)
            fillLevelValue(keyHierarchy, split,1)

            val newKey = StringBuilder()
            split.forEach {
                newKey.append(it)
                newKey.append('/')
            }
            // The split always has at least one part, so there is always a trailing slash to
            // remove.
            newKey.setLength(newKey.length-1)
            val newKeyString = newKey.toString()
            // The rebuilt path is adopted only if it is registered; otherwise the item keeps its
            // current value.
            if (hasNode(newKeyString)) {
                item.value = newKeyString
            }
        }

        private fun fillLevelValue(keyHierarchy: ArrayList<HashSet<String>>, split: ArrayList<String>, level: Int) {
            // A level is filled only when its set exists, is non-empty and the path has a segment
            // after level + 1, so the item's own last segment is never replaced. Empty-string
            // entries are ignored.
            if (keyHierarchy.size > level && keyHierarchy[level].size != 0 && split.size-2 > level) {
                if (keyHierarchy[level].first().isNotEmpty())
                    split[level + 1] = keyHierarchy[level].first()
            }
        }

        override fun register(owner: FacetOwner, facetData: FacetConfig)  {
            val values = facetData.values
            // shorter keys first, then alphabetically, so parents come before their children
            val facetValueComparator = { lhs: FacetValue, rhs: FacetValue ->
                if (lhs.value.length != rhs.value.length) lhs.value.length - rhs.value.length else lhs.value.compareTo(rhs.value)
            }
            values.sortWith(Comparator(facetValueComparator))
            // The first value in sorted order becomes the head, and each later new segment is
            // linked by walking down from it.
            var isHead = true
            facetData.values.onEach {
                val split = it.value.split(CHAR_PATH)
                val lastSplit = split.last()
                // A new node is built only for an unseen last segment; a repeated one is handled
                // by the else branch.
                if (nodesByLastSegment[lastSplit] == null) {
                    val wrapper = DefaultSelectableItem(owner, it.label, it.value)

                    if (isHead) {
                        head = TreeNode(wrapper, split, null)
                        nodesByKey[head.value] = head
                        nodesByLastSegment[head.value] = head
                        isHead = false
                    } else {
                        var curr = head
                        // Existing children are reused at each step, and any missing step is
                        // created with this value's item. Because the values are sorted, parents
                        // are normally present already.
                        for (level in 1..split.size-1) {
                            curr = curr.getOrAddChild(wrapper, split[level], split)
                            // Depth grows one level at a time, and each new depth adds a list to
                            // levels. For example, "h/a/b" arriving while maxDepth is 1 raises it
                            // to 2.
                            if (level > maxDepth) {
                                ++maxDepth
                                levels.add(ArrayList())
                            }
                        }

                        levels[curr.level].add(curr)
                        nodesByKey[curr.value] = curr
                        nodesByLastSegment[curr.lastSplit] = curr
                        // Records the first parent of this segment, which lets the else branch
                        // find the entry when the segment repeats.
                        childKeysByParent.getOrPut(lastSplit, { HashSet(6) }).apply {
                            add(parentSegment(split))
                        }
                    }
                } else {
                    // For a repeated segment, the extra parent is recorded and this full path is
                    // mapped to the existing node. The parent node, looked up by its last segment,
                    // gets a new child node that wraps the same item. If the parent segment is
                    // unknown, nothing is attached.
                    val parentKey = parentSegment(split)
                    val childKeys = childKeysByParent[lastSplit]
                    childKeys!!.add(parentKey)
                    val itemWrapper = requireNode(lastSplit)

                    nodesByKey[it.value] = itemWrapper
                    itemsByKey[it.value] = itemWrapper.item
                    nodesByLastSegment[parentKey]?.getOrAddChild(itemWrapper.item, lastSplit,  split)
                }
            }
            // Resets this data source's own breadcrumbs to maxDepth empty sets.
            breadcrumbs = java.util.ArrayList<java.util.HashSet<String>>()
            for (i in 0 until maxDepth) {
                breadcrumbs.add(java.util.HashSet<String>())
            }
        }
    }

    // Depth is the segment count minus one and level is one less than that, so the head has level
    // -1 and never enters levels. value is read once at construction, so later rewrites of
    // item.value do not change it.
    class TreeNode(val item: FacetItem, private val splits: List<String>, private val parent: TreeNode?) {
        val value = item.value
        private val depth = splits.size - 1
        val level get() = depth - 1
        val lastSplit get() = splits.last()
        var children: MutableMap<String, TreeNode>? = null
            private set
        /**
         * A child that already exists under the same partial key is replaced.
         */
        fun addChild(item: FacetItem, addPartialKey: String, splits: List<String>): TreeNode {
            if (children == null) {
                children = HashMap()
            }
            val node = TreeNode(item, splits, this)
            children!![addPartialKey] = node
            return node
        }

        fun getOrAddChild(item: FacetItem, addPartialKey: String, splits: List<String>): TreeNode = (this.children?.get(addPartialKey) ?: addChild(item, addPartialKey, splits))


        /**
         * Compares the parent chains recursively up to the head; hashCode follows the same chain,
         * so both take longer the deeper the node is.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TreeNode) return false
            if (item != other.item) return false
            if (splits != other.splits) return false
            if (parent != other.parent) return false
            return true
        }

        override fun hashCode(): Int {
            var result = item.hashCode()
            result = 31 * result + splits.hashCode()
            result = 31 * result + (parent?.hashCode() ?: 0)
            return result
        }

        /**
         * The parent is printed inside each node's text, so the whole chain up to the head
         * appears.
         */
        override fun toString(): String {
            return "SelectableItemWrapper(item=$item, splits=$splits, parent=$parent)"
        }
    }

    override fun getState(): TreeState {
        // Each breadcrumb set is copied into a new HashSet, so later breadcrumb edits do not
        // change the snapshot.
        return BreadcrumbState(breadcrumbs.map { HashSet(it) }, dataManager.selected)
    }

    override fun applyState(states: TreeState) {
        var maxSelectedDepth = 0
        // Keeps only the deepest keys, then one key per last segment, and does this on the passed
        // state's own set. For example, {"h/a", "h/a/b", "h/c/b"} keeps only one of the two keys
        // ending in "b".
        if (states.selected.isNotEmpty()) {
            maxSelectedDepth = states.selected.maxOf { it.split(CHAR_PATH).size - 1 }
            states.selected.removeAll { it.split(CHAR_PATH).size - 1 != maxSelectedDepth }

            val stopIt = HashSet<String>()
            val iter = states.selected.iterator()
            while (iter.hasNext()) {
                val key = iter.next()
                val split = key.split(CHAR_PATH).last()
                if (stopIt.contains(split)) {
                    iter.remove()
                } else stopIt.add(split)
            }
        }
        // The superclass receives the already-trimmed selection.
        super.applyState(states)
        // Throws ClassCastException for any state that is not a BreadcrumbState.
        states as BreadcrumbState
        // Assigning through the setter pads the list and shares it with dataManager.
        breadcrumbs = java.util.ArrayList<java.util.HashSet<String>>(states.breadcrumbs)

        if (maxSelectedDepth != 0) {
            // Cuts the list down to maxSelectedDepth - 1 sets, so a depth-3 selection keeps
            // indexes 0 and 1.
            while (breadcrumbs.size > maxSelectedDepth-1) {
                breadcrumbs.removeAt(maxSelectedDepth-1)
            }
        }

        if (states.selected.isNotEmpty() && breadcrumbs.isNotEmpty() ) {
            if ( breadcrumbs[0].isNotEmpty()) {
                val stateRegion = breadcrumbs[0].first()

                val iterator = states.selected.iterator()
                val newSelected = ArrayList<String>()
                while (iterator.hasNext()) {
                    val key = iterator.next()

                    // Keys of depth 3 such as "h/r1/c/x" yield the region "h/r1". If region r1
                    // differs from the breadcrumb region r2, the key is rewritten to "h/r2/c/x",
                    // but only when that path is registered.
                    if (key.split(CHAR_PATH).size - 1 == 3) {
                        val keyRegion = key.let {
                            val toks = it.lastIndexOf('/')
                            val temp = it.substring(0, toks)
                            val toks2 = temp.lastIndexOf('/')
                            temp.substring(0, toks2)
                        }
                        if (keyRegion.split(CHAR_PATH).last() != stateRegion) {
                            val new = ArrayList(key.split("/"))
                            new[1] = stateRegion
                            val newKey = new.joinToString("/")
                            if ( dataManager.hasNode(newKey)) {
                                newSelected.add(newKey)
                                iterator.remove()
                            }
                        }
                    }
                }
                // Rewritten keys are collected first and added after the loop, so the set is not
                // changed while it is being iterated.
                states.selected.addAll(newSelected)
            }
        }
        // selectItem edits the selection, so the loop runs over a copy, and only registered keys
        // are selected.
        val selectedCopy = HashSet<String>(states.selected)
        val lostAndFoundLater = java.util.ArrayList<String>()
        for (key in selectedCopy) {
            if (dataManager.hasNode(key)) {
                lostAndFoundLater.add(key)
            }
        }
        for (key in lostAndFoundLater) {
            selectItem(key, true)
        }
    }

    /**
     * non breadcrumb depth, because this value can be confusing
     */
    fun getSelectedAtDepth(level: Int): String? {
        // Uses the level convention of segment count minus two and returns just the last segment,
        // so level 1 with "h/a/b" selected gives "b".
        return dataManager.selected.firstOrNull { it.split(CHAR_PATH).size - 2 == level }?.split(CHAR_PATH)?.last()
    }

    fun getHeadValue(): String = dataManager.head.value

    fun hasSelectedAtDepth(level: Int): Boolean = dataManager.hasSelectedAtDepth(level)

    fun selectItem(key: String, doSelectUnselectChildren: Boolean) {
        // Unknown keys are ignored. The later changes happen between setActive(true) and
        // setActive(false).
        if (!dataManager.hasNode(key)) return
        setActive(true)
        val firstStart = System.currentTimeMillis()

        if (dataManager.hasNode(key)) {
            dataManager.selected.add(key)
        }
        // The item is flagged as selected only when doSelectUnselectChildren is set.
        if (doSelectUnselectChildren) {
            dataManager.getItem(key).setSelected(true)
        }

        // Here level is the segment count minus one, so "h/r/c" has level 2.
        val level = key.split(CHAR_PATH).size - 1


        // Drops and unflags every selected key of another depth, so ancestors are cleared before
        // the steps below add them back.
        val iterator = dataManager.selected.iterator()
        while (iterator.hasNext()) {
            val path = iterator.next()
            if (path.split(CHAR_PATH).size - 1 != level) {
                iterator.remove()
                dataManager.getItem(path).setSelected(false)
            }
        }
        val regionBreadCrumbsEnsabled = level >=  2
        val numLevels = level //the max level depending on the selected key
        // Holds level - 1 sets, and the last one, at index level - 2, collects parent segments.
        val breadcrumbsLevALL = ArrayList<HashSet<String>>()
        for (i in 1..numLevels-1) {
            breadcrumbsLevALL.add(HashSet())
        }
        if (regionBreadCrumbsEnsabled) {
            val levelParentKeys = breadcrumbsLevALL[level-2]
            dataManager.selected.forEach { currentParentKey ->
                val parentSplit = currentParentKey.split(CHAR_PATH).last()
                // Uses the parent segments recorded in register; the !! fails for a segment with
                // no entry.
                val childKeys = dataManager.childKeysByParent[parentSplit]!!

                // At depth 3, when the single parent has no recorded parents itself, the key
                // shortened by two segments is used instead, so "h/r/c/x" adds "h/r".
                if (childKeys.size == 1 && !dataManager.childKeysByParent.containsKey(childKeys.first()) && level == 3) {
                    //then do not add any child keys to levelParent, add the key two levels up instead
                    val level1 = breadcrumbsLevALL[level-3]
                    val toks = currentParentKey.lastIndexOf('/')
                    val toks1 = currentParentKey.substring(0, toks)
                    val toks2 = toks1.lastIndexOf('/')
                    level1.add(toks1.substring(0, toks2))
                } else {
                    levelParentKeys.addAll(childKeys)
                }
            }

            if (level == 2) {
                //now we are preselecting region
                setBreadcrumbLevel(1, key)
            } else {
                // For depth 3 and beyond, the parents of each parent segment are gathered as
                // grandparent candidates; segments without recorded parents are only logged.
                val level1 = breadcrumbsLevALL[level - 3]
                levelParentKeys.forEach {
                    if (dataManager.childKeysByParent.containsKey( it)) {
                        val childKeys = dataManager.childKeysByParent[it]!!
                        level1.addAll(childKeys)
                    } else {
                        AppLogger.warn(FacetTree::class.java.simpleName, "setValueAsSelected: parent not found: $it")
                    }
                }

                // With exactly one grandparent, the path two levels above the key is selected, so
                // "h/r/c/x" selects "h/r". Otherwise the first level-0 breadcrumb found among the
                // candidates is selected.
                if (level1.size == 1) {
                    val toks = key.lastIndexOf('/')
                    val region = key.substring(0, toks)
                    val toks2 = region.lastIndexOf('/')
                    val region1Key = region.substring(0, toks2)
                    if (dataManager.hasNode(region1Key)) {
                        dataManager.selected.add(region1Key)
                        val regionItem = dataManager.getItem(region1Key)
                        if (doSelectUnselectChildren) {
                            regionItem.setSelected(true)
                        }
                    }
                } else {
                    selectFirstInLevel(0, level1)  //select the node in the tree first
                }
                if (levelParentKeys.isNotEmpty())
                    // Level 1 then shows the first parent segment in set order.
                    setBreadcrumbLevel(1, levelParentKeys.first())
            }

            // Also selects the key's immediate parent path, such as "h/r/c" for "h/r/c/x", when it
            // is registered.
            val toks = key.lastIndexOf('/')
            val firstKey = key.substring(0,  toks)
            if (dataManager.hasNode(firstKey)) {
                val regionItem = dataManager.getItem(firstKey)
                dataManager.selected.add(firstKey)
                if (doSelectUnselectChildren) {
                    regionItem.setSelected(true)
                }
            }
        } else {
            // Keys at depth 0 or 1 only set the level-0 breadcrumb to their last segment.
            val headKey = key.split(CHAR_PATH).last()
            setBreadcrumbLevel(0, headKey)
        }
        setModified(!dataManager.selected.isEmpty())
        setActive(false)
    }

    // Candidates may be last segments or full paths. The match uses plain set membership, and the
    // item's value is what gets added to the selection.
    private fun selectFirstInLevel(level: Int, candidates: Set<String>) {
        if (breadcrumbs.size <= level) {
            return
        }
        val region = breadcrumbs[level].firstOrNull {
            candidates.contains(it)
        }
        region?.let {
            val regionItem = dataManager.getItem(it)
            regionItem.setSelected(true)
            dataManager.selected.add(regionItem.value)
        }
    }

    // Case one: an empty list is first filled with maxDepth sets, and each level below this one
    // gets pathSegment(key, i). Case two: when the list ends exactly at this level, a set is
    // appended. Case three: otherwise the level is cleared. All deeper levels are cleared at the
    // end. For example, level 1, key "h/r/c" and [{r},{c0},{x}] give [{r},{c},{}].
    private fun setBreadcrumbLevel(level: Int, key: String) {
        val lastLevelKey = key.split('/').last()
        if (breadcrumbs.size == 0) {
            for (i in 0..dataManager.maxDepth-1) {
                breadcrumbs.add(HashSet())
            }

            for (i in 0..level-1) {
                breadcrumbs[i].add(pathSegment(key, i))
            }
        } else if (breadcrumbs.size == level) {
            breadcrumbs.add(hashSetOf(lastLevelKey))
        } else {
            breadcrumbs[level].clear()
        }
        breadcrumbs[level].add(lastLevelKey)
        for (i in level+1..breadcrumbs.size-1) {
            breadcrumbs[i].clear()
        }
    }

    override fun apply(value: String, doSelectUnselectChildren: Boolean) {
        // Selecting goes through selectItem without flagging items. Deselecting a value above the
        // deepest level unflags and removes every selected key deeper than that value's current
        // item path.
        if (doSelectUnselectChildren) {
            selectItem(value, false)
        } else {
            if (value.split(CHAR_PATH).size - 1 < dataManager.maxDepth) {
                setActive(true)
                val toUnselect = java.util.ArrayList<String>()
                dataManager.selected.onEach {
                    if (it.split(CHAR_PATH).size - 1 > dataManager.getItem(value).value.split(CHAR_PATH).size - 1) {
                        toUnselect.add(it)
                    }
                }
                if (!toUnselect.isEmpty()) {
                    toUnselect.onEach { dataManager.getItem(it).setSelected(false) }
                    dataManager.selected.removeAll(toUnselect)
                }
                setActive(false)
            }
        }
        if (doSelectUnselectChildren) {
            dataManager.selected.add(value)
        } else {
            // Removes the selected key with the same last segment, then clears breadcrumb levels
            // from the value's level up to 2. "h/r" clears 0 to 2, "h/r/c/x" clears only 2, and
            // deeper values clear none.
            dataManager.removeMatching(value)
            for (level in value.split(CHAR_PATH).size - 2..2) {
                if (breadcrumbs.size > level) {
                    breadcrumbs[level].clear()
                }
            }
        }
        if (dataManager.selected.isEmpty()) {
            // An emptied selection resets breadcrumbs through the setter, which pads them again to
            // maxDepth.
            breadcrumbs = ArrayList()
        }
        notifyStateChanged()
    }

    override fun computeSelectionValue(): String? {
        // Joins the last segments in set order, so {"h/r/c", "h/r"} gives "c,r" or "r,c". An empty
        // selection gives null.
        return if (dataManager.selected.isEmpty()) null else dataManager.selected.joinTo(StringBuilder(), ",", transform = { it.split(CHAR_PATH).last() } ).toString()
    }

    companion object Factory {
        /**
         * All depth counts split on this separator.
         */
        const val CHAR_PATH = "/"


        fun create(
                headId : String,
                breadcrumbs: List<String>,
                selection: Selection): BreadcrumbState {
            var levels = ArrayList<HashSet<String>>()

            // Each breadcrumb string becomes its own single-entry level set.
            breadcrumbs.forEach {
                levels.add(hashSetOf(it))
            }

            val selected = HashSet<String>()
            // With a region in the first breadcrumb, depth-1 items are kept, the depth-0 item is
            // dropped, and deeper items are kept only when the segment after headId equals the
            // region. With headId "h" and region "r1", "h/r1/c" is kept and "h/r2/c" is dropped.
            if (levels.isNotEmpty() && levels[0].isNotEmpty()) {
                val region = levels[0].first()

                selection.items.filter { facetItem ->
                    if (facetItem.value.split(CHAR_PATH).size - 1 == 1)
                        true
                    else if (facetItem.value.split(CHAR_PATH).size - 1 <= 1) {
                        false
                    } else {
                        val chunk = facetItem.value.substring(headId.length + 1, facetItem.value.indexOf('/', headId.length + 1))
                        chunk == region
                    }
                }.forEach {
                    selected.add(it.value)
                }
            } else {
                // Without a region, every selection item is kept.
                selection.items.forEach { selected.add(it.value) }
            }

            return BreadcrumbState(levels, selected)
        }

        //create all the possible keys that could be set
        fun buildKeys(headId: String, breadcrumbs: ArrayList<HashSet<String>>): List<String> {
            var result = ArrayList<String>()
            val path = StringBuilder()
            path.append(headId)
            // Every level except the last adds its first entry to the base path, and empty levels
            // are skipped. For a list of size 0 the range is empty.
            for (i in 0..breadcrumbs.size-2) {
                if (breadcrumbs[i].isNotEmpty()) {
                    path.append('/')
                    path.append(breadcrumbs[i].first())
                }
            }
            if (path.isNotEmpty()) {
                path.append('/')
            }
            val base = path.toString()
            // Yields one key per entry of the last level, so "h" with [{r},{c1,c2}] gives "h/r/c1"
            // and "h/r/c2". An empty list gives no keys.
            if (breadcrumbs.isNotEmpty()) {
                for (level in breadcrumbs.last()) {
                    result.add(base+level)
                }
            }
            return result
        }
    }
}
