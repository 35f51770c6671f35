/*
 * Shows one level of an equipment category tree as a two-column grid under a full-width header,
 * and opens search results when a category is tapped. The companion's open fills the argument
 * bundle, fixes the id path to the current level and navigates to a new instance. onCreate injects
 * the presenter, onCreateView wires the adapter, grid layout and decorator, and onStart and onStop
 * start and stop the presenter. The presenter then calls back showEquipment, showError and the
 * state methods. showEquipment rebuilds the list as a header plus sorted categories and only hands
 * it to the adapter when it differs from what is shown.
 */
package equipment.categories

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppConfig
import app.di.Releasable
import app.di.RecyclerViewReleaser
import app.di.ReleasableViewManager
import app.home.HomeComponent
import app.home.HomeFragment
import app.home.HomeModule
import app.home.HomePresenter
import app.home.HomeView
import app.push.BaseFragment
import app.search.SearchResultsFragment
import app.search3.SearchConfig
import app.ui.binding.ListProgressBinding
import analytics3.TrackingUtil
import app.network.errors.DefaultMessageProvider
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.api.datamodel.Classification
import com.landanor.RitchieBros.api.datamodel.hawk.Taxonomy
import com.landanor.RitchieBros.equipment.adapters.HeroShotAdapter
import com.landanor.RitchieBros.search.data.Event
import com.landanor.RitchieBros.network.ApiException
import com.landanor.RitchieBros.plugins.RBDrawerPlugin
import com.landanor.RitchieBros.util.ClickDebouncer
import com.landanor.RitchieBros.util.isNullOrEmpty
import com.landanor.RitchieBros.views.CheckedScrollListener
import com.landanor.RitchieBros.views.EnabledChecker
import com.landanor.RitchieBros.views.StatusViewHandler
import java.util.Locale
import java.util.concurrent.Callable
import javax.inject.Inject

