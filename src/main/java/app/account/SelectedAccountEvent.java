package app.account;

import account.AccountSwitchedEvent;

/**
 * Posted when the selected bidder account changes; carries the selected account's index.
 */
public class SelectedAccountEvent extends AccountSwitchedEvent {

    public final int index;

    public SelectedAccountEvent(int index) {
        this.index = index;
    }
}
