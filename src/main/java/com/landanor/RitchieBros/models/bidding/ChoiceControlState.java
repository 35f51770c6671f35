/*
 * Keeps the enabled, checked and selected state of the choice lots for one event. Callers fill the
 * public fields, chiefly lotChoices, sessionStatus, bidButtonVisibility and
 * bidButtonVisibilityChanged, and then call parseAndUpdate. It applies the session state first,
 * then multi-selection, then captions, then button visibility, so a later step can undo an earlier
 * one: multi-selection enables a captioned choice and the caption step disables it again.
 * resetLocalStates clears the selections and the session status between uses.
 */
package com.landanor.RitchieBros.models.bidding;

import com.landanor.RitchieBros.models.bidding.Incoming.SessionStatus;
import com.landanor.RitchieBros.models.bidding.Incoming.SetChoiceLotsState.LotChoice;
import com.landanor.RitchieBros.util.AppLogger;

import java.util.ArrayList;

public class ChoiceControlState {
    /**
     * Used only as the prefix of the debug log line.
     */
    private String              eventId                    = "";
    public ArrayList<LotChoice> lotChoices                 = new ArrayList<>();
    public ArrayList<LotChoice> selectedChoices            = new ArrayList<>();
    public ArrayList<LotChoice> selectedPrivileges         = new ArrayList<>();

    /**
     * -1 means no choice is highlighted; it is reset to -1 on a new item, a backup, a pause and by
     * resetLocalStates.
     */
    public int                  indexOfHighlightedChoice   = -1;
    public boolean              bidPlaced                  = false;
    public SessionStatus        sessionStatus;
    public boolean              allowMultiSelection        = false;
    public boolean              selectAllRemainingChecked  = false;
    public boolean              bidButtonVisibility        = false;
    /**
     * One-shot flag: parseAndUpdate runs the visibility handling only while it is set and then
     * clears it, so set it again on every visibility change.
     */
    public boolean              bidButtonVisibilityChanged = false;
    public boolean              hasLoadedFirstLot          = false;

    public ChoiceControlState(String eventId){
        this.eventId = eventId;
    }

    /**
     * Acts only when the button is hidden: every choice is disabled and unchecked and
     * multi-selection is turned off. When the button is shown nothing changes here.
     */
    private void handleBidButtonVisibility(){
        if(!bidButtonVisibility){
            for(LotChoice lotChoice : lotChoices){
                lotChoice.isEnabled = false;
                lotChoice.isChecked = false;
            }

            allowMultiSelection = false;
            selectAllRemainingChecked = false;
        }
    }

    /**
     * Every choice with a non-empty caption is disabled, unchecked and dropped from
     * selectedChoices; a null caption would throw on isEmpty.
     */
    private void handleCaption(){
        for(int i = 0; i < lotChoices.size(); i++){
            if(!lotChoices.get(i).caption.isEmpty()){
                lotChoices.get(i).isEnabled = false;
                lotChoices.get(i).isChecked = false;

                if(selectedChoices.contains(lotChoices.get(i))){
                    // Removing by index takes the int overload of remove, so only the first equal
                    // entry goes.
                    int lotIndex = selectedChoices.indexOf(lotChoices.get(i));
                    if(lotIndex > -1){
                        selectedChoices.remove(lotIndex);
                    }
                }
            }
        }
    }

    /**
     * Enables every choice, captioned ones included, while multi-selection is allowed;
     * handleCaption disables the captioned ones straight after.
     */
    private void handleMultiSelection(){
        if(allowMultiSelection){
            //while a bid is pending, leave the enabled state of the choices as it is
            if(sessionStatus != null && sessionStatus.state != null &&
                    sessionStatus.state.equals("bidPending")){
                return;
            }

            for(LotChoice lotChoice : lotChoices){
                lotChoice.isEnabled = true;
            }
        }
    }

