/*
 * Shows a horizontally scrolling list of category options as one row of the search results. bind()
 * hands the view model's option list to an inner adapter, shows or hides the separator, and
 * restores the inner scroll position. Each time an inner item is recycled, that position is saved
 * back into the view model, so the view model carries scroll state across rebinds of the outer
 * row. Inner item holders pass taps through a ThrottledClickBinder to the SearchFilterListener,
 * and release/onHidden calls are forwarded to a RecyclerViewReleaser.
 */
package com.landanor.RitchieBros.search.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.util.ClickDebouncer
import com.landanor.RitchieBros.util.disableRecycling
import com.landanor.RitchieBros.views.FixedRatioRoundedImageView
import com.landanor.RitchieBros.views.ViewUtils
import com.landanor.RitchieBros.views.inflate
import app.search2.SearchFilterListener
import app.search2.SearchFilterOption
import app.search2.SearchItemViewHolder
import app.search2.halfPlaceholder
import app.di.RecyclerViewReleaser
import app.di.Releasable
import app.di.ThrottledClickBinder

class CategorySuggestionViewHolder(
    itemView: View,
    private val context: Context,
    clickListener: SearchFilterListener,
    private val throttledOnClickHandler: ClickDebouncer
) : SearchItemViewHolder(itemView), Releasable {

    /**
     * The same instance is set as the inner RecyclerView's layout manager, so restoring state on
     * it moves the visible list.
     */
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    /**
     * Set in bind(); the inner adapter writes saved state into it, so bind must run before any
     * inner item is recycled.
     */
    private lateinit var searchViewModel: CategorySuggestionViewModel

    /**
     * Lazy because recyclerView is only assigned once ButterKnife.bind runs in init; building the
     * releaser eagerly would read the view before binding.
     */
    private val helper: RecyclerViewReleaser
            by lazy { RecyclerViewReleaser(recyclerView) }

    private val adapter = object : RecyclerView.Adapter<CategoryItemHolder>() {
        var items: List<SearchFilterOption> = ArrayList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryItemHolder {
            return CategoryItemHolder(
                context.inflate(R.layout.item_category, parent),
                clickListener
            )
        }

        override fun onBindViewHolder(viewHolder: CategoryItemHolder, position: Int) {
            viewHolder.bind(
                ThrottledClickBinder(position, throttledOnClickHandler),
                items[position]
            )
        }

        override fun onViewRecycled(holder: CategoryItemHolder) {
            // Saves the current scroll position on every inner recycle so the next bind of this
            // row can restore it.
            searchViewModel.savedState = recyclerView.layoutManager!!.onSaveInstanceState()
            // Clears the old picture so a reused inner item does not show the previous category's
            // image.
            holder.image.setImageResource(0)
        }

        override fun getItemCount(): Int {
            return this.items.size
        }
    }

    @BindView(R.id.category_separator)
    lateinit var separator: View

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView


    init {
        ButterKnife.bind(this, itemView)

        val recyclerView = this.recyclerView
        recyclerView.disableRecycling()
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(SpacingItemDecoration(recyclerView.context))
        recyclerView.adapter = adapter
    }

    /**
     * Adds horizontal gaps between inner items: half spacing on each side of a normal item and
     * full spacing at the outer edges. With a 33 px dimension, edgeSpacing is 33 and integer
     * division gives halfSpacing 16.
     */
    class SpacingItemDecoration constructor(context: Context) : RecyclerView.ItemDecoration() {
        private val edgeSpacing: Int
        private val halfSpacing: Int

        init {
            val resources = context.resources
            edgeSpacing = resources.getDimension(R.dimen.xxxxl).toInt()
            halfSpacing = edgeSpacing / 2
        }

        override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)

            // Half spacing on both sides of every item, full spacing at the list edges
            rect.left = halfSpacing
            rect.right = halfSpacing

            // When the list holds one item, position 0 takes this branch, so it gets the edge
            // spacing on the left and half spacing on the right.
            if (position == 0) {
                rect.left = edgeSpacing

            } else if (position == parent.adapter!!.itemCount - 1) {
                rect.right = edgeSpacing
            }
        }
    }

    override fun bind(metadata: AuctionSearchMetadata, viewModel: SearchResultsAdapter.ResultViewModel) {
        searchViewModel = viewModel as CategorySuggestionViewModel

        adapter.items = searchViewModel.list
        // The whole list is replaced, so the adapter is told that every item changed.
        adapter.notifyDataSetChanged()

        if (searchViewModel.isShown) {
            ViewUtils.show(separator)
        } else {
            ViewUtils.hide(separator)
        }

        val state = searchViewModel.savedState
        // Without saved state the layout manager keeps whatever position it already had.
        if (state != null) {
            layoutManager.onRestoreInstanceState(state)
        }
    }

    override fun release() {
        helper.release()
    }

    override fun onHidden() {
        helper.onHidden()
    }

    /**
     * One tappable category tile with a title and an image. Any tap on the image, the title or the
     * whole item ends up in onFilterSelected with the option bound last.
     */
    class CategoryItemHolder(itemView: View, private val clickListener: SearchFilterListener) : RecyclerView.ViewHolder(itemView), View.OnClickListener, Releasable {

        private lateinit var item: SearchFilterOption

        /**
         * Nullable so the generated binding can clear it on unbind; use title for non-null access.
         */
        @BindView(R.id.category_title)
        var titleView: TextView? = null

        @BindView(R.id.category_image)
        var imageView: FixedRatioRoundedImageView? = null

        val image: FixedRatioRoundedImageView
            get() = imageView ?: throw UninitializedPropertyAccessException("lateinit property image has not been initialized")

        val title: TextView
            get() = titleView ?: throw UninitializedPropertyAccessException("lateinit property title has not been initialized")

        init {
            ButterKnife.bind(this, itemView)
            image.setOnClickListener(this)
        }

        /**
         * Stores the option for onClick, sets content descriptions from the current layout
         * position (position 2 gives "category.2.title" and "category.2.image"), and loads the
         * image only when the option's label is non-null.
         */
        fun bind(config: ThrottledClickBinder, categoryItem: SearchFilterOption) {
            this.item = categoryItem

            title.contentDescription = "category.".plus(layoutPosition).plus(".title")
            title.text = this.item.name

            image.contentDescription = "category.".plus(layoutPosition).plus(".image")
            val imageUrl = this.item.label
            imageUrl?.let {
                image.setImageUrl(imageUrl, placeholder)
            }

            // Title and item view go through the throttled binder, while the image keeps the plain
            // listener set in init.
            config.setOnClickListener(title, this)
            config.setOnClickListener(itemView, this)
        }

        override fun onClick(view: View) {
            clickListener.onFilterSelected(item)
        }


        override fun release() {
            image.release()
        }

        override fun onHidden() {
            image.onHidden()
        }

        internal companion object {
            /**
             * Shared by every tile and created once, when the companion is first used.
             */
            private val placeholder = halfPlaceholder()
        }

    }

}
