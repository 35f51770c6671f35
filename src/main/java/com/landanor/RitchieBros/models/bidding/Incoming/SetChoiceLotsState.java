/*
 * Carries the state of each choice lot for an event as a list of LotChoice entries. Each entry has
 * a lot number, a caption and enabled, checked and hasDalleLia flags. A LotChoice's identity rests
 * on lotNumber alone.
 */
package com.landanor.RitchieBros.models.bidding.Incoming;

import java.io.Serializable;
import java.util.ArrayList;

/**
 Contains the data given to bidder by online bidding service through C.A.L.L.SetChoiceLotsState method.
 */
public class SetChoiceLotsState implements Serializable {

    public static final String notificationName = "SetChoiceLotsStateNotification";
    public static final String notificationInfo = "SetChoiceLotsStateInfo";
    public String eventId;
    public ArrayList<LotChoice> choiceLotsState;

    public class LotChoice implements Serializable {
        public String lotNumber;
        public String caption;
        public boolean isEnabled;
        public boolean isChecked;
        public boolean hasDalleLia;

        /**
         * Starts lotNumber at "" so equals and hashCode on a freshly built entry do not meet a
         * null lotNumber.
         */
        public LotChoice() {
            lotNumber = "";
            caption = "";
            isEnabled = false;
            isChecked = false;
            hasDalleLia = false;
        }

        @Override
        public boolean equals(Object o) {
            // Only lotNumber is compared, so two entries with the same number but different flags
            // or captions are equal.
            return o != null && o instanceof LotChoice &&
                lotNumber.equals(((LotChoice) o).lotNumber);
        }

        @Override
        public int hashCode() {
            return lotNumber.hashCode();
        }
    }
}
