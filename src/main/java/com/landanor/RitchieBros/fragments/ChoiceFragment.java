/*
 * Keeps a horizontal list of the current ring's choice lots in step with per-event selection
 * state, and turns lot clicks and local broadcasts into selection changes. Each handler changes a
 * ChoiceControlState from the static choiceControlStates map, calls parseAndUpdate, and then
 * refreshChoices rebuilds every LotItem from that state. applySelection is the central path: it
 * flips the adapter row, copies the new checked value into the matching LotChoice, and publishes
 * the selected lists through broadcastChoiceToggle and broadcastPrivilegeToggle. Static fields of
 * BiddingViewPlugin supply the current ring, session statuses, dealer flags and lot navigation,
 * and currentLotForRing is also written here. onCreateView must run before any refresh, because it
 * binds recyclerView, builds the adapter and assigns the map.
 */
package com.landanor.RitchieBros.fragments;

import com.landanor.RitchieBros.R;
import app.bidding.BiddingRingController;
import app.bidding.RingCompletionKt;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.landanor.RitchieBros.models.bidding.ChoiceControlState;
import com.landanor.RitchieBros.models.bidding.Incoming.CurrentLotChanged;
import com.landanor.RitchieBros.models.bidding.Incoming.DealerDismantler;
import com.landanor.RitchieBros.models.bidding.Incoming.PersistentRapidBid;
import com.landanor.RitchieBros.models.bidding.Incoming.Ring;
import com.landanor.RitchieBros.models.bidding.Incoming.SessionStatus;
import com.landanor.RitchieBros.models.bidding.Incoming.SetChoiceLotsState;
import com.landanor.RitchieBros.models.bidding.Incoming.SetChoiceLotsStatuses;
import com.landanor.RitchieBros.models.bidding.LotItem;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;
import com.landanor.RitchieBros.util.GridSpacingDecoration;
import com.landanor.RitchieBros.views.LotListAdapter;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows the choice lots of the current ring's event as a horizontal list. Per-event selection
 * state lives in choiceControlStates, which is shared with BiddingViewPlugin. Receivers are
 * registered in onCreateView and unregistered in onDestroyView.
 */
public class ChoiceFragment extends Fragment {
    /**
     * Bound by ButterKnife in onCreateView, so it is null until the view has been created.
     */
    @BindView(R.id.choices)
    RecyclerView recyclerView;

    /**
     * Created in onCreateView with an empty SparseArray; refreshChoices replaces its items on
     * every pass.
     */
    private LotListAdapter adapter;
    /**
     * The spacing decoration currently attached; refreshChoices removes it before adding one sized
     * to the new item count, so decorations do not pile up across refreshes.
     */
    private GridSpacingDecoration lotDecoration;
    /**
     * Set once per fragment instance, so refreshChoices adds the global layout listener only on
     * its first full pass.
     */
    private boolean listenerAttached = false;
    /**
     * Lot number treated as the current lot; clicks, showSelectedLotImage and the fallback rules
     * in refreshChoices set it, and the next refreshChoices pass reads it back to decide what to
     * highlight.
     */
    private String selectedLotNumber;
    /**
     * Called from the one-shot layout callback in refreshChoices, so setListener has to be called
     * before the first refresh lays the list out.
     */
    private LayoutReadyListener listener;

