/*
 * Creating this event also records the login state with ErrorReporter, even before the event is
 * posted.
 */
package com.landanor.RitchieBros.event;

import com.landanor.RitchieBros.util.ErrorReporter;

public class LoginStateChangeEvent extends BaseEvent {

    public boolean loggedIn;

    public LoginStateChangeEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
        ErrorReporter.state(ErrorReporter.LOGGED_IN, loggedIn);
    }
}
