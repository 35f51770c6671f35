/*
 * Screen fragment that shows a scrollable list of auctions and acts as the view half of a
 * presenter. The presenter, status view, toast helper and error handler are injected in onCreate,
 * the views are bound and the list is wired up in onCreateView, and the presenter is started and
 * stopped with onStart and onStop. The presenter pushes results back through showAuctions,
 * showProgress, hideProgress, showError and showRegionFilter. Taps, swipe-to-refresh, header
 * clicks and dialog dismissal are forwarded to it. Errors appear as a toast when the list already
 * holds several items, and as a full-screen status with a retry action otherwise.
 */
package com.landanor.RitchieBros.auctions;

import auction.search.AuctionClickListener;
import auction.search.AuctionListAdapter;
import auction.search.AuctionsComponent;
import auction.search.AuctionsPresenter;
import auction.search.AuctionsView;
import auction.search.AuctionsViewModule;

import modal.AuctionItemListener;
import dialogs.RegionFacetDialogBuilder;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.api.ParsedHttpException;
import com.landanor.RitchieBros.api.datamodel.ApiErrorBody;
import app.push.ApiErrorHandler;
import app.push.BaseFragment;
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment;
import events.EventListItem;
import com.landanor.RitchieBros.fragments.subfacet.RegionFacetFragment;
import com.landanor.RitchieBros.models.ListItem;
import com.landanor.RitchieBros.search.data.Event;
import com.landanor.RitchieBros.util.ErrorReporter;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;
import com.landanor.RitchieBros.views.StatusViewHandler;
import com.landanor.RitchieBros.views.SubToolBar;
import com.landanor.RitchieBros.views.SubToolBarClickListener;
import scrolling.EndlessScrollListener;

import app.facet.RegionNestedCheckboxFacet;

import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.HttpException;

