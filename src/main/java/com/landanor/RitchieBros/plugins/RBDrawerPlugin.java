package com.landanor.RitchieBros.plugins;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.data.source.ConfigurationTransform;
import com.landanor.RitchieBros.util.BottomNavigationBehavior;
import com.landanor.RitchieBros.util.ErrorReporter;
import com.landanor.RitchieBros.util.RBBottomNavigationView;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

import java.util.HashMap;
import java.util.Map;

import app.auth.AnalyticsTracker;
import app.auth.UserSessionManager;
import app.userinfo.UserInfoRepository;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The app's navigation shell: the left drawer, the bottom bar and the tab host. Each tab is an
 * RBNavigationPlugin that registers itself here; the shown tab's view sits in the content
 * placeholder, so only that tab's R.id.nativeView is in the window. Built once per MainActivity,
 * before the tab plugins, and reachable as singleton.
 */
public class RBDrawerPlugin extends RBBasePlugin {

    public static RBDrawerPlugin singleton;

    /**
     * Tab ids in bottom bar order, and their drawer item identifiers.
     */
    private static final String[] TAB_IDS = {"tab__equipment", "tab__watchlist", "tab__profile", "tab__about"};
    private static final long[] TAB_IDENTIFIERS = {1L, 3L, 2L, 4L};
    private static final int[] TAB_TITLES = {R.string.tab_equipment, R.string.tab_watchlist, R.string.tab_profile, R.string.tab_about};
    private static final int[] TAB_ICONS = {R.drawable.ic_gavel_small, R.drawable.ic_watchlist_unmarked, R.drawable.profile_new, R.drawable.ic_alert_circle_outline};

    UserSessionManager loginManager;
    UserInfoRepository userinfoRepository;
    AnalyticsTracker dataManager;

    public Drawer drawer;
    public DrawerLayout view;
    public Toolbar toolbar;
    public RBNavigationPlugin currentPlugin;
    public String currentTabId;
    public boolean hasInitialized;

    private final Map<String, RBNavigationPlugin> navigationPlugins = new HashMap<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final FrameLayout tabContainer;
    private final RBBottomNavigationView bottomBar;
    private final AppBarLayout appBar;

    public RBDrawerPlugin(MainActivity activity) {
        super(activity);
        singleton = this;
        ((RBApp) activity.getApplication()).getComponent().injectDrawerPlugin(this);

        toolbar = activity.findViewById(R.id.toolbar);
        appBar = activity.findViewById(R.id.appBar);
        ViewGroup placeholder = activity.findViewById(R.id.fragment_placeholder);
        tabContainer = new FrameLayout(activity);
        placeholder.addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        bottomBar = new RBBottomNavigationView(activity, null);
        Menu menu = bottomBar.getMenu();
        for (int i = 0; i < TAB_IDS.length; i++) {
            menu.add(Menu.NONE, (int) TAB_IDENTIFIERS[i], i, TAB_TITLES[i]).setIcon(TAB_ICONS[i]);
        }
        bottomBar.setOnItemSelectedListener(item -> {
            changeTab(tabIdFor(item.getItemId()));
            return true;
        });
        CoordinatorLayout.LayoutParams barParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.gravity = android.view.Gravity.BOTTOM;
        barParams.setBehavior(new BottomNavigationBehavior<RBBottomNavigationView>());
        ((ViewGroup) placeholder.getParent()).addView(bottomBar, barParams);

        DrawerBuilder builder = new DrawerBuilder()
                .withActivity(activity)
                .withToolbar(toolbar)
                .withOnDrawerItemClickListener((itemView, position, drawerItem) -> {
                    changeTab(tabIdFor(drawerItem.getIdentifier()));
                    return false;
                });
        for (int i = 0; i < TAB_IDS.length; i++) {
            builder.addDrawerItems(new PrimaryDrawerItem().withIdentifier(TAB_IDENTIFIERS[i]).withName(TAB_TITLES[i]).withIcon(TAB_ICONS[i]));
        }
        drawer = builder.build();
        view = drawer.getDrawerLayout();
        // The toolbar's navigation button goes back inside the tab, or opens the drawer at a tab's root.
        toolbar.setNavigationOnClickListener(v -> {
            if (currentPlugin != null) {
                currentPlugin.onNavigationClick();
            }
        });
    }

