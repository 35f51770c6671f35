/*
 * Renders the profile screen in one of three layouts, chosen from the login state and the cached
 * user info. Logged out shows a login button. Logged in without accounts shows activate-bidding
 * and help buttons. Logged in with accounts shows one ViewPager2 page and tab per account.
 * onCreate injects the presenter, session, user info repository and UI helpers through
 * ProfileComponent, and onCreateView, which depends on them, inflates the binding and calls
 * presenter.init(). The presenter then drives the screen through ProfileView callbacks, mainly
 * updateProfile, showError and refreshStatus, while onStart and onStop forward to the presenter's
 * start and stop.
 */
package app.account;

import modal.AuctionItemListener;
import app.bidding3.AssetDetailAnalytics;
import app.auth.UserSessionManager;
import app.di.AppConfig;
import app.di.EnvironmentConfig;
import app.push.BaseFragment;
import app.ui.binding.TabbedPagerBinding;
import app.userinfo.UserInfoRepository;
import app.verify.flow.VerifyNavigatorKt;
import auction.bidder.AccountListAdapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.api.UrlProviderKt;
import com.landanor.RitchieBros.common.dialog.BaseDialogFragment;
import com.landanor.RitchieBros.event.ShowLoginEvent;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin;
import com.landanor.RitchieBros.util.SharedPrefsUtil;
import com.landanor.RitchieBros.util.StringUtils2;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;
import com.landanor.RitchieBros.views.StatusViewHandler;
import com.landanor.database.Account;
import com.landanor.database.UserInfo;

import java.util.ArrayList;
import java.util.Objects;

public class ProfileFragment extends BaseFragment implements ProfileView, AuctionItemListener {
    public static final String TAG = "n";
    private AccountListAdapter accountsAdapter;
    protected MenuItem.OnMenuItemClickListener signOutListener;
    protected MenuItem signOutMenuItem;
    /**
     * Overwritten only by a non-empty loyalty type in updateUserInfo, so it keeps the last such
     * value, or null if none arrived. It is sent with the platinum card click analytics.
     */
    String loyaltyType;
    ProfilePresenter presenter;
    ToastNotificationBuilder alertHandler;
    StatusViewHandler statusViewHandler;
    /**
     * Read once in onCreateView from a resource flag; updateCardWidth uses it to pick the card
     * width.
     */
    private boolean isTablet = false;
    private float cardElevation = 0.0f;
    UserInfoRepository userInfoRepository;
    UserSessionManager session;
    private TabbedPagerBinding binding;
    /**
     * Null until the first updateUserInfo for the current view. onDestroyView detaches and clears
     * it, so the next view attaches a new mediator.
     */
    private TabLayoutMediator tabMediator;