class CategoriesFragment : BaseFragment(), HomeView<Taxonomy.Category>, CategoryAdapter.ClickListener<CategoryViewModel>,
        Releasable {

    override fun getScreenName() = "industry"

    /**
     * Set by the injection in onCreate, so it must not be touched before onCreate has run.
     */
    @Inject
    lateinit var equipmentPresenter: HomePresenter

    @Inject
    lateinit var statusViewHandler: StatusViewHandler


    private lateinit var binding: ListProgressBinding
    private lateinit var adapter: CategoryAdapter
    private lateinit var itemDecorator: CategoryItemDecorator
    private lateinit var recyclerHelper: RecyclerViewReleaser
    /**
     * One debouncer is shared by every cell through the adapter, so throttling applies across all
     * items, not per item.
     */
    private val throttledOnClickHandler = ClickDebouncer()


    override fun onCreate(save: Bundle?) {
        super.onCreate(save)
        // Injection has to come before the next statement, which uses the injected
        // statusViewHandler.
        HomeComponent.newBuilder()
                .appComponent((requireContext().applicationContext as RBApp).component)
                .module(HomeModule(this, this))
                .build()
                .injectSlides(this)

        statusViewHandler.setIcon(StatusViewHandler.StatusIcon().setIconRes(R.drawable.no_category_equipment))
    }

    override fun getLifecycleOwner(): LifecycleOwner = this

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, save: Bundle?): View {
        binding = ListProgressBinding.inflate(inflater, parent, false)
        recyclerHelper = RecyclerViewReleaser(binding.list)

        adapter = CategoryAdapter(requireContext(), throttledOnClickHandler)
        // Each registered instance is stored by its type, and the adapter's onCreateViewHolder
        // later calls its createView to build holders of that type. This fragment is passed to the
        // category instance.
        adapter.registerViewModel(CategoryViewModel(Taxonomy.Category.getInstance("", "", "", 0), this))
        adapter.registerViewModel(HeaderViewModel("", "", ""))

        // Disables splitting touch events between children, so two grid cells cannot take one
        // multi-touch gesture at the same time.
        binding.list.isMotionEventSplittingEnabled = false
        // The layout manager and the decorator both use SPAN_COUNT, so their column math stays in
        // step.
        binding.list.layoutManager = createGridLayoutManager(SPAN_COUNT)

        itemDecorator = CategoryItemDecorator(requireActivity(), SPAN_COUNT)
        binding.list.addItemDecoration(itemDecorator)

        binding.list.adapter = adapter
        // The checker given to the scroll listener always reports enabled.
        binding.list.addOnScrollListener(CheckedScrollListener(AlwaysEnabled()))

        // The root name is set from the PARENT_ID argument before onStart starts the presenter.
        equipmentPresenter.setRootName(requireArguments().getString(PARENT_ID))

        ReleasableViewManager.register(this, binding.root)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding field outlives the view, so clearing the adapter drops the RecyclerView's
        // link to it.
        binding.list.adapter = null
    }

    override fun onStart() {
        super.onStart()

        equipmentPresenter.start()
    }

    override fun onStop() {
        super.onStop()

        equipmentPresenter.stop()
    }

    /**
     * Tracks the tap, then opens search results for the tapped category with the id path extended
     * by its name. At level 1 it tracks the parent id with the tapped name. Deeper, it walks up
     * with getParent(idList[1]) and then getParent(idList[0]), so that branch needs at least two
     * ids in the path.
     */
    override fun onItemClick(view: View, category: CategoryViewModel) {
        val args = requireArguments()
        val taxonomy = category.leaf

        // The !! relies on open having put this list in the arguments.
        val idList = args.getStringArrayList(PARENT_ID_LIST)!!
        val currentLevel = args.getInt(CURRENT_LEVEL)
        if (currentLevel == 1) {
            TrackingUtil.trackTaxonomy(args.getString(PARENT_ID), taxonomy.name)
        } else {
            TrackingUtil.trackTaxonomy(taxonomy.getParent(idList[1]).getParent(idList[0]).name, args.getString(PARENT_ID))
        }

        // Copies the list so that the fragment's own arguments stay unchanged. For example, path
        // ["A"] and tapped "B" give ["A", "B"], with "A" as the industry id.
        val parentIdList = ArrayList(idList)
        parentIdList.add(taxonomy.name)
        SearchResultsFragment()
                .withSearchSession(
                    SearchConfig().setParentIdList(parentIdList)
                        .setHeadIdAndCategory(args.getString(HEAD_ID)!!, taxonomy.name)
                        .setIndustryId(if (parentIdList.isNotEmpty()) parentIdList[0] else null)
                        .setSubCategoryList(taxonomy.childrenList)
                )

                .openEquipmentTab()
    }

    override fun showHeroShots(heroShots: List<HeroShotAdapter.HeroShot>, handler: Handler) {}

    /**
     * For example, three categories give four items: the header from the arguments first, then the
     * three categories in comparator order.
     */
    override fun showEquipment(head: Taxonomy.Head, categories: List<Taxonomy.Category>) {
        val items = ArrayList<CategoryItemViewModel>(categories.size + 1)
        items.add(HeaderViewModel(requireArguments().getString(PARENT_NAME),
                requireArguments().getString(PARENT_ID)!!,
                requireArguments().getString(PARENT_IMAGE_URL)))

        val categoryViewModels = ArrayList<CategoryViewModel>(categories.size)
        for (category in categories) {
            categoryViewModels.add(CategoryViewModel(category as Taxonomy.Category?, null))
        }
        // Sorts with CategoryComparator, so low-priority categories come last and the rest are
        // ordered by label, ignoring case.
        categoryViewModels.sortWith(Comparator(CategoryComparator))

        items.addAll(categoryViewModels)

        // With the same size, the items are compared pairwise with equals. They are assigned on
        // the first mismatch; if none differs, nothing is assigned. This skips the full
        // notifyDataSetChanged refresh when the presenter delivers the same data again.
        if (!isNullOrEmpty(adapter.items) && adapter.items.size == items.size) {
            for (i in 0 until items.size) {
                if (adapter.items[i] != items[i]) {
                    adapter.items = items
                    return
                }
            }
        } else {
            adapter.items = items
        }
    }

    override fun showUpcomingAuctions(appointments: List<Event>) {}

    override fun scheduleRefresh() {}

    /**
     * Despite its name, this shows the progress indicator, and hideEmptyState hides it.
     */
    override fun showEmptyState() {
        binding.progress.visibility = View.VISIBLE
    }

    override fun hideEmptyState() {
        binding.progress.visibility = View.GONE
    }

    override fun showContent() {
        statusViewHandler.hide()
    }

    override fun showError(apiException: ApiException) {
        // The retry action calls loadTaxonomy again. The Callable has to return a value, so it
        // returns null.
        statusViewHandler.showAction(
            StatusViewHandler.StatusAction(Callable {
                equipmentPresenter.loadTaxonomy()
                null
            }, DefaultMessageProvider().getMessage(requireContext(), apiException), getString(R.string.retry)),
                view as ViewGroup?
        )
    }

    override fun openNavigationDrawer() {} // no-op

    /**
     * Items whose isPlaceholder is true span every column; all others take one cell. The lookup
     * reads adapter.items at layout time, so it always follows the current list.
     */
    private fun createGridLayoutManager(spanCount: Int): GridLayoutManager {
        val delegate = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (adapter.items[position].isPlaceholder()) spanCount else 1
        }
        return GridLayoutManager(activity, spanCount).also{ (it.setSpanSizeLookup(delegate)) }
    }

    override fun release() {
        recyclerHelper.release()
    }

    override fun onHidden() {
        recyclerHelper.onHidden()
    }

    /**
     * Always reports enabled, so the scroll listener is never switched off.
     */
    private class AlwaysEnabled : EnabledChecker {
        private val enabled = true
        override fun isEnabled(): Boolean {
            return enabled
        }
    }

    // Low-priority categories are sorted after the others; otherwise by label, ignoring case
    private object CategoryComparator : (CategoryViewModel, CategoryViewModel) -> Int {
        /**
         * The low-priority test uses the name, while ordering uses the lowercased label. For
         * example, two normal items labelled "b" and "A" compare "b" to "a", which is positive, so
         * "A" sorts first.
         */
        override fun invoke(model1: CategoryViewModel, model2: CategoryViewModel): Int {
            val name1 = model1.leaf.name
            val label1 = model1.leaf.label
            val name2 = model2.leaf.name
            val label2 = model2.leaf.label
            if (isSpecialName(name1) && !isSpecialName(name2)) {
                return 1
            } else if (isSpecialName(name1) && isSpecialName(name2)) {
                return label1.lowercase(Locale.getDefault()).compareTo(label2.lowercase(Locale.getDefault()))
            } else if (!isSpecialName(name1) && isSpecialName(name2)) {
                return -1
            } else {
                return label1.lowercase(Locale.getDefault()).compareTo(label2.lowercase(Locale.getDefault()))
            }
        }
    }

    companion object {
        private val TAG = CategoriesFragment::class.java.simpleName
        const val PARENT_ID = "parent_id"
        const val PARENT_ID_LIST = "parent_id_list"
        const val PARENT_IMAGE_URL = "parent_image_url"
        const val PARENT_NAME = "parent_name"
        const val HEAD_ID = "head_id"
        private const val CURRENT_LEVEL = "current_level"
        /**
         * Two columns, shared by the grid layout manager and the item decorator.
         */
        private const val SPAN_COUNT = 2

        @JvmStatic
        fun open(headId: String, classification: Classification<*, *>, parentIdList: ArrayList<String>, currentLevel: Int) {
            val mainCategoriesFragment = CategoriesFragment()

            val args = Bundle()
            args.putString(HEAD_ID, headId)
            args.putString(PARENT_NAME, classification.label)
            args.putString(PARENT_ID, classification.name)
            args.putString(PARENT_IMAGE_URL, classification.imageUrl)
            args.putInt(CURRENT_LEVEL, currentLevel)

            var idList = parentIdList
            if (idList.size < currentLevel) {
                idList.add(classification.name)
            } else {
                idList[currentLevel - 1] = classification.name
                if (idList.size > currentLevel) {
                    idList = ArrayList(idList.subList(0, currentLevel))
                }
            }
            args.putStringArrayList(PARENT_ID_LIST, idList)
            mainCategoriesFragment.setArguments(args)
            // Shows the new fragment through the navigation plugin for the equipment tab.
            RBDrawerPlugin.singleton.getNavigationPlugin("tab__equipment").navigateToFragment(mainCategoriesFragment, HomeFragment.TAG, "")
        }

        private fun isSpecialName(name: String): Boolean = AppConfig.isLowPriorityCategory(name)
    }
}
