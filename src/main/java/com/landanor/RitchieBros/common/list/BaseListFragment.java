/*
 * Base fragment for paged lists: it inflates a recycler view with progress bar, swipe-refresh
 * layout and overlay, and takes the layout manager, adapter, scroll and refresh listeners and
 * status handler from subclass factory methods. The adapter's footer row tracks paging:
 * showLoadingState and showError change its state and refresh the row at index items.size(). Load
 * errors go to a DataLoader that shows a status view whose retry action calls onDataLoaded, and
 * that hides progress. statusViewHandler and loader are built once and survive view recreation,
 * while adapter and layout manager are recreated with each view.
 */
package com.landanor.RitchieBros.common.list;

import base.BasePresenter;

import app.auth.UserSessionManager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.network.ApiException;
import com.landanor.RitchieBros.search.view.WorkingSwipeRefreshLayout;
import com.landanor.RitchieBros.util.ListDividerDecoration;
import com.landanor.RitchieBros.views.StatusViewHandler;

import java.util.Collections;
import java.util.Set;

import errors.Callback;
import app.network.errors.ErrorDisplayHandler;
import app.network.errors.ExceptionHandler;
import app.network.errors.MessageProvider;
import app.network.errors.StatusViewDisplay;
import app.network.errors.StatusViewErrorHandler;

import app.list.PagingScrollListener;

import app.push.BaseFragment;

/**
 * Provides base implementation for {@link BaseFragment} with a list.  This
 * covers a base list adapter, list view, progress bar, swipe refresh view and relative
 * configuration settings used in this app.
 *
 * @param <T> the list adapter class content.
 * @param <S> the data content used in the adapter class.
 * @param <P> the second type argument of {@link BasePresenter}.
 */