    /**
     * Called by each tab plugin once its layout exists. The tab MainActivity asks for is shown as
     * soon as it registers.
     */
    public void registerNavigationPlugin(String tabId, RBNavigationPlugin plugin) {
        navigationPlugins.put(tabId, plugin);
        if (!hasInitialized && tabId.equals(getActivity().getCurrentTabId())) {
            changeTab(tabId);
            hasInitialized = true;
        }
    }

    public RBNavigationPlugin getNavigationPlugin(String tabId) {
        return navigationPlugins.get(tabId);
    }

    /**
     * Swaps the shown tab's view for tabId's and shows that tab. Asking for the shown tab, or an
     * unknown one, does nothing.
     */
    public void changeTab(String tabId) {
        RBNavigationPlugin plugin = navigationPlugins.get(tabId);
        if (plugin == null || plugin == currentPlugin) {
            return;
        }
        if (currentPlugin != null) {
            currentPlugin.onDetach();
            tabContainer.removeView(currentPlugin.getView());
        }
        currentPlugin = plugin;
        currentTabId = tabId;
        tabContainer.addView(plugin.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        plugin.onAttach();
        plugin.onShow(true);

        long identifier = identifierFor(tabId);
        bottomBar.getMenu().findItem((int) identifier).setChecked(true);
        drawer.setSelection(identifier, false);
        showAppBar();
    }

    /**
     * Back closes an open drawer first; otherwise the shown tab handles it.
     */
    public void goBack() {
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else if (currentPlugin != null) {
            currentPlugin.back();
        }
    }

    public void toggleLeftMenu() {
        if (drawer.isDrawerOpen()) {
            drawer.closeDrawer();
        } else {
            drawer.openDrawer();
        }
    }

    public void lockLeftMenuClosed() {
        view.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void unlockLeftMenu() {
        view.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    /**
     * While hidden (live bidding), the app bar and bottom bar are gone and the drawer stays closed.
     */
    public void hideAndLockNavigation(boolean hide) {
        appBar.setVisibility(hide ? View.GONE : View.VISIBLE);
        hideBottomBar(hide);
        if (hide) {
            lockLeftMenuClosed();
        } else {
            unlockLeftMenu();
        }
    }

    /**
     * A locked toolbar stays expanded and ignores touches.
     */
    public void lockToolbar(boolean locked) {
        if (locked) {
            appBar.setExpanded(true, false);
        }
        toolbar.setEnabled(!locked);
    }

    public void hideBottomBar(boolean hide) {
        bottomBar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    public void showBottomBar() {
        bottomBar.setTranslationY(0f);
        hideBottomBar(false);
    }

    public void showAppBar() {
        appBar.setExpanded(true, true);
    }

    /**
     * The bidding view takes the bottom of the screen while it is shown, in place of the bottom
     * bar.
     */
    public void resizeAstroContainers(boolean biddingShown) {
        hideBottomBar(biddingShown);
    }

    public void bringLayoutToFront() {
        tabContainer.bringToFront();
    }

    /**
     * The tab content keeps clear of the bottom bar while the bar is on screen.
     */
    public void adjustBiddingView(boolean barHidden) {
        tabContainer.setPadding(0, 0, 0, barHidden ? 0 : bottomBar.getHeight());
    }

    public void adjustBottomShadow(boolean barShown) {
        bottomBar.setElevation(barShown ? getActivity().getResources().getDimension(R.dimen._16x) / 2 : 0f);
    }

    public void changeProfileTabIcon(int drawableRes) {
        bottomBar.getMenu().findItem((int) identifierFor("tab__profile")).setIcon(drawableRes);
    }

    /**
     * Refreshes the signed-in user's profile from the network; the repository keeps the local
     * copy in step.
     */
    public void updateProfileDatabase() {
        if (!loginManager.isLoggedIn()) {
            return;
        }
        disposables.add(userinfoRepository.fetchUserInfo(ConfigurationTransform.NoTransformation, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> { }, ErrorReporter::logException));
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString("currentTabId", currentTabId);
    }

    @Override
    public void destroy() {
        disposables.dispose();
        if (singleton == this) {
            singleton = null;
        }
    }

    private static String tabIdFor(long identifier) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDENTIFIERS[i] == identifier) {
                return TAB_IDS[i];
            }
        }
        return null;
    }

    private static long identifierFor(String tabId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i].equals(tabId)) {
                return TAB_IDENTIFIERS[i];
            }
        }
        return -1L;
    }
}
