/*
 * Presenter driven by ProfileFragment: init, reload and sign-out, plus Startable start and stop.
 */
package app.account;

import app.push.Startable;

public interface ProfilePresenter extends Startable {
    void init();

    void refresh();

    void signOut();
}