public abstract class BaseListFragment<T extends EndlessAdapter<S>, S, P> extends BaseFragment
        implements BasePresenter<S, P>, View.OnClickListener {

    @BindView(R.id.list_view) protected RecyclerView listView;
    @BindView(R.id.extra_details_view) protected ViewGroup extraDetailsView;
    @BindView(R.id.progress_bar) protected ProgressBar progressBar;
    @BindView(R.id.search_result_swipe_refresh) protected WorkingSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.backgroundTransparentView) protected View backgroundTransparentView;
    protected LinearLayoutManager layoutManager;
    /**
     * Created in the first onCreateView and then reused; stopLoading and getExceptionHandler need
     * it non-null.
     */
    protected DataLoader loader;
    protected StatusViewHandler statusViewHandler;
    protected PagingScrollListener scrollListener;
    /**
     * Only stopLoading writes this here, setting it false; setting it true is left to subclasses.
     */
    protected boolean loading;
    /**
     * Read only when the loader is first built, so it must be set through setLoadListener before
     * the first onCreateView; later changes do not reach an existing loader.
     */
    protected UserSessionManager loadListener;
    protected T adapter;
    private Unbinder unbinder;

    /**
     * Error handler whose status view shows an action button labelled by actionStringRes that runs
     * onClickAction, plus an added action that runs onLoadError.
     */
    public static class DataLoader extends ErrorDisplayHandler {
        public DataLoader(@NonNull final Context context,
                          @NonNull final String screenName,
                          @NonNull final MessageProvider messageProvider,
                          @StringRes final int actionStringRes,
                          @NonNull final StatusViewDisplay statusViewDisplay,
                          @NonNull final Callback onClickAction,
                          @NonNull final Callback onLoadError,
                          @NonNull final UserSessionManager loadListener) {
            super(context,
                    new StatusViewErrorHandler(screenName, messageProvider, statusViewDisplay,
                            onClickAction, actionStringRes, null),
                    loadListener);

            // The added action ignores the handler and exception, runs onLoadError and yields an
            // empty set.
            addAction((handler, exception) -> handleLoadError(onLoadError, handler, exception));
        }

        private static Set handleLoadError(@NonNull final Callback onLoadError,
                                          @SuppressWarnings("unused") @NonNull final ExceptionHandler toExceptionHandler,
                                          @NonNull final ApiException exception) {
            onLoadError.invoke();
            return Collections.emptySet();
        }
    }

    /**
     * Returns the same low-connection text for any ApiException, so the message never depends on
     * the failure.
     */
    private static String getErrorMessage(@NonNull final Context context,
                                          @SuppressWarnings("unused") @NonNull final ApiException exception) {
        return context.getString(R.string.low_connection_error_message);
    }

    @Override
    public void showError() {
        // The footer sits at position items.size(); with 20 items, row 20 becomes the error view,
        // whose click calls onRetryClicked.
        adapter.setLoadState(EndlessAdapter.LoadState.ERROR);
        adapter.notifyItemChanged(adapter.getItems().size());
    }

    @Override
    public void showProgress(final Boolean refresh) {
        // The full-screen bar appears only for an empty list or a refresh: 0 items with refresh
        // false shows it, 15 items with refresh false leaves it hidden. refresh is unboxed here,
        // so null throws.
        if (progressBar.getVisibility() != View.VISIBLE) {
            if (adapter.getItems().size() == 0 || refresh) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        // The transparent overlay covers the list only during a refresh.
        if (refresh && backgroundTransparentView.getVisibility() != View.VISIBLE) {
            backgroundTransparentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the footer at position items.size() into the loading view; the same row index as
     * showError.
     */
    public void showLoadingState() {
        adapter.setLoadState(EndlessAdapter.LoadState.LOADING);
        adapter.notifyItemChanged(adapter.getItems().size());
    }

    /**
     * Returns an item decoration.
     *
     * @return Can return {@code null} to skip adding an item decoration to the base
     * recycler view.
     */
    @Nullable public RecyclerView.ItemDecoration createItemDecoration() {
        // Uses getActivity, so it must run while attached, as it does from onCreateView.
        final Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.divider);
        return new ListDividerDecoration(drawable, true, false);
    }

    /**
     * Only switches the footer to loading; fetching the page again is up to a subclass override.
     */
    public void onRetryClicked() {
        showLoadingState();
    }

    /**
     * Hides all progress indicators currently shown when loading
     */
    @Override
    public void hideProgress() {
        // GONE also removes the views from layout, unlike INVISIBLE.
        if (progressBar.getVisibility() != View.GONE) {
            progressBar.setVisibility(View.GONE);
        }

        if (backgroundTransparentView.getVisibility() != View.GONE) {
            backgroundTransparentView.setVisibility(View.GONE);
        }
    }

    public void setLoadListener(UserSessionManager loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Resets the loader's display and sets loading state to false
     */
    @Override
    public void stopLoading() {
        // Needs the loader, so this only works after the first onCreateView.
        loader.resetDisplay();
        loading = false;
    }

    @Override
    public ExceptionHandler getExceptionHandler() {
        return loader;
    }

    @Override
    public void onClick(final View view) {
        // Any click routed to this fragment counts as a retry; the adapter sets it on the error
        // row.
        onRetryClicked();
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Subclasses decide; the new manager replaces the old one on the existing list.
        if (shouldResetLayoutManager()) {
            layoutManager = createLayoutManager();
            listView.setLayoutManager(layoutManager);
        }
    }

    @CallSuper
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads annotated fragment arguments into fields, which is why overriders must call super.
        FragmentArgs.inject(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Kept across view recreation; only its parent group is set again below.
        if (statusViewHandler == null) {
            statusViewHandler = createStatusViewHandler();
        }
        final View view = inflater.inflate(R.layout.fragment_recycler_view_layout, container, false);
        // Binding must come before any use of the view fields that follow.
        unbinder = ButterKnife.bind(this, view);

        // Pull-to-refresh stays off until a subclass enables it.
        swipeRefreshLayout.setEnabled(false);
        adapter = createAdapter();
        // The retry listener is set before the adapter is attached so an error row bound at once
        // already has it.
        adapter.setRetryClickListener(this);
        layoutManager = createLayoutManager();
        //noinspection ConstantConditions
        listView.setLayoutManager(layoutManager);
        listView.setMotionEventSplittingEnabled(false);
        // A null decoration means no divider is added.
        final RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
        if (itemDecoration != null) {
            listView.addItemDecoration(itemDecoration);
        }
        scrollListener = createScrollListener();
        listView.addOnScrollListener(scrollListener);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(createRefreshListener());
        // The status view goes inside this root view; the link is cleared in onDestroyView.
        statusViewHandler.setParentGroup((ViewGroup) view);

        // Built once with the status handler, onDataLoaded as retry action and hideProgress as
        // error callback; a recreated view keeps this loader.
        if (loader == null) {
            loader = new DataLoader(requireContext(), getScreenName(), BaseListFragment::getErrorMessage,
                    R.string.tryAgain, statusViewHandler,
                    this::onDataLoaded,
                    this::hideProgress,
                    loadListener
            );
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops the adapter and status parent references to the old view before the bindings are
        // cleared.
        listView.setAdapter(null);
        statusViewHandler.setParentGroup(null);
        unbinder.unbind();
        super.onDestroyView();
    }

    public abstract LinearLayoutManager createLayoutManager();

    public abstract T createAdapter();

    /**
     * Added to the list once per created view.
     */
    public abstract PagingScrollListener createScrollListener();

    public abstract SwipeRefreshLayout.OnRefreshListener createRefreshListener();

    public abstract StatusViewHandler createStatusViewHandler();

    /**
     * Checked on every configuration change to decide whether to rebuild the layout manager.
     */
    public abstract boolean shouldResetLayoutManager();

    /**
     * Runs as the status view's retry action.
     */
    public abstract void onDataLoaded();
}
