/*
 * Shows the live-auction rings as a RecyclerView list built from three FastAdapter sections: a
 * progress header at position 0, one RingItem per entry in BiddingViewPlugin.availableRings, then
 * a footer. Ring data, the current ring and sale details live in static fields of
 * BiddingViewPlugin that the other bidding screens share. While the screen is visible, local
 * broadcasts and bidding-bus events either redraw the rows or load them for the first time.
 * Tapping a ring broadcasts the switch, opens BiddingCurrentFragment and turns off free selection.
 * onCreate must run before onCreateView, because the view setup reads biddingPlugin.
 */
package app.live.auction;

import com.landanor.RitchieBros.R;
import com.mikepenz.fastadapter.FastAdapter;

import com.mikepenz.fastadapter.items.AbstractItem;

import app.bidding.BaseScreen;
import bidding.ChoiceGroupEvent;
import bidding.CountHolder;
import app.events.RingInfoUpdateEvent;
import bidding.StatusRegistry;
import bidding.ValueHolder;
import app.search.SearchViewModel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.bidding.BiddingBarController;
import com.landanor.RitchieBros.fragments.BiddingCurrentFragment;
import com.landanor.RitchieBros.models.bidding.Incoming.Ring;
import com.landanor.RitchieBros.models.bidding.Incoming.RingInfoUpdate;
import com.landanor.RitchieBros.models.bidding.Incoming.SoldAmount;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;
import com.landanor.RitchieBros.views.ProgressItem;
import com.landanor.RitchieBros.views.RingFooterItem;
import com.landanor.RitchieBros.views.RingItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class LiveRingsFragment extends BaseScreen {
    public static final String TAG = "c";
    /**
     * Local broadcast action that ringInfoReceiver listens for while the screen is visible.
     */
    public static String updateRingAction = "updateRingComplete";
    RecyclerView recyclerView;
    BiddingViewPlugin biddingPlugin;
    FastAdapter adapter;
    com.mikepenz.fastadapter.adapters.ItemAdapter<AbstractItem> ringSection;
    com.mikepenz.fastadapter.adapters.ItemAdapter<RingFooterItem> footerSection;
    com.mikepenz.fastadapter.adapters.ItemAdapter<ProgressItem> headerSection;
    RingFooterItem footerItem;
    /**
     * Starts true and becomes false after a ring is tapped; from then on loadRings asks the plugin
     * which ring is selected instead of leaving every row unselected.
     */
    private boolean ringsSelectable = true;
    /**
     * Set to false only in onDestroy, so getScreenName reports the loading name for as long as the
     * fragment exists.
     */
    private boolean loading = true;

    private androidx.fragment.app.FragmentManager.OnBackStackChangedListener backStackListener = new androidx.fragment.app.FragmentManager.OnBackStackChangedListener() {

        @Override
        public void onBackStackChanged() {
            // The controller is a static that may be null, and titles are refreshed only when it
            // exists.
            if (BiddingBarController.instance != null)
                BiddingBarController.instance.updateTitles();
        }
    };
    private BroadcastReceiver ringsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Rings are built only when ringSection.getAdapterItemCount() is not positive. Otherwise the existing
            // rows are only redrawn.
            if (ringSection.getAdapterItemCount() > 0)
                adapter.notifyDataSetChanged();
            else {
                loadRings();
                BiddingViewPlugin.instance.biddingController.barController.updateTitles();
            }
        }
    };
    /**
     * Copies fresh Ring objects onto the rows whose ringNumber matches, comparing every available
     * ring with every row, so the work grows with rings times rows.
     */
    private BroadcastReceiver ringInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BiddingViewPlugin.availableRings != null && BiddingViewPlugin.availableRings.size() > 0 && ringSection != null && ringSection.getAdapterItems() != null && ringSection.getAdapterItems().size() > 0) {
                for (int i = 0; i < BiddingViewPlugin.availableRings.size(); i++)
                {
                    Ring ring = BiddingViewPlugin.availableRings.get(i);

                    for (int j = 0; j < ringSection.getAdapterItems().size(); j++)
                    {
                        AbstractItem item = ringSection.getAdapterItem(j);
                        if (item instanceof RingItem && ((RingItem) item).getRing().ringNumber == ring.ringNumber)
                        {
                            ((RingItem) item).setRing(ring);
                        }
                    }
                }
            }
            // Runs even when the guard fails, so an empty or missing ring list still triggers a
            // redraw.
            adapter.notifyAdapterDataSetChanged();
        }
    };
    private SearchViewModel viewModel;

    @Override
    public String getScreenName() {
        if (loading) return "live-auction-loading";
        else return "live-auction-rings";
    }

    @Override
    public String getScreenName2() {
        return "live-auction-rings";
    }

    @Override
    public String getTitle() {
        if (BiddingViewPlugin.currentRing != null) {
            // The info is looked up by the current ring's eventId; if there is no current ring or
            // no info, the method returns null.
            RingInfoUpdate ringInfo = BiddingViewPlugin.ringInfoUpdates.get(BiddingViewPlugin.currentRing.eventId);
            if (ringInfo != null) {
                // Ring number 3 becomes the string "3" in the first resource, the run name fills
                // the second, and the two are joined by " - ".
                return getString(R.string.livecurrent_title, "" + BiddingViewPlugin.currentRing.ringNumber) + " - " + getString(R.string.bidding_run, ringInfo.runname);
            }
        }
        return null;
    }

    @Override
    public String getSubtitle() {
        if (BiddingViewPlugin.currentAttend != null)
            return BiddingViewPlugin.currentAttend.saleLocation;
        else
            return null;
    }

    @Override
    public boolean hasMenu() {
        return true;
    }

    @Override
    public void onScreenVisible() {
        getFragmentManager().addOnBackStackChangedListener(backStackListener);
        // The same ringsReceiver is registered under five actions, and the single
        // unregisterReceiver call in onScreenHidden removes all of them at once.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(ringsReceiver, new IntentFilter("allRingsLoadedNotification"));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(ringsReceiver, new IntentFilter("RingsInfoUpdateNotification"));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(ringsReceiver, new IntentFilter("SetAskPriceLabelNotification"));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(ringsReceiver, new IntentFilter("SessionHealthNotification"));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(ringsReceiver, new IntentFilter(SoldAmount.notificationName));
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).registerReceiver(ringInfoReceiver, new IntentFilter(updateRingAction));
        biddingPlugin.registerToBiddingBus(this);
    }

    @Override
    public void onScreenHidden() {
        getFragmentManager().removeOnBackStackChangedListener(backStackListener);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(ringsReceiver);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(ringInfoReceiver);
        biddingPlugin.unregisterFromBiddingBus(this);
    }

    /**
     * Appends one row per available ring without removing existing rows. In this class it runs
     * only on a newly created ringSection, or from ringsReceiver when the section has no items, so
     * rows are not doubled.
     */
    void loadRings() {
        for (int i = 0; i < BiddingViewPlugin.availableRings.size(); i++) {
            Ring ring = BiddingViewPlugin.availableRings.get(i);

            boolean isEnabled = false;
            // While rings are selectable every row starts unselected; once a ring has been tapped,
            // the plugin decides which row shows as selected.
            if (!ringsSelectable)
                isEnabled = BiddingViewPlugin.instance.isSelectedRing(ring);

            RingItem ringItem = new RingItem()
                    .setRing(ring)
                    .setSelected(isEnabled)
                    .setRingIndex(i);

            // The sticky StatusRegistry holds the latest status text for each eventId; when none
            // has been posted, the row keeps its default state.
            StatusRegistry match = this.biddingPlugin.getBiddingBus().getStickyEvent(StatusRegistry.class);
            if(match!=null){
                String statusMessage = match.getMessages().get(ringItem.ring.eventId);
                ringItem.setState(statusMessage);
            }

            // positions are offset by one for the header item
            this.ringSection.add(i + 1, new RingItem[]{ringItem});
        }
        // Sale event details are requested again after every load.
        refreshSaleEventDetails();
    }

    private void refreshSaleEventDetails() {
        String saleEventID = BiddingViewPlugin.instance.saleEventGUID;
        // Skipped when no sale event GUID is set or the GUID is empty.
        if (saleEventID != null && !saleEventID.isEmpty())
            BiddingViewPlugin.instance.getSaleEventDetails(viewModel, BiddingViewPlugin.instance.saleEventGUID);
    }

    public int indexOfRing(String eventId) {
        // Returns a position inside ringSection, not the global adapter position, or -1 when no
        // row has that eventId. Every item is cast to RingItem, so the section must hold only ring
        // rows.
        for (int i = 0; i < ringSection.getAdapterItemCount(); i++) {
            if (((RingItem)ringSection.getAdapterItem(i)).ring.eventId.equals(eventId))
                return i;
        }
        return -1;
    }

    @Override
    public void onReady() {
        this.biddingPlugin.hideBar(100);
    }

    public boolean isRingsSelectable() {
        return ringsSelectable;
    }

    public void setFooterText(String text) {
        if (footerItem != null)
            footerItem.setFooterText(text);
    }

    public void setRingsSelectable(boolean ringsSelectable) {
        this.ringsSelectable = ringsSelectable;
    }

    void reloadRings() {
        loadRings();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebinds ButterKnife view bindings against recyclerView after returning from another
        // activity.
        ButterKnife.bind(this, recyclerView);
    }

    /**
     * Because it is sticky, the most recent ChoiceGroupEvent is delivered as soon as this
     * subscriber registers, which forces a full redraw.
     */
    @org.greenrobot.eventbus.Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChoiceGroupUpdated(ChoiceGroupEvent event) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because onCreateView uses it for the footer and the click handler.
        biddingPlugin = BiddingViewPlugin.instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_bidding_rings, container, false);
        androidx.recyclerview.widget.LinearLayoutManager layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(getActivity());
        this.viewModel = new ViewModelProvider(this).get(SearchViewModel.class);
        this.viewModel = this.viewModel.initFromComponent(RBApp.instance.getComponent());
        recyclerView.setLayoutManager(layoutManager);
        ringSection = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();
        footerSection = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();
        headerSection = new com.mikepenz.fastadapter.adapters.ItemAdapter<>();
        // Section order fixes the global positions: header at 0, rings from 1, and the footer
        // after the last ring.
        adapter = FastAdapter.with(new ArrayList<com.mikepenz.fastadapter.adapters.ItemAdapter>() {{
            add(headerSection);
            add(ringSection);
            add(footerSection);
        }});
        adapter.setHasStableIds(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter.withOnClickListener(new com.mikepenz.fastadapter.listeners.OnClickListener() {
            @Override
            public boolean onClick(View v, com.mikepenz.fastadapter.IAdapter adapter, com.mikepenz.fastadapter.IItem item, int position) {
                // Taps on the header or footer do nothing, as do taps while no rings are loaded;
                // the handler still returns true, so every click is consumed.
                if (item instanceof RingItem && BiddingViewPlugin.availableRings.size() > 0) {
                    clearRingSelection();
                    RingItem ringItem = (RingItem) item;
                    ringItem.setSelected(true);
                    Intent intent = new Intent("switchRingNotification");
                    // The header takes global position 0, so a tap at position 3 picks ring index
                    // 2, that is availableRings.get(2).
                    int ringIndex = position - 1;
                    intent.putExtra("switchRingInfo", ringIndex);
                    // sendBroadcastSync runs the matching receivers before it returns, so the ring
                    // switch is handled before the fragment transaction below is queued.
                    androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(intent);

                    getFragmentManager().beginTransaction()
                            .replace(R.id.auction_fragment_placeholder,  new BiddingCurrentFragment())
                            .addToBackStack(BiddingCurrentFragment.TAG)
                            .commit();

                    LiveRingsFragment.this.adapter.notifyDataSetChanged();

                    // Posts nothing when the index is past the end of the current ring list.
                    if (BiddingViewPlugin.availableRings != null && BiddingViewPlugin.availableRings.size() > ringIndex) {
                        Ring ring = BiddingViewPlugin.availableRings.get(ringIndex);

                        biddingPlugin.getBiddingBus().post(new ValueHolder(ring.eventId));
                    }

                    if (biddingPlugin.biddingController != null
                            && biddingPlugin.biddingController.barController != null) {
                        biddingPlugin.biddingController.barController.setCurrentEventId(ringItem.ring.eventId);
                    }
                    // From now on loadRings takes the selection from the plugin rather than
                    // clearing it.
                    setRingsSelectable(false);
                }
                return true;
            }
        });
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // As RecyclerView recycles each ring row, its lot image is released; other row types are
        // ignored.
        recyclerView.setRecyclerListener(viewHolder -> releaseViewHolder(viewHolder));
        headerSection.add(new ProgressItem());
        footerItem = new RingFooterItem().withRingSource(biddingPlugin.getBiddingBus());
        // The footer text is set only when talUrl is known.
        if (BiddingViewPlugin.talUrl != null)
            footerItem.setFooterText(BiddingViewPlugin.talUrl);
        footerSection.add(new RingFooterItem[]{this.footerItem});
        // ringSection is new and empty here, so this fills it once.
        reloadRings();
        return recyclerView;
    }

    private static void releaseViewHolder(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof RingItem.RingViewHolder)
            ((RingItem.RingViewHolder) viewHolder).clearLotImage();
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy, so the screen name switches to the rings name as the
        // fragment goes away.
        loading = false;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSaleEventDetails();
        // Titles and the bidding view are refreshed on every resume, after the sale details are
        // requested.
        BiddingViewPlugin.instance.biddingController.barController.updateTitles();
        BiddingViewPlugin.instance.notifyBiddingViewChanged(2);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onRingInfoUpdateEvent(RingInfoUpdateEvent event) {
        final int index = indexOfRing(event.getEventId());
        // Events whose eventId has no row are ignored.
        if (index != -1) {
            ((RingItem) ringSection.getAdapterItem(index)).setState(event.getMessage());
            adapter.notifyDataSetChanged();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void selectRing(CountHolder holder) {
        ((RingItem) ringSection.getAdapterItem(holder.getCount())).setSelected(true);
        adapter.notifyAdapterDataSetChanged();
    }

    /**
     * Runs before the tapped ring is marked selected. It applies setSelected(false) to each RingItem and
     * skips other row types.
     */
    private void clearRingSelection() {
        for (int i = 0; i < ringSection.getAdapterItems().size(); i++) {
            AbstractItem item = ringSection.getAdapterItem(i);
            if (item instanceof RingItem) {
                ((RingItem) item).setSelected(false);
            }
        }
        adapter.notifyAdapterDataSetChanged();
    }
}