    /**
     * Runs only from updateUserInfo when the platinum card is shown, and relies on isTablet having
     * been set in onCreateView.
     */
    private void updateCardWidth() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.binding.header.cardLayout.getLayoutParams();
        if (this.isTablet) {
            params.width = getResources().getDimensionPixelSize(R.dimen.tablet_card_info_width);
        } else {
            params.width = -1;
        }
        this.binding.header.cardLayout.setLayoutParams(params);
    }

    /**
     * Does nothing when no URL provider instance exists. Otherwise it opens the base URL plus the
     * activate-bidding path, with the shared UTM parameters appended as a query.
     */
    private void openBaseUrlPage(View view) {
        if (UrlProviderKt.getInstance() != null) {
            String url = UrlProviderKt.getInstance().getBaseUrl() + AppConfig.activateBiddingUrl;
            VerifyNavigatorKt.openUrl(requireActivity(), StringUtils2.appendQueryParam(url, AppConfig.utmParameters));
        }
    }

    private void openHelpPage(View view) {
        String url = EnvironmentConfig.buildProfileUrl();
        VerifyNavigatorKt.openUrl(requireActivity(), url);
    }

    /**
     * Titles come from the cached user info at bind time, not from the adapter. A position past
     * the cached list leaves the tab untitled: with two cached accounts and three pages, the third
     * tab gets no text.
     */
    private void bindTabTitle(TabLayout.Tab tab, int position) {
        UserInfo info = this.userInfoRepository.getCachedUserInfo();
        if (info != null && info.getAccounts().size() > position) {
            tab.setText(info.getAccounts().get(position).name);
        }
    }

    /**
     * Retry action for the error status view. It shows the progress bar, asks the presenter to
     * reload, and returns null because only the side effect matters.
     */
    private Object retryLoad() throws Exception {
        if (this.binding.progressBar.getVisibility() != View.VISIBLE) {
            this.binding.progressBar.setVisibility(View.VISIBLE);
        }
        this.presenter.refresh();
        return null;
    }

    private void setLayoutGravity(LinearLayout layout, int gravity) {
        if (layout != null) {
            layout.setGravity(gravity);
        }
    }

    /**
     * The adapter check restores the adapter that clearData removes. updateUserInfo then fills the
     * header and accounts, and the margins switch to the non-onboard layout.
     */
    private void showLoggedInContent(UserInfo userInfo) {
        if (this.binding.pager.getAdapter() == null) {
            this.binding.pager.setAdapter(this.accountsAdapter);
        }
        this.binding.pager.setVisibility(View.VISIBLE);
        this.binding.button.setVisibility(View.GONE);
        this.binding.content.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.light_gray));
        ImageViewCompat.setImageTintList(this.binding.logo, ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.white)));
        this.binding.tabs.setVisibility(View.VISIBLE);
        this.binding.title.setTextColor(ContextCompat.getColor(requireActivity(), R.color.footer_background));
        this.binding.footer.noAccountLayout.setVisibility(View.GONE);
        updateUserInfo(userInfo);
        applyCardMargins(false);
    }

    /**
     * Unlike the other two layouts, this does not call updateUserInfo, so the accounts adapter
     * keeps what it last held. The platinum header is hidden and the margins switch to the onboard
     * layout.
     */
    private void showLoggedOutContent() {
        this.binding.pager.setVisibility(View.GONE);
        this.binding.button.setVisibility(View.VISIBLE);
        this.binding.content.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white));
        this.binding.content.setVisibility(View.VISIBLE);
        ImageViewCompat.setImageTintList(this.binding.logo, ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.primary_color)));
        this.binding.header.platinumLayout.setVisibility(View.GONE);
        this.binding.tabs.setVisibility(View.GONE);
        this.binding.title.setText(R.string.login_page_text);
        this.binding.title.setTextColor(ContextCompat.getColor(requireActivity(), R.color.primary_color));
        this.binding.footer.noAccountLayout.setVisibility(View.GONE);
        applyCardMargins(true);
    }

    // A value of -1 keeps the view's current padding on that side
    private void setPaddingIfSet(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            view.setPadding(left == -1 ? view.getPaddingLeft() : left, top == -1 ? view.getPaddingTop() : top, right == -1 ? view.getPaddingRight() : right, bottom == -1 ? view.getPaddingBottom() : bottom);
        }
    }

    /**
     * Needs a non-null userInfo, since its email becomes the title. Each call installs new click
     * listeners that replace earlier ones, and starts the illustration animation before
     * updateUserInfo runs.
     */
    private void showNoAccountContent(UserInfo userInfo) {
        this.binding.pager.setVisibility(View.GONE);
        this.binding.button.setVisibility(View.GONE);
        this.binding.content.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.light_gray));
        ImageViewCompat.setImageTintList(this.binding.logo, ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.white)));
        this.binding.footer.noAccountLayout.setVisibility(View.VISIBLE);
        this.binding.title.setText(userInfo.email);
        this.binding.title.setTextColor(ContextCompat.getColor(requireActivity(), R.color.footer_background));
        this.binding.footer.activateBiddingButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ProfileFragment.this.openBaseUrlPage(view);
            }
        });
        this.binding.footer.helpButton.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ProfileFragment.this.openHelpPage(view);
            }
        });
        this.binding.footer.illustration.image.start();
        this.binding.tabs.setVisibility(View.GONE);
        updateUserInfo(userInfo);
        applyCardMargins(false);
    }

    /**
     * onboard=true is the logged-out layout: centred with extra top title
     * padding. false resets gravity and all title padding to 0.
     */
    private void applyCardMargins(boolean onboard) {
        if (onboard) {
            setLayoutGravity(this.binding.extra, Gravity.CENTER);
            setPaddingIfSet(this.binding.title, -1, (int) getResources().getDimension(R.dimen.large_vertical_margin), -1, -1);
            setPaddingIfSet(this.binding.content, -1, -1, -1, (int) getResources().getDimension(R.dimen.margin_large));
        } else {
            setLayoutGravity(this.binding.extra, Gravity.NO_GRAVITY);
            setPaddingIfSet(this.binding.title, 0, 0, 0, 0);
            // Content bottom padding drops from the large margin to the default margin; the other
            // sides keep their current values.
            setPaddingIfSet(this.binding.content, -1, -1, -1, (int) getResources().getDimension(R.dimen.default_margin));
        }
    }

    /**
     * Any dismissed dialog makes the presenter reload.
     */
    @Override // app.listener.AuctionItemListener
    public void onDialogDismissed(BaseDialogFragment dialog) {
        this.presenter.refresh();
    }

    @Override // app.account.ProfileView
    public void updateProfile(boolean loggedIn) {
        // Loading is hidden before any layout is chosen.
        hideLoading();
        UserInfo userInfo = this.userInfoRepository.getCachedUserInfo();
        // Example: logged in with two cached accounts shows the pager. Zero accounts or a null
        // list shows the no-account layout. Logged in with no cached user falls through to the
        // logged-out layout. The drawer's profile data is updated only in the two logged-in
        // branches.
        if (loggedIn && userInfo != null) {
            if (userInfo.getAccounts() != null && userInfo.getAccounts().size() > 0) {
                showLoggedInContent(userInfo);
            } else {
                showNoAccountContent(userInfo);
            }
            RBDrawerPlugin.singleton.updateProfileDatabase();
            return;
        }
        showLoggedOutContent();
    }

    @Override // app.push.BaseFragment
    public String getScreenName() {
        return "profile";
    }

    /**
     * Removes the adapter so the pager drops its pages, empties the account list and re-renders as
     * logged out. showLoggedInContent reattaches the adapter later.
     */
    @Override // app.account.ProfileView
    public void clearData() {
        this.binding.pager.setAdapter(null);
        this.binding.title.setText("");
        this.accountsAdapter.setAccounts(new ArrayList<>());
        updateProfile(false);
    }

    /**
     * Keeps the inflated sign-out item in a field so that setSignOutVisible can toggle it. The
     * listener consumes every click, but only the sign-out id calls presenter.signOut.
     */
    @Override // app.push.BaseFragment
    public void onCreateMenuItems(Menu menu, MenuInflater inflater, Context context) {
        inflater.inflate(R.menu.profile_tab_menu, menu);
        this.signOutMenuItem = menu.findItem(R.id.menu_sign_out);
        this.signOutMenuItem.setShowAsAction(2);
        MenuItemCompat.setContentDescription(this.signOutMenuItem, "profile.sign.out");
        this.signOutListener = new MenuItem.OnMenuItemClickListener() {
            @Override // android.view.MenuItem.OnMenuItemClickListener
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_sign_out /* 2131361895 */:
                        ProfileFragment.this.presenter.signOut();
                        return true;
                    default:
                        return true;
                }
            }
        };
        this.signOutMenuItem.setOnMenuItemClickListener(this.signOutListener);
        // Without an injected session the item stays hidden; otherwise it needs a login and cached
        // user info.
        if (this.session != null) {
            UserInfo ui = this.userInfoRepository.getCachedUserInfo();
            setSignOutVisible(this.session.isLoggedIn() && ui != null);
            return;
        }
        setSignOutVisible(false);
    }

    /**
     * Hiding extra first also forces the sign-out item hidden, because setSignOutVisible requires
     * extra to be visible. The status view appears in the fragment's root view with a retry action
     * that runs retryLoad, and refreshStatus later restores extra.
     */
    @Override // app.account.ProfileView
    public void showError() {
        this.binding.extra.setVisibility(View.GONE);
        setSignOutVisible(false);
        this.statusViewHandler.showAction(new StatusViewHandler.StatusAction(() -> retryLoad(), getString(R.string.no_internet_connection), getString(R.string.try_again)), (ViewGroup) getView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run here, before onCreateView reads presenter, userInfoRepository and
        // session. The fragment is passed twice to ProfileModule, and the AppComponent comes from
        // the application object.
        ProfileInjector injector = ProfileComponent.builder().setAppComponent(((RBApp) getActivity().getApplicationContext()).getComponent()).setModule(new ProfileModule(this, this)).build();
        injector.inject(this);
        // statusViewHandler is null until inject returns, so the icon is set afterwards.
        this.statusViewHandler.setIcon(new StatusViewHandler.StatusIcon().setIconRes(R.drawable.warning_icon));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = TabbedPagerBinding.inflate(inflater, container, false);
        this.accountsAdapter = new AccountListAdapter(getContext(), getFragmentManager(), this.userInfoRepository, this);
        this.binding.pager.setAdapter(this.accountsAdapter);
        // ViewPager2 keeps up to four pages on each side of the current one alive.
        this.binding.pager.setOffscreenPageLimit(4);
        this.binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Every page change reports the page index to the session as the chosen account,
                // whether it comes from a swipe, a tab or selectCurrentAccount.
                ProfileFragment.this.session.selectAccount(position);
            }
        });
        this.isTablet = getResources().getBoolean(R.bool.is_tablet);
        this.cardElevation = this.binding.header.platinumCard.cardView.getCardElevation();
        this.binding.header.platinumCard.cardView.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ProfileFragment.this.onAboutUsClick(view);
            }
        });
        this.presenter.init();
        // With a session, the layout and the sign-out visibility are set at once from the login
        // state and the cached user info.
        if (this.session != null) {
            updateProfile(this.session.isLoggedIn());
            UserInfo ui = this.userInfoRepository.getCachedUserInfo();
            setSignOutVisible(this.session.isLoggedIn() && ui != null);
        }
        this.binding.button.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                ProfileFragment.this.onLoginClicked();
            }
        });
        return this.binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.presenter.start();
        // Only the logged-out case is re-rendered on each start; logged-in content is left as it
        // is.
        if (!this.session.isLoggedIn()) {
            updateProfile(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        this.presenter.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching unlinks the tabs from this view's pager. Clearing the field lets
        // updateUserInfo attach a new mediator to the next view.
        if (this.tabMediator != null) {
            this.tabMediator.detach();
            this.tabMediator = null;
        }
    }

    @Override // app.account.ProfileView
    public void onLoginClicked() {
        new ShowLoginEvent().postToDefault();
    }

    /**
     * Renders from the cache straight away, then asks the presenter to reload.
     */
    public void refreshProfile() {
        updateProfile(this.session.isLoggedIn());
        this.presenter.refresh();
    }

    /**
     * Moves the pager to the default account's index; for example, index 2 shows the third page.
     * If that differs from the current page, onPageSelected passes the index back to
     * session.selectAccount.
     */
    public void selectCurrentAccount() {
        if (this.session.selectDefaultAccount() != null) {
            ViewPager2 viewPager2 = this.binding.pager;
            Account account = this.session.selectDefaultAccount();
            Objects.requireNonNull(account);
            viewPager2.setCurrentItem(account.index);
        }
    }

    /**
     * If the error status view is showing, extra is restored and the status hidden. With a login,
     * the screen then switches to showLoggedOut, which shows the progress bar, and the sign-out
     * visibility is recomputed. If the status view is not showing, a logged-in session only shows
     * the progress bar. In every case a MainActivity host is asked to check for a forced update.
     */
    @Override // app.account.ProfileView
    public void refreshStatus() {
        if (this.statusViewHandler.isShowing()) {
            this.binding.extra.setVisibility(View.VISIBLE);
            this.statusViewHandler.hide();
            if (this.session.isLoggedIn()) {
                showLoggedOut();
                UserInfo ui = this.userInfoRepository.getCachedUserInfo();
                setSignOutVisible(this.session.isLoggedIn() && ui != null);
            }
        } else if (this.session.isLoggedIn() && this.binding.progressBar.getVisibility() != View.VISIBLE) {
            this.binding.progressBar.setVisibility(View.VISIBLE);
        }
        if (getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            activity.checkForcedUpdate();
        }
    }

    /**
     * Requires onCreateMenuItems to have set signOutMenuItem. A request to show it is ignored
     * while extra is hidden, as after showError.
     */
    @Override // app.account.ProfileView
    public void setSignOutVisible(boolean visible) {
        this.signOutMenuItem.setVisible(visible && this.binding.extra.getVisibility() == View.VISIBLE);
    }

    /**
     * Loading state: header, pager, login button and footer are hidden, the title comes from a
     * string resource, and the progress bar stays up until hideLoading runs in updateProfile.
     */
    @Override // app.account.ProfileView
    public void showLoggedOut() {
        applyCardMargins(false);
        this.binding.content.setVisibility(View.VISIBLE);
        this.binding.content.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.light_gray));
        ImageViewCompat.setImageTintList(this.binding.logo, ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), R.color.white)));
        this.binding.title.setText(getString(2132017790));
        this.binding.title.setTextColor(ContextCompat.getColor(requireActivity(), R.color.footer_background));
        this.binding.header.getRoot().setVisibility(View.GONE);
        this.binding.pager.setVisibility(View.GONE);
        this.binding.button.setVisibility(View.GONE);
        this.binding.footer.getRoot().setVisibility(View.GONE);
        if (this.binding.progressBar.getVisibility() != View.VISIBLE) {
            this.binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resolves the string resource id here and passes messageId to the alert handler unchanged.
     */
    @Override // app.account.ProfileView
    public void showMessage(int text, String messageId) {
        this.alertHandler.show(getString(text), messageId);
    }

    @Override // app.account.ProfileView
    public void hideLoading() {
        if (this.binding.progressBar.getVisibility() != View.GONE) {
            this.binding.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Realigns the pager with the currently selected tab first.
        this.binding.pager.setCurrentItem(this.binding.tabs.getSelectedTabPosition());
        // A tiny fake drag makes the pager re-layout its pages for the new configuration
        this.binding.pager.beginFakeDrag();
        this.binding.pager.fakeDragBy(1.0f);
        this.binding.pager.endFakeDrag();
    }

    /**
     * Analytics gets the last stored loyaltyType, which may be null. The page opened is a fixed
     * path on the global base URL, with the UTM parameters appended.
     */
    public void onAboutUsClick(View v) {
        AssetDetailAnalytics.INSTANCE.trackLoyaltyClick(RBApp.instance.getAppSession(), this.loyaltyType);
        String url = UrlProviderKt.getInstance().getGlobalBaseUrl() + "/company/about-us/rb-vip-platinum-program";
        VerifyNavigatorKt.openUrl(v.getContext(), StringUtils2.appendQueryParam(url, AppConfig.utmParameters));
    }

    /**
     * Does nothing on null. The platinum branch clears a pending platinum menu badge, sets the
     * drawer's platinum tab icon, hides the content block and shows the card with the full name.
     * The other branch reverses the visibility and sets the plain icon.
     */
    public void updateUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        this.binding.title.setText(userInfo.email);
        if (userInfo.shouldShowPlatinumCard()) {
            if (SharedPrefsUtil.INSTANCE.shouldShowPlatinumMenuBadge()) {
                SharedPrefsUtil.INSTANCE.clearPlatinumMenuBadge();
            }
            RBDrawerPlugin drawerPlugin = RBDrawerPlugin.singleton;
            if (drawerPlugin != null) {
                drawerPlugin.changeProfileTabIcon(R.drawable.profile_popup);
            }
            this.binding.content.setVisibility(View.GONE);
            this.binding.header.platinumLayout.setVisibility(View.VISIBLE);
            if (!userInfo.getLoyaltyType().isEmpty()) {
                this.loyaltyType = userInfo.getLoyaltyType();
            }
            this.binding.header.platinumCard.nameText.setText(userInfo.getFullName());
            updateCardWidth();
        } else {
            this.binding.content.setVisibility(View.VISIBLE);
            this.binding.header.platinumLayout.setVisibility(View.GONE);
            RBDrawerPlugin drawerPlugin = RBDrawerPlugin.singleton;
            if (drawerPlugin != null) {
                drawerPlugin.changeProfileTabIcon(R.drawable.profile_new);
            }
        }
        // Accounts reach the adapter before the pager jumps to the default account, so the target
        // page exists.
        if (this.accountsAdapter != null && userInfo.getAccounts() != null) {
            this.accountsAdapter.setAccounts(userInfo.getAccounts());
            selectCurrentAccount();
        }
        // The mediator is attached once per view. Later updates reuse it, and titles are read from the
        // cache on each bind.
        if (this.tabMediator == null) {
            this.tabMediator = new TabLayoutMediator(this.binding.tabs, this.binding.pager, (tab, position) -> bindTabTitle(tab, position));
            this.tabMediator.attach();
        }
    }
}