public class AuctionsFragment extends BaseFragment implements AuctionsView,
        SwipeRefreshLayout.OnRefreshListener, AuctionItemListener, AuctionClickListener, SubToolBarClickListener {
    public static final String TAG = AuctionsFragment.class.getSimpleName();

    @BindView(R.id.auctionListContainer)
    ViewGroup auctionListContainer;
    /**
     * Set by the component in onCreate, so it is null until then; the lifecycle and click
     * callbacks below call it.
     */
    AuctionsPresenter presenter;
    StatusViewHandler statusViewHandler;
    ToastNotificationBuilder messageHelper;
    ApiErrorHandler errorHandler;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Built at most once per instance in onCreate and then kept, so a later onCreate on the same
     * instance reuses it.
     */
    public AuctionsComponent component;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created anew in each onCreateView; showAuctions and showError read it to choose between
     * resetting or keeping the scroll position, and between a toast and a full-screen error.
     */
    public AuctionListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private SubToolBar subToolBar;
    /**
     * The listener currently attached to recyclerView, kept so that resetScrollListener can detach
     * it before adding a fresh one.
     */
    private EndlessScrollListener scrollListener;

    /**
     * Replaces the scroll listener with a new one that shows the sub toolbar on onShow and hides
     * it on onHide. Removing the old one first keeps a single listener attached, so the toolbar is
     * not toggled twice per scroll. Needs layoutManager and recyclerView from onCreateView.
     */
    private void resetScrollListener() {
        if (scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new EndlessScrollListener(layoutManager, 0) {
            @Override
            public void onShow() {
                if (subToolBar != null) {
                    subToolBar.show();
                }
            }

            @Override
            public void onHide() {
                if (subToolBar != null) {
                    subToolBar.hide();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Builds a region filter dialog whose content is a RegionFacetFragment bound to the given
     * facet; the screenLarge resource flag is passed to the dialog builder.
     */
    private void showRegionFacetDialog(RegionNestedCheckboxFacet regionFacet) {
        RegionFacetFragment fragment = new RegionFacetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_LAUNCH_TYPE", 1);
        fragment.setArguments(bundle);
        fragment.bindFacet(regionFacet);
        final boolean largeScreen = getResources().getBoolean(R.bool.screenLarge);
        BaseDialogFragment regionFacetDialogFragment = new RegionFacetDialogBuilder(largeScreen).build();
        regionFacetDialogFragment.setStyle(BaseDialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
        regionFacetDialogFragment.setTitle2(getString(R.string.region_filter_dialog_title));
        // The dialog is shown before the child is placed in it and before the host and listener
        // are set; as host, this fragment receives onDialogDismissed, and the child fragment is
        // registered among the dialog's listeners.
        regionFacetDialogFragment.show(getFragmentManager(), null);
        regionFacetDialogFragment.showChild(fragment, false);
        regionFacetDialogFragment.setHost(this);
        regionFacetDialogFragment.getListeners().add(fragment);
    }

    public static AuctionsFragment newInstance() {
        Bundle args = new Bundle();
        AuctionsFragment fragment = new AuctionsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Show Retry Status
     */
    private void showRetryStatus() {

        // Empty-list state: its action calls presenter.retry(), whereas the error state below
        // calls refresh().
        StatusViewHandler.StatusAction retryAction = new StatusViewHandler.StatusAction(new Callable() {
            @Override
            public Object call() throws Exception {
                ErrorReporter.log("Clicking Retry Button");
                presenter.retry();
                return null;
            }
        }, getActivity().getString(R.string.retry), getActivity().getString(R.string.status_noAuctions));

        statusViewHandler.showWithIcon(retryAction, R.drawable.icon_noauction, auctionListContainer);
    }

    /**
     * Display error message when cannot load any list
     *
     * @param throwable error
     */
    private void showErrorOnScreen(Throwable throwable) {
        // An HttpException whose body carries a positive first error code gets the message filled
        // with that code, so code 404 fills in "404". Other HttpExceptions and
        // InvalidAuctionListException get the generic load failure. Anything else, including
        // ParsedHttpException, falls through to the data retrieval error.
        String msg = null;
        if (throwable instanceof HttpException) {
            ApiErrorBody error = ApiErrorBody.fromException((HttpException) throwable);
            if (error != null && error.getFirstErrorCode() > 0) {
                msg = getActivity().getString(R.string.status_failedToLoadListById, String.valueOf(error.getFirstErrorCode()));
            } else {
                msg = getActivity().getString(R.string.status_failedToLoadList);
            }
        }
        if (throwable instanceof InvalidAuctionListException) {
            msg = getActivity().getString(R.string.status_failedToLoadList);
        }
        if (msg == null) {
            msg = getActivity().getString(R.string.status_dataRetrievalError);
        }
        StatusViewHandler.StatusAction retryAction = new StatusViewHandler.StatusAction(new Callable() {
            @Override
            public Object call() throws Exception {
                ErrorReporter.log("Clicking Retry Button");
                presenter.refresh();
                return null;
            }
        }, msg, getActivity().getString(R.string.action_refresh));
        statusViewHandler.showAction(retryAction, auctionListContainer);
    }


    /**
     * Display error message when can load the remainders
     *
     * @param throwable error
     */
    private void showErrorToast(Throwable throwable) {
        // Chooses the message the same way as showErrorOnScreen, except that ParsedHttpException
        // goes to the error handler instead of a toast; every toast passes "warning".
        if (throwable instanceof HttpException) {
            ApiErrorBody error = ApiErrorBody.fromException((HttpException) throwable);
            String msg;
            if (error != null && error.getFirstErrorCode() > 0) {
                msg = getActivity().getString(R.string.status_failedToLoadListById, String.valueOf(error.getFirstErrorCode()));
                messageHelper.show(msg, "warning");
            } else {
                messageHelper.show(getActivity().getString(R.string.status_failedToLoadList), "warning");
            }
        } else if (throwable instanceof ParsedHttpException) {
            errorHandler.handleThrowable(throwable);
        } else if (throwable instanceof InvalidAuctionListException) {
            messageHelper.show(getActivity().getString(R.string.status_failedToLoadList), "warning");
        } else {
            messageHelper.show(getActivity().getString(R.string.status_dataRetrievalError), "warning");
        }
    }

    @Override
    public void showRegionFilter(RegionNestedCheckboxFacet regionFacet) {
        showRegionFacetDialog(regionFacet);
    }

    @Override
    public void onDialogDismissed(BaseDialogFragment dialogFragment) {
        presenter.onDialogDismissed();
    }

    @Override
    public String getScreenName() {
        return "auction-calendar";
    }

    /**
     * Clears both the spinner and the swipe-to-refresh indicator; the null checks let it run
     * before the views are bound or after they are cleared.
     */
    @Override
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showProgress() {
        // The spinner only appears when nothing is listed yet, so reloading a filled list does not
        // cover it with the spinner.
        if (adapter == null || adapter.getItemCount() == 0) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showAuctions(List<ListItem> list, final int recentlyViewedPosition) {
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            showRetryStatus();
            resetScrollListener();

            recyclerView.getLayoutManager().scrollToPosition(0);
        } else {
            if (!adapter.isSameAuctionList(list)) {
                resetScrollListener();
                recyclerView.getLayoutManager().scrollToPosition(0);
            } else {
                Parcelable listState = recyclerView.getLayoutManager().onSaveInstanceState();
                recyclerView.getLayoutManager().onRestoreInstanceState(listState);
            }
        }
        if (adapter != null) {
            adapter.updateItems(list, recentlyViewedPosition);
        }
    }

    @Override
    public void showError(Throwable throwable) {
        if (adapter != null && adapter.getHasMultipleItems()) {
            showErrorToast(throwable);
            ErrorReporter.log("Displaying Error on Toast");
        } else {
            showErrorOnScreen(throwable);
            ErrorReporter.log("Displaying Error on Screen");
        }
        if (throwable instanceof InvalidAuctionListException) {
            ErrorReporter.logException(throwable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (component == null) {
            component = DaggerAuctionsComponent.builder()
                    .appComponent(((RBApp) getActivity().getApplicationContext()).getComponent())
                    .fragmentModule(new AuctionsViewModule(this, this))
                    .build();
        }

        component.injectMembers(this);
        statusViewHandler.setIcon(new StatusViewHandler.StatusIcon().setIconRes(R.drawable.logocircle));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.auction_list_fragment, container, false);
        // ButterKnife must bind the views before recyclerView and swipeRefreshLayout are used
        // below.
        ButterKnife.bind(this, root);
        // The sub toolbar is added in code as the root's last child, and its clicks come back
        // through onHeaderClicked.
        subToolBar = new SubToolBar(getActivity());
        subToolBar.setSubToolBarOnClick(this);
        root.addView(subToolBar);
        // A new layout manager and adapter are made for each view; resetScrollListener later
        // builds its listener from this layoutManager.
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new AuctionListAdapter(recyclerView.getContext(), this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void onAuctionClicked(EventListItem eventListItem) {
        // A null item is ignored; otherwise the item's event is passed on so its details can open.
        if (eventListItem != null) {
            Event event = eventListItem.getEvent();
            ErrorReporter.log("Auction Details from Auction List: " + event.getEventThumbnail());
            presenter.openAuctionDetails(event);
        }
    }

    @Override
    public void hideStatus() {
        statusViewHandler.hide();
    }

    @Override
    public void onRefresh() {

        // Swipe-to-refresh reloads through presenter.refresh(); the guard skips it if injection or
        // binding has not yet happened.
        if (presenter != null && swipeRefreshLayout != null) {
            presenter.refresh();
        }
    }

    @Override
    public void onHeaderClicked() {
        presenter.onHeaderClicked();
    }
}