    /**
     * Rebuilds the list so the guest-mode rule in refreshChoices, which makes every lot
     * non-selectable, takes effect right away.
     */
    private BroadcastReceiver guestModeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            refreshChoices();
        }
    };

    /**
     * Acts only when the bid's event id matches the current ring's event id; the bid's run name is
     * used to find the row in the adapter.
     */
    private BroadcastReceiver persistentBidReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PersistentRapidBid pb = (PersistentRapidBid) intent.getSerializableExtra("PersistentBidInfo");
            Ring ring = BiddingViewPlugin.currentRing;

            //we use prb to find the lot it was bid on
            if (pb != null && pb.getEventId() != null && ring != null && ring.eventId != null && ring.eventId.equals(pb.getEventId())) {

                // The returned map carries the row index under "position" and the item under
                // "lotItem"; the item is null-checked before it is selected.
                Map<String,Object> kv = adapter.findLotByNumber(pb.getRunname());

                int index = (int) kv.get("position");
                LotItem lotItem = (LotItem) kv.get("lotItem");

                //found the item so we essentially would like to select it
                if (lotItem != null)
                {
                    //move to that position
                    ChoiceFragment.this.recyclerView.smoothScrollToPosition(index);
                    //and mark it selected
                    applySelection(lotItem, index);
                }

            }
        }
    };

    /**
     * Accepts either payload; when both extras are present the SetChoiceLotsStatuses event id is
     * used.
     */
    private BroadcastReceiver choiceStatusesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SetChoiceLotsStatuses scls = (SetChoiceLotsStatuses) intent.getSerializableExtra("SetChoiceLotsStatusesInfo");
            DealerDismantler dd = (DealerDismantler) intent.getSerializableExtra("DealerDismantlerInfo");

            String evt = null;
            if (scls != null) {
                evt = scls.eventId;
            } else if (dd != null) {
                evt = dd.getEventId();
            }
            Ring ring = BiddingViewPlugin.currentRing;

            // The list is refreshed only for the current event, but choiceStatusesUpdated is
            // rebroadcast for any event as long as a current ring with an event id exists.
            if (evt != null && ring != null && ring.eventId != null) {
                if (ring.eventId.equals(evt)) {
                    refreshChoices();
                }

                Intent statusesIntent = new Intent("choiceStatusesUpdated");
                statusesIntent.putExtra("EVENT_ID", evt);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(statusesIntent);
            }
        }
    };

    /**
     * Clears and reparses the local state of the named event even when it is not the current one;
     * the visible list is rebuilt only for the current event.
     */
    private BroadcastReceiver resetBidsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String eventId = intent.getStringExtra("EVENT_ID");

            if (eventId != null && choiceControlStates.containsKey(eventId)) {
                choiceControlStates.get(eventId).resetLocalStates();
                choiceControlStates.get(eventId).parseAndUpdate();

                Ring ring = BiddingViewPlugin.currentRing;
                if (ring != null && ring.eventId != null) {
                    if (ring.eventId.equals(eventId)) {
                        refreshChoices();
                    }
                }
            }
        }
    };

    /**
     * Clearing hasLoadedFirstLot makes the next onFirstLotLoaded call for each event just mark the
     * load instead of resetting selections a second time; the list itself is not refreshed here.
     */
    private BroadcastReceiver reconnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (ChoiceControlState ccs : choiceControlStates.values()) {
                ccs.resetLocalStates();
                ccs.hasLoadedFirstLot = false;
            }
        }
    };

    /**
     * Works on whichever row the adapter reports as highlighted; nothing happens when there is
     * none.
     */
    private BroadcastReceiver highlightLotReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Pair<LotItem, Integer> lotPair = adapter.getHighlightedLot();
            if (lotPair != null) {

                // keep the highlighted lot as the current lot for the ring
                if (BiddingViewPlugin.currentLotForRing != null && BiddingViewPlugin.currentRing != null && BiddingViewPlugin.currentRing.eventId != null) {
                    // Only a selectable item is stored as the ring's current lot, matching the
                    // rule in the click listener.
                    if (lotPair.first.isSelectable()) {
                        BiddingViewPlugin.currentLotForRing.put(BiddingViewPlugin.currentRing.eventId, lotPair.first);
                    }
                }

                // If item is already selected, no need to re-select it.
                if (!lotPair.first.isSelected()) {
                    ChoiceFragment.this.recyclerView.smoothScrollToPosition(lotPair.second);
                    // applySelection flips the selected state, so it is called only for an
                    // unselected item; calling it on a selected one would unselect it.
                    applySelection(lotPair.first, lotPair.second);
                }
            }
        }
    };

    /**
     * Same reset as on reconnection: local selections are cleared and every event must report its
     * first lot again.
     */
    private BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            for (ChoiceControlState ccs : choiceControlStates.values()) {
                ccs.resetLocalStates();
                ccs.hasLoadedFirstLot = false;
            }
        }
    };

    /**
     * Per-event selection state keyed by event id, assigned from BiddingViewPlugin in
     * onCreateView; being static, it is null until a view has been created and is shared by every
     * instance.
     */
    public static LinkedHashMap<String, ChoiceControlState> choiceControlStates;

    /**
     * Action and extra keys of the full selected-choices broadcast that broadcastChoiceToggle
     * sends on every toggle.
     */
    public static String SELECTION_NOTIFICATION = "ChoiceSelectionNotification";
    public static String SELECTION_INFO = "ChoiceSelectionInfo";
    /**
     * Keys of the privileges broadcast; applySelection triggers it only in multi-selection mode.
     */
    public static String PRIVILEGE_NOTIFICATION = "PrivilegeSelectionNotification";
    public static String PRIVILEGE_INFO = "PrivilegeSelectionInfo";

    // Notifies the parent once the list layout has completed
    interface LayoutReadyListener {
        void onLayoutReady();
    }

    public void setListener(LayoutReadyListener callback) {
        this.listener = callback;
    }


    /**
     * Stores the visibility and a changed flag on the event's state and reparses it; returns
     * without effect when eventId is null, the event has no state or no current ring is set, and
     * redraws only when the event is current.
     */
    public void setBidButtonVisibility(boolean visibility, String eventId) {
        if (eventId == null) {
            return;
        }
        ChoiceControlState ccs = choiceControlStates.get(eventId);
        Ring ring = BiddingViewPlugin.currentRing;

        if (ring == null || ring.eventId == null || ccs == null) {
            return;
        }
        String currentEventId = ring.eventId;
        ccs.bidButtonVisibility = visibility;
        ccs.bidButtonVisibilityChanged = true;

        ccs.parseAndUpdate();

        if (currentEventId.equals(eventId)) {
            refreshChoices();
        }
    }

    public String getSelectedLotNumber() {
        return selectedLotNumber;
    }

    /**
     * The first call for an event only sets hasLoadedFirstLot; later calls reset local selections.
     * After a reconnect or disconnect the flag is false again, so the next call only sets it.
     */
    public void onFirstLotLoaded(String eventId) {
        ChoiceControlState ccs = choiceControlStates.get(eventId);

        if (ccs == null) {
            return;
        }

        // Repeated calls for an event that already loaded its first lot reset the local selections.
        if (ccs.hasLoadedFirstLot) {
            ccs.resetLocalStates();
        } else {
            ccs.hasLoadedFirstLot = true;
        }
    }

    public void setSelectedLotNumber(String lotNumber) {
        selectedLotNumber = lotNumber;
    }

    /**
     * Goes on only when BiddingViewPlugin already holds choice lots for the event; the lots
     * themselves are read later through the ChoiceControlState.
     */
    public void initChoicesForEvent(String eventId) {
        SetChoiceLotsState slcs = BiddingViewPlugin.lotChoices.get(eventId);

        if (slcs == null) {
            return;
        }

        updateSessionStatus(eventId);
    }

    /**
     * Requires the event to be the current ring's event and to have a session status; otherwise
     * nothing changes.
     */
    public void updateSessionStatus(String eventId) {
        Ring ring = BiddingViewPlugin.currentRing;

        if (ring == null || ring.eventId == null || !ring.eventId.equals(eventId)) {
            return;
        }

        if (!BiddingViewPlugin.sessionStatuses.containsKey(BiddingViewPlugin.currentRing.eventId)) {
            return;
        }

        // Creates states for rings that have none yet, so the lookup below finds an entry when the
        // current ring is among availableRings.
        ensureChoiceStates();

        String currentEventId = BiddingViewPlugin.currentRing.eventId;
        SessionStatus ss = BiddingViewPlugin.sessionStatuses.get(currentEventId);
        String status = ss.state;
        ChoiceControlState ccs = choiceControlStates.get(eventId);
        ccs.sessionStatus = ss;

        // disabling select all on won by other bidder
        if ("wonByOtherBidder".equals(status)) {
            ccs.selectAllRemainingChecked = false;
        }

        // parseAndUpdate runs after sessionStatus and the select-all flag are set so the derived
        // state reflects both.
        ccs.parseAndUpdate();

        if (currentEventId.equals(eventId)) {
            refreshChoices();
        }
    }

    /**
     * Uses position as an index into lotChoices. The row highlights only when it equals
     * indexOfHighlightedChoice and is not selected: with index 2, an unselected row 2 is
     * highlighted and scrolled to, a selected row 2 is not, and every other row is cleared.
     */
    private void updateHighlight(LotItem lotItem, int position) {
        Ring ring = BiddingViewPlugin.currentRing;
        if (ring == null) {
            return;
        }
        String currentEventId = ring.eventId;
        if (currentEventId != null && !currentEventId.isEmpty()) {
            ChoiceControlState ccs = choiceControlStates.get(currentEventId);
            if (position == ccs.indexOfHighlightedChoice) {
                lotItem.setHighlight(!lotItem.isSelected());
                recyclerView.smoothScrollToPosition(position);
            } else {
                lotItem.setHighlight(false);
            }
        } else {
            (new Exception("currentEventId is null or empty in ChoiceFragment->ConfigureOnSessionStatus")).printStackTrace();
        }
    }

    /**
     * Adds a fresh state for each available ring with a non-empty event id that has none; existing
     * entries are kept, so repeated calls never clear selections.
     */
    private void ensureChoiceStates() {
        for (Ring ring : BiddingViewPlugin.availableRings) {
            String ringEventId = ring.eventId;
            if (ringEventId != null && !ringEventId.isEmpty() && !choiceControlStates.containsKey(ringEventId)) {
                choiceControlStates.put(ringEventId, new ChoiceControlState(ringEventId));
            }
        }
    }

    /**
     * position -1 stands for the select-all row; any other value is an adapter position. It is
     * turned into a lotChoices index by subtracting one when a select-all row exists: adapter row
     * 3 toggles row 3 in the adapter and then updates lotChoices.get(2).
     */
    private void applySelection(LotItem lotItem, int position) {
        Ring ring = BiddingViewPlugin.currentRing;
        if (ring == null) {
            return;
        }
        String currentEventId = ring.eventId;
        if (currentEventId == null || !choiceControlStates.containsKey(currentEventId)) {
            return;
        }

        ChoiceControlState ccs = choiceControlStates.get(currentEventId);

        // Handle select all toggling
        if (position == -1) {
            // The select-all row always sits at adapter index 0.
            if (!lotItem.isSelectable()) return;
            adapter.setLotSelectedAt(0, !lotItem.isSelected());
        }
        else {
            // A non-selectable lot is never toggled; in guest mode the click only previews its
            // image.
            if (!lotItem.isSelectable()) {
                if (BiddingViewPlugin.isGuestMode())
                {
                    showSelectedLotImage(lotItem, position);
                }
                return;
            }
            selectedLotNumber = lotItem.getLotNumber();
            // The adapter toggle happens before lotItem.isSelected() is read further down, so the
            // choice takes the post-click state.
            adapter.setLotSelectedAt(position, !lotItem.isSelected());
            position = adapter.hasSelectAllItem() ? position - 1 : position;
        }

        // Select-all path: copies the adapter's select-all state to each captionless choice, skips
        // choices that have a caption, and sends both broadcasts and a tracking call for each one.
        if (ccs.allowMultiSelection && position == -1 && ccs.lotChoices.size() > 1) {
            ccs.selectAllRemainingChecked = adapter.isSelectAllChecked();
            for (int j = 0; j < ccs.lotChoices.size(); j++) {
                if (!ccs.lotChoices.get(j).caption.isEmpty()) {
                    continue;
                }
                ccs.lotChoices.get(j).isChecked = ccs.selectAllRemainingChecked;
                broadcastChoiceToggle(ccs.lotChoices.get(j), j);
                broadcastPrivilegeToggle(ccs.lotChoices.get(j));
                BiddingViewPlugin.instance.trackUserSelection(currentEventId, ccs.lotChoices.get(j).lotNumber, ccs.lotChoices.get(j).isChecked);
            }
        } else {
            // In multi-selection mode with more than one choice a negative index is clamped to 0
            // before the lookup.
            position = ccs.allowMultiSelection && ccs.lotChoices.size() > 1 && position < 0 ? 0 : position;
            SetChoiceLotsState.LotChoice lotChoice = ccs.lotChoices.get(position);
            lotChoice.isChecked = lotItem.isSelected();
            broadcastChoiceToggle(lotChoice, position);

            // In multi-selection mode the privilege list is published too, and unchecking any
            // single choice clears the select-all-remaining flag.
            if (ccs.allowMultiSelection) {
                broadcastPrivilegeToggle(lotChoice);
                if (!lotChoice.isChecked && ccs.selectAllRemainingChecked) {
                    ccs.selectAllRemainingChecked = false;
                }
            }
            // reset the slider when a single choice is unchecked
            else if (!lotChoice.isChecked && RingCompletionKt.isSlideViewAvailable()) {
                BiddingRingController.instance.biddingButtonsFragment.sliderView.resetPosition();
            }
        }

        // track user selection
        BiddingViewPlugin.instance.trackUserSelection(currentEventId, lotItem.getLotNumber(), lotItem.isSelected());

        // parseAndUpdate has to be called to refresh control state
        ccs.parseAndUpdate();

        // Rebuilds the list from the reparsed state so the rows match the updated choices.
        refreshChoices();
    }

    /**
     * Adds the choice to selectedChoices only if it is absent, keeping the list free of
     * duplicates, and removes the first equal entry on uncheck. It then sends the full list and a
     * toggledChoiceEvent that carries the choice, its state, its lotChoices index and the list.
     */
    private void broadcastChoiceToggle(SetChoiceLotsState.LotChoice lotChoice, int position) {
        Ring ring = BiddingViewPlugin.currentRing;
        if (ring == null) {
            return;
        }
        String currentEventId = ring.eventId;
        if (currentEventId != null && !currentEventId.isEmpty()) {
            ChoiceControlState ccs = choiceControlStates.get(currentEventId);

            if (lotChoice.isChecked) {
                if (!ccs.selectedChoices.contains(lotChoice)) {
                    ccs.selectedChoices.add(lotChoice);
                }
            }
            else {
                int elementIndex = ccs.selectedChoices.indexOf(lotChoice);
                if (elementIndex > -1) {
                    ccs.selectedChoices.remove(elementIndex);
                }
            }

            Intent selectionsIntent = new Intent(SELECTION_NOTIFICATION);
            selectionsIntent.putExtra(SELECTION_INFO, ccs.selectedChoices);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(selectionsIntent);

            Intent toggledIntent = new Intent("toggledChoiceEvent");
            toggledIntent.putExtra("lotChoice", lotChoice);
            toggledIntent.putExtra("isChecked", lotChoice.isChecked);
            toggledIntent.putExtra("index", position);
            toggledIntent.putExtra("selectedChoices", ccs.selectedChoices);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(toggledIntent);
        } else {
            (new Exception("currentEventId is null or empty in ChoiceFragment->ConfigureOnSessionStatus")).printStackTrace();
        }
    }

    /**
     * Keeps selectedPrivileges in the same add-if-absent and remove-first-match way, then
     * broadcasts the whole list.
     */
    private void broadcastPrivilegeToggle(SetChoiceLotsState.LotChoice lotChoice) {
        Ring ring = BiddingViewPlugin.currentRing;
        if (ring == null) {
            return;
        }
        String currentEventId = ring.eventId;
        if (currentEventId != null && !currentEventId.isEmpty()) {
            ChoiceControlState ccs = choiceControlStates.get(currentEventId);
            if (lotChoice.isChecked) {
                if (!ccs.selectedPrivileges.contains(lotChoice)) {
                    ccs.selectedPrivileges.add(lotChoice);
                }
            }
            else {
                int elementIndex = ccs.selectedPrivileges.indexOf(lotChoice);
                if (elementIndex > -1) {
                    ccs.selectedPrivileges.remove(elementIndex);
                }
            }
            Intent privilegesIntent = new Intent(PRIVILEGE_NOTIFICATION);
            privilegesIntent.putExtra(PRIVILEGE_INFO, ccs.selectedPrivileges);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(privilegesIntent);
        } else {
            (new Exception("currentEventId is null or empty in ChoiceFragment->ConfigureOnSessionStatus")).printStackTrace();
        }
    }

    /**
     * Rebuilds every row from the current event's state. Bidding controls are hidden first and
     * shown again only when a lot ends up selected or highlighted, or when exactly one item
     * remains. Returns early when the event has no state or no lotChoices.
     */
    public void refreshChoices() {

        BiddingButtonsFragment biddingButtonsFragment = BiddingRingController.instance.biddingButtonsFragment;
        if (biddingButtonsFragment != null) {
            biddingButtonsFragment.hideBiddingControls();
        }
        // remove the previous decoration before a new one is added
        recyclerView.removeItemDecoration(lotDecoration);

        Ring currentRing = BiddingViewPlugin.currentRing;
        // Keys are lotChoices indexes 0..n-1 with no gaps, or a single key 0 for the placeholder,
        // so the helper loops below can treat get(i) by key as get by index.
        SparseArray<LotItem> lotItems = new SparseArray<>();

        if (currentRing != null && currentRing.eventId != null) {
            String currentEventId = currentRing.eventId;
            ChoiceControlState ccs = choiceControlStates.get(currentEventId);

            if (ccs == null || ccs.lotChoices == null) {
                return;
            }
            // Hide Recycler View when there is at most one choice
            if (ccs.lotChoices.size() <= 1) {
                recyclerView.setVisibility(View.INVISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }

            boolean hasDalleLia = false;
            // disables all active changes when a priority bid has been placed on a lot
            for (SetChoiceLotsState.LotChoice lotChoice : ccs.lotChoices) {
                if (lotChoice.hasDalleLia) {
                    hasDalleLia = true;
                    break;
                }
            }
            // Update list items
            for (int i = -1; i < ccs.lotChoices.size(); i++) {
                if (i == -1) {
                    // Handle select all
                    if (ccs.allowMultiSelection && ccs.lotChoices.size() > 1) {
                        adapter.insertSelectAll();
                        // The select-all checked state is restored only when the session state is
                        // known; a bidPending state also disables the row.
                        if (ccs.sessionStatus != null && ccs.sessionStatus.state != null) {
                            if (ccs.sessionStatus.state.equals("bidPending")) {
                                adapter.disableSelectAll();
                            }
                            adapter.setLotSelectedAt(0, ccs.selectAllRemainingChecked);
                        }
                    }
                    continue;
                }

                SetChoiceLotsState.LotChoice lotChoice = ccs.lotChoices.get(i);

                DealerDismantler dealerDismantler = BiddingViewPlugin.dealerDismantlerMap.get(currentEventId);
                // A lot is disabled when the event's DealerDismantler asks for it or any choice
                // has hasDalleLia; either one overrides the choice's own isEnabled.
                boolean disableLots = dealerDismantler != null && dealerDismantler.getDisableLots();
                boolean isDisabled = disableLots || hasDalleLia;
                LotItem lotItem = new LotItem(lotChoice.isChecked,
                        lotChoice.lotNumber,
                        isDisabled ? false : lotChoice.isEnabled,
                        lotChoice.caption);
                updateHighlight(lotItem, i);
                lotItems.append(i, lotItem);
                // Guest mode makes every row non-selectable, so clicks go to showSelectedLotImage
                // instead of selecting.
                if (BiddingViewPlugin.isGuestMode()) {
                    lotItem.setSelectable(false);
                }
            }

            // With a remembered lot number there are three outcomes: keep the first selected item,
            // move past a sold lot to the first unsold one, or highlight the only item.
            if (lotItems.size() != 0 && selectedLotNumber != null && !selectedLotNumber.isEmpty()) {
                // indexOfLotNumber returns 0 when the number is absent, so the sold check then
                // falls back to the first item.
                LotItem lotItem = lotItems.get(indexOfLotNumber(lotItems, selectedLotNumber));

                // The remembered item counts as sold if isSold matches the string resource, or if
                // it matches "Sold" while no current lot is stored for the event.
                boolean isLotSold = lotItem.isSold(getContext().getString(2132018703)) ||
                        (lotItem.isSold("Sold") && BiddingViewPlugin.currentLotForRing.get(currentEventId) == null);
                LotItem selectedItem = null;
                LotItem nextSelectableItem = null;
                // Scans in order: the first selected item wins. Otherwise, with a stored current
                // lot, the first captionless item carrying the same lot number becomes
                // selectedLotNumber and ends the scan; with no stored lot and a sold reference,
                // the first unsold item is remembered.
                for (int j = 0; j < lotItems.size(); j++) {
                    lotItem = lotItems.get(j);
                    if (lotItem.isSelected()) {
                        selectedItem = lotItem;
                        break;
                    } else {

                        if (BiddingViewPlugin.currentLotForRing != null && BiddingViewPlugin.currentLotForRing.get(currentEventId) != null) {
                            LotItem previouslySelectedLotItem = BiddingViewPlugin.currentLotForRing.get(currentEventId);
                            if (lotItem.getLotNumber().equals(previouslySelectedLotItem.getLotNumber()) && lotItem.getCaption().equals("")) {
                                selectedLotNumber = lotItem.getLotNumber();
                                // persists highlight
                                if (previouslySelectedLotItem.isHighlighted()) {
                                    lotItems.get(indexOfLotNumber(lotItems, selectedLotNumber)).setHighlight(true);
                                    BiddingRingController.instance.biddingButtonsFragment.showBiddingControls();
                                }
                                break;
                            }
                        } else {
                            if (isLotSold && nextSelectableItem == null && (!lotItem.isSold(getContext().getString(2132018703)) && !lotItem.isSold("Sold"))) {
                                nextSelectableItem = lotItem;
                            }
                        }
                    }
                }
                // Priority: selected item, then the next unsold item after a sold one, then the
                // single item when only one exists.
                if (selectedItem != null) {
                    selectedLotNumber = selectedItem.getLotNumber();
                    selectedItem.setHighlight(true);
                    BiddingRingController.instance.biddingButtonsFragment.showBiddingControls();
                } else if (isLotSold && nextSelectableItem != null) {
                    selectedLotNumber = nextSelectableItem.getLotNumber();
                    // add highlight if there is only one lot item
                    if (lotItems.size() == 1) {
                        nextSelectableItem.setHighlight(true);
                    }
                } else if (lotItems.size() == 1) {
                    // add highlight if there is only one lot item
                    lotItems.get(indexOfLotNumber(lotItems, selectedLotNumber)).setHighlight(true);
                }
                // The chosen item object is stored as the ring's current lot; with select-all
                // checked its highlight is cleared on that same instance, which is also in
                // lotItems.
                if (containsLotNumber(lotItems, selectedLotNumber)) {
                    BiddingViewPlugin.currentLotForRing.put(currentEventId, lotItems.get(indexOfLotNumber(lotItems, selectedLotNumber)));
                    if (adapter.isSelectAllChecked()) {
                        BiddingViewPlugin.currentLotForRing.get(currentEventId).setHighlight(false);
                    }
                }
            } else if (lotItems.size() != 0) {
                LotItem lotItem = lotItems.get(findCaptionlessIndex(lotItems));
                selectedLotNumber = lotItem.getLotNumber();
                // add highlight if there is only one lot item
                if (lotItems.size() == 1) {
                    lotItem.setHighlight(true);
                }
            }
            // When there are no choices but navigation has a current lot, a single placeholder
            // item is built from it with key 0; its enabled flag comes from the itemStatus
            // comparison and its caption from the string resource.
            if (lotItems.size() <= 0 && BiddingViewPlugin.lotNavs != null && BiddingViewPlugin.lotNavs.get(currentEventId) != null) {

                CurrentLotChanged currentLotEventObj = BiddingViewPlugin.lotNavs.get(currentEventId);
                // no choices yet: show the current lot in the recycler view instead

                String lotId = currentLotEventObj.lot.id;

                lotItems.append(0, new LotItem(false, lotId, currentLotEventObj.itemStatus.equals(getContext().getString(2132018703)) || !currentLotEventObj.itemStatus.equals("Sold"), getContext().getString(2132018703)));
            }
            // One span per item with a minimum of one: three items give a span count of 3, none
            // gives 1.
            int newSpanCount = (lotItems.size() == 0 ? 1 : lotItems.size());
            lotDecoration = new GridSpacingDecoration(getActivity(), newSpanCount, true);
            recyclerView.addItemDecoration(lotDecoration);
            // Flag whether a selected lot can no longer be changed
            updateSelectability(lotItems);

            // The select-all variant passes the adapter's current select-all state so the header
            // row keeps its check.
            if (ccs.allowMultiSelection && ccs.lotChoices.size() > 1)
            {
                if (adapter.isSelectAllChecked()) {
                    adapter.setLotItemsWithAll(true, lotItems);

                } else {
                    adapter.setLotItemsWithAll(false, lotItems);
                }
            }
            else {
                adapter.setLotItems(lotItems);
            }

            // Toggle lots if already selected
            if (ccs.selectedChoices != null && ccs.selectedChoices.size() > 0) {
                for (SetChoiceLotsState.LotChoice choice: ccs.selectedChoices) {
                    adapter.setLotSelected(choice.lotNumber, true);
                }
            }

            // need this so it doesn't fire more than once needed
            if (!listenerAttached) {
                listenerAttached = true;
                // notify the listener once the recyclerView has been laid out
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // listener must be non-null here; it fires after the first layout
                                // and the callback removes itself.
                                listener.onLayoutReady();
                                // need this so it doesn't fire more than once needed
                                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        }
                );
            }
        }

        // A single item always brings the bidding controls back, whichever branch above chose it.
        if (lotItems.size() == 1 && BiddingRingController.instance.biddingButtonsFragment != null) {
            BiddingRingController.instance.biddingButtonsFragment.showBiddingControls();
        }

    }

    /**
     * Linear scan over keys 0..size-1; each item's lot number must be non-null because equals is
     * called on it.
     */
    private boolean containsLotNumber(SparseArray<LotItem> lotItems, String lotNumber) {
        boolean containsLotNumber = false;

        for (int i = 0; i < lotItems.size(); i++) {
            LotItem lotItem = lotItems.get(i);
            if (lotItem.getLotNumber().equals(lotNumber)) {
                containsLotNumber = true;
                break;
            }
        }
        return containsLotNumber;
    }

    /**
     * Returns the first key whose caption is empty, or 0 when none is: captions "A", "", "" give
     * 1.
     */
    private int findCaptionlessIndex(SparseArray<LotItem> lotItems) {
        int index = 0;

        for (int i = 0; i < lotItems.size(); i++) {
            LotItem lotItem = lotItems.get(i);
            if (lotItem.getCaption().equals("")) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns the first matching key or 0 when absent, so callers cannot tell "not found" from key
     * 0 without containsLotNumber.
     */
    private int indexOfLotNumber(SparseArray<LotItem> lotItems, String lotNumber) {
        int index = 0;

        for (int i = 0; i < lotItems.size(); i++) {
            LotItem lotItem = lotItems.get(i);
            if (lotItem.getLotNumber().equals(lotNumber)) {
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Previews a lot without selecting it: shows the controls, records the lot number, broadcasts
     * selectedImage and highlights the row; no ChoiceControlState is touched.
     */
    private void showSelectedLotImage(LotItem lotItem, int position) {
        // Handles displaying appropriate image for each click

        BiddingRingController.instance.biddingButtonsFragment.showBiddingControls();

        selectedLotNumber = lotItem.getLotNumber();

        Intent imageIntent = new Intent("selectedImage");
        imageIntent.putExtra("lotNumber", selectedLotNumber);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(imageIntent);

        adapter.highlightLot(position);
    }

    /**
     * Enables multi-select on the adapter when any item is both selected and not selectable, and
     * disables it otherwise; a selected item made non-selectable by guest mode therefore enables
     * it.
     */
    private void updateSelectability(SparseArray<LotItem> items) {
        boolean disabled = false;
        for (int i = 0; i < items.size(); i++) {
            LotItem lotItem = items.get(i);
            if (!lotItem.isSelected() || lotItem.isSelectable()) {
                continue;
            }
            adapter.setMultiSelectEnabled(true);
            disabled = true;
            break;
        }
        if (!disabled) {
            adapter.setMultiSelectEnabled(false);
        }
    }

    /**
     * Inflates and binds the view, registers the seven receivers, takes the shared state map and
     * installs the horizontal adapter; the initial decoration uses one span until the first
     * refresh replaces it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(2131558459, container, false);
        ButterKnife.bind(this, view);

        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(guestModeReceiver, new IntentFilter("toggleGuestModeNotification"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(choiceStatusesReceiver, new IntentFilter("SetChoiceLotsStatusesNotification"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(resetBidsReceiver, new IntentFilter("resetBids"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(reconnectionReceiver, new IntentFilter("reconnectionStarted"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(disconnectReceiver, new IntentFilter("disconnectAuction"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(highlightLotReceiver, new IntentFilter("selectHighlightedLot"));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(persistentBidReceiver, new IntentFilter("PersistentBidNotification"));

        choiceControlStates = BiddingViewPlugin.choiceControlStates;

        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);

        adapter = new LotListAdapter(new SparseArray<>());
        recyclerView.setAdapter(adapter);

        lotDecoration = new GridSpacingDecoration(getActivity(), 1, true);
        // Click handling: a selectable item becomes the ring's current lot unless it is the
        // select-all row at adapter position 0, which is routed to applySelection with -1.
        adapter.setLotClickListener(new LotListAdapter.OnLotClickListener() {
            @Override
            public void onLotClick(LotItem lotItem, int position) {
                if (BiddingViewPlugin.currentLotForRing != null && BiddingViewPlugin.currentRing.eventId != null && lotItem.isSelectable()) {
                    if (!adapter.hasSelectAllItem()) {
                        BiddingViewPlugin.currentLotForRing.put(BiddingViewPlugin.currentRing.eventId, lotItem);
                    } else {
                        if (position != 0) {
                            BiddingViewPlugin.currentLotForRing.put(BiddingViewPlugin.currentRing.eventId, lotItem);
                        }
                    }
                }

                if (adapter.hasSelectAllItem() && position == 0) {
                    applySelection(lotItem, -1);
                }
                else {
                    // With the slider available and either hidden or not fully out, a selectable,
                    // unselected lot in single-selection mode is only previewed; every other case
                    // scrolls to the row and toggles it.
                    if (RingCompletionKt.isSlideViewAvailable()) {
                        if (BiddingRingController.instance.biddingButtonsFragment.isSliderHidden() || !BiddingRingController.instance.biddingButtonsFragment.sliderView.isFullyOut()) {
                            if (lotItem.isSelectable() && !lotItem.isSelected() && !choiceControlStates.get(BiddingViewPlugin.currentRing.eventId).allowMultiSelection) {
                                // dispatch lots to display correct image
                                showSelectedLotImage(lotItem,position);


                            } else {
                                ChoiceFragment.this.recyclerView.smoothScrollToPosition(position);
                                applySelection(lotItem, position);
                            }
                        } else {
                            ChoiceFragment.this.recyclerView.smoothScrollToPosition(position);
                            applySelection(lotItem, position);
                        }
                    } else {
                        ChoiceFragment.this.recyclerView.smoothScrollToPosition(position);
                        applySelection(lotItem, position);
                    }
                }
            }
        });

        return view;
    }


    /**
     * Passes the event's selected choices to the consumer and redraws; an event without state is
     * ignored.
     */
    public void applySelectedChoices(String eventId, BiddingCurrentFragment.SelectionTitleTask consumer) {
        ChoiceControlState ccs = choiceControlStates.get(eventId);

        if (ccs != null) {
            consumer.updateLotChoices(ccs.selectedChoices);
            refreshChoices();
        }
    }

    /**
     * Unregisters the same seven receivers registered in onCreateView, so none stays bound to a
     * destroyed view; the static state map is left as it is.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(guestModeReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(choiceStatusesReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(resetBidsReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(reconnectionReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(disconnectReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(highlightLotReceiver);
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(persistentBidReceiver);

        super.onDestroyView();
    }

    /**
     * Populates the list for the current ring once the view exists; nothing shows until that ring
     * has both choice lots and a session status.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Ring ring = BiddingViewPlugin.currentRing;
        if (ring != null) {
            initChoicesForEvent(ring.eventId);
        }
    }
}