    /**
     * Each state string is tested on its own, so one value can hit more than one branch:
     * "highBidder" runs both the bid branch and its own branch.
     */
    private void handleSessionStatus(String state){

        //Reset all choice lots flags...
        if(state.equals("newItemState")){
            // A new item clears all selections and flags but keeps the per-choice enabled and
            // checked values.
            selectedChoices.clear();
            selectedPrivileges.clear();
            indexOfHighlightedChoice = -1;
            bidPlaced = false;
            allowMultiSelection = false;
            selectAllRemainingChecked = false;
        }

        //Handling BID...
        if(state.equals("highBidder") || state.equals("bidPending")){

            //Disable all selected items for HB
            for(int i = 0; i < lotChoices.size(); i++){
                if(lotChoices.get(i).isChecked){
                    // Checked choices are locked once a bid is pending or held, so the bid's
                    // selection cannot change.
                    lotChoices.get(i).isEnabled = false;
                }
            }

            bidPlaced = true;
        }

        if(state.equals("highBidder")){
            bidPlaced = true;
        }

        if(state.equals("outbid")){
            // Outbid and rejected bids also count as placed but leave the checked choices enabled.
            bidPlaced = true;
        }

        if(state.equals("bidRejected")){
            bidPlaced = true;
        }

        //Handling SOLD...
        if(state.equals("winningBidder")){
            // A win clears both selection lists but keeps bidPlaced and the highlight.
            selectedChoices.clear();
            selectedPrivileges.clear();
        }

        //Handling ALLOW MULTI SELECTION...
        if(state.equals("offerMoreItems")){
            //Enable the lot choices without caption for selection only if bid button is visible
            if(bidButtonVisibility){
                for(int i = 0; i < lotChoices.size(); i++){
                    if(lotChoices.get(i).caption.isEmpty()){
                        lotChoices.get(i).isEnabled = true;
                    }
                }

                allowMultiSelection = true;
            }
        }

        if(state.equals("wonByOtherBidder")){
            // Only selectedChoices is cleared here; selectedPrivileges is kept.
            selectedChoices.clear();
        }

        if(state.equals("biddingSuspended")){
            for(LotChoice lotChoice : lotChoices){
                // Disables the choices but keeps their checked flags.
                lotChoice.isEnabled = false;
            }
        }

        if(state.equals("auctionBackedUp")){
            // Same reset as for a new item.
            selectedChoices.clear();
            selectedPrivileges.clear();
            indexOfHighlightedChoice = -1;
            bidPlaced = false;
            allowMultiSelection = false;
            selectAllRemainingChecked = false;
        }

        if(state.equals("auctionPaused")){
            selectedChoices.clear();
            selectedPrivileges.clear();
            indexOfHighlightedChoice = -1;
            bidPlaced = false;
            allowMultiSelection = false;
            selectAllRemainingChecked = false;
        }
    }

    /**
     * Parse and update internal state for part of choice lots
     */
    public void parseAndUpdate(){
        //Handle Session Status change event
        if(sessionStatus != null && sessionStatus.state != null){
            // Session state runs first so the later steps see its changes, such as
            // allowMultiSelection being set by offerMoreItems.
            handleSessionStatus(sessionStatus.state);
        }

        //Handle Multi Selection for all lots after Session status changed
        handleMultiSelection();

        //Handle Caption for the choice lots
        handleCaption();

        //Handle bid button visibility
        if(bidButtonVisibilityChanged){
            handleBidButtonVisibility();

            bidButtonVisibilityChanged = false;
        }

        AppLogger.INSTANCE.debug("CHOICE-STATE", eventId + ": --- Finished parsing and updating choice lot states.");
    }

    /**
     * Like the new-item reset, but it also drops sessionStatus, so the next parseAndUpdate skips
     * the session-state step; lotChoices and their flags are left as they are.
     */
    public void resetLocalStates(){
        selectedChoices.clear();
        selectedPrivileges.clear();
        indexOfHighlightedChoice = -1;
        sessionStatus = null;
        bidPlaced = false;
        allowMultiSelection = false;
        selectAllRemainingChecked = false;
    }

}
