/*
 * Callbacks the presenter uses to drive the screen. ProfileFragment implements all of them, and
 * updateProfile picks the layout from the login state.
 */
package app.account;

public interface ProfileView {
    void clearData();

    void hideLoading();

    void onLoginClicked();

    void refreshStatus();

    void setSignOutVisible(boolean visible);

    void showError();

    void showLoggedOut();

    void showMessage(int text, String messageId);

    void updateProfile(boolean loggedIn);
}
