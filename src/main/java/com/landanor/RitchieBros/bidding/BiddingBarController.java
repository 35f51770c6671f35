/*
 * Runs the bidding bar that is laid over the main content during a live auction. It inflates the
 * bar into the fragment placeholder and binds its views. It then reacts to bar expand and
 * collapse, audio-stream callbacks, connectivity callbacks, event-bus messages and local
 * broadcasts. Shared state decides whether audio is started, adjusted or left idle:
 * currentEventId, the audioReady toggle, pendingRingLoad and the WebRtcStreamController. The
 * constructor calls registerReceivers, which starts the receivers, polling, the reachability
 * monitor and a battery tracker; teardown undoes these, and detachView removes the bar and
 * releases audio. updateTitles reads the titles from the BaseFragment in the auction placeholder.
 */
package com.landanor.RitchieBros.bidding;

import app.bidding.BiddingRingController;
import app.bidding.ReachabilityMonitor;
import app.bidding.RingCompletionKt;
import app.bidding.SessionCallbacks;
import app.bidding3.ItemDetailsResultItem;
import app.di.ScreenStateMonitor;
import app.di.Section;
import app.live.auction.LiveRingsFragment;
import app.push.BaseFragment;
import app.webrtc.PlayerCallbacks;
import app.webrtc.WebRtcStreamController;

import bidding.FlagHolder;
import bidding.Placeholder;
import bidding.ValueHolder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import battery.BatteryTraceType;
import battery.BatteryUsageTracker;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.transition.ChangeBounds;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.api.datamodel.WatchItem;
import com.landanor.RitchieBros.api.datamodel.WatchlistAuction;
import com.landanor.RitchieBros.details.ProductDetailsFragment;
import com.landanor.RitchieBros.event.ExitAuction;
import com.landanor.RitchieBros.event.RemoveBiddingLoadingViewEvent;
import com.landanor.RitchieBros.event.UpdateBiddingBar;
import com.landanor.RitchieBros.fragments.BiddingCurrentFragment;
import com.landanor.RitchieBros.models.bidding.BiddingControlState;
import com.landanor.RitchieBros.models.bidding.Incoming.Attend;
import com.landanor.RitchieBros.models.bidding.Incoming.RingInfoUpdate;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin;
import com.landanor.RitchieBros.util.AppInitializer;
import com.landanor.RitchieBros.util.AppLogger;
import com.landanor.RitchieBros.util.ErrorReporter;
import com.landanor.RitchieBros.util.PermissionUtil;
import com.landanor.RitchieBros.views.BiddingBarView;
import com.landanor.RitchieBros.views.BiddingConnectivityState;
import com.landanor.RitchieBros.views.LotItem;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class BiddingBarController implements BiddingBarView.ExpansionListener, PlayerCallbacks, SessionCallbacks, BiddingBarView.AudioClickListener, PermissionUtil.PermissionListener {

	public static final String TAG = BiddingBarController.class.getSimpleName();

	/**
	 * Set to the newest controller by the constructor and set back to null by detachView.
	 */
	public static BiddingBarController instance;

	/**
	 * These three fields are filled by ButterKnife.bind in the constructor and stay null until
	 * then.
	 */
	@BindView(R.id.biddingBarPlaceholderView)
	public BiddingBarView biddingBarView;

	@BindView(R.id.biddingCancelButton)
	TextView cancelButton;

	@BindView(R.id.loadingRingsPlaceholder)
	View loadingPlaceholder;

	/**
	 * Written from the poll timer's thread, only on a tick where it is still 0; it is never reset
	 * here.
	 */
	public long lastResponseTime;
	/**
	 * Delay in milliseconds before onHidePlayer retries the audio connection.
	 */
	private final long retryDelayMs = 2000;

	private ViewGroup bidBarContainer;
	private ViewGroup contentContainer;
	private BatteryUsageTracker liveStatusTracker;

	/**
	 * Read from BiddingViewPlugin's static field when the controller is created; the same instance
	 * registers and unregisters all seven receivers.
	 */
	private LocalBroadcastManager broadcastManager = BiddingViewPlugin.broadcastManager;

	/**
	 * Event id of the ring whose audio was last requested. ValueHolder messages and
	 * currentRing.eventId are compared against it to decide whether to restart the stream.
	 */
	private String currentEventId;
	/**
	 * Set when a new event id arrives while a stream is already ready; onHidePlayer then schedules
	 * a retry instead of showing the plain icon.
	 */
	private boolean pendingRingLoad = false;
	/**
	 * Audio toggle; it starts true and onAudioClick flips it. ValueHolder handling and
	 * resumeBidding only start audio while it is true.
	 */
	private boolean audioReady = true;
	public boolean audioIconShown = false;
	/**
	 * Set by startPolling even in guest mode, where no timer is made, and cleared by teardown;
	 * updateTitles uses it to start polling at most once.
	 */
	private boolean pollingStarted = false;
	private boolean bluetoothPermissionRequested = false;
	private Timer pollTimer;
	/**
	 * A Handler made with no Looper binds to the current thread's looper, so the controller must
	 * be built on a looper thread.
	 */
	private Handler mainHandler = new Handler();
	private MainActivity mainActivity;
	private BiddingRingController parentFragmentHost;
	private BiddingViewPlugin biddingPlugin;
	private ReachabilityMonitor ringConnection;
	/**
	 * Null on Android 12 and later until the read-phone-state permission is granted; most audio
	 * paths check for null first.
	 */
	private WebRtcStreamController audioSession;

	/**
	 * Mirror of onCollapsed. Each flag, colour, icon and drawer lock set here is the opposite of
	 * the one set there, so the two must change together. The slider is slid back only when slide
	 * view is available and the current ring has an event id with no bid placed.
	 */
	public void onExpanded() {
		ErrorReporter.setCustomKey(ErrorReporter.LIVE_BIDDING_KEY, false);
		AppInitializer.setStatusBarColor(mainActivity, R.color.bar_base_color_live);
		biddingBarView.setBackIconVisibility(View.VISIBLE);
		updateTitles();
		BiddingViewPlugin.isPresented = false;
		RBDrawerPlugin.singleton.hideAndLockNavigation(false);
		RBDrawerPlugin.singleton.unlockLeftMenu();
		if (RingCompletionKt.isSlideViewAvailable()) {
			// currentRing is static and may be null, so both the ring and its event id are checked
			// before the lookup.
			if(BiddingViewPlugin.currentRing != null && BiddingViewPlugin.currentRing.eventId != null) {
				if (BiddingRingController.instance.isBidNotPlaced(BiddingViewPlugin.currentRing.eventId)) {
					BiddingRingController.instance.biddingButtonsFragment.getSliderView().slideBack();
				}
			}
		}
	}

	public void onCollapsed() {
		ErrorReporter.setCustomKey(ErrorReporter.LIVE_BIDDING_KEY, true);
		AppInitializer.setStatusBarColor(mainActivity, R.color.dark_blue);
		biddingBarView.setBackIconVisibility(View.GONE);
		updateTitles();
		BiddingViewPlugin.isPresented = true;
		RBDrawerPlugin.singleton.hideAndLockNavigation(true);
		RBDrawerPlugin.singleton.lockLeftMenuClosed();
	}

	/**
	 * The audio session can only be created now, because the constructor skipped it without this
	 * permission. onAudioClick is then rerun, and this time it passes the permission check and
	 * does the toggle. Bluetooth permission is requested next.
	 */
	public boolean onPermissionGranted() {
		audioSession = new WebRtcStreamController(mainActivity, this);
		PermissionUtil.PermissionRequester.removeListener(this);
		onAudioClick();
		requestBluetoothPermission();
		return false;
	}

	public boolean onPermissionDenied() {
		// A denial is only recorded, as false under "isPerFirstTime" in the "app" preferences;
		// audio stays without a session.
		mainActivity.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("isPerFirstTime", false).apply();
		return false;
	}

	public void onStopped() {
		if (this.audioSession != null) {
			audioSession.reportMediaEvent();
		}
		// Swaps the progress spinner shown by onStarted back to the audio icon before the stopped
		// status is set.
		showIdleAudio();
		biddingBarView.setAudioIconStatus(2);
	}

	public void onStarted() {
		// Shows loading: the icon is hidden and the spinner shown. pauseBidding and new-ring
		// ValueHolder messages also use this, and showIdleAudio reverses it.
		biddingBarView.setAudioIconVisibility(View.GONE);
		biddingBarView.setProgressVisibility(View.VISIBLE);
	}

	public void onMuteRequested() {
		biddingBarView.setAudioIconStatus(3);
	}

	public void onResumeRequested() {
		biddingBarView.setAudioIconStatus(0);
	}

	public void onAudioSwitched() {
		audioReady = true;
		showIdleAudio();
		biddingBarView.setAudioIconStatus(0);
	}

	public void onShowPlayer() {
		biddingBarView.setAudioIconStatus(4);
	}

	public void onHidePlayer() {
		ErrorReporter.setCustomKey(ErrorReporter.LIVE_BIDDING_KEY, false);
		// When a session exists and a ring change is pending, audioReady is set back to true and
		// retryAudioConnection runs 2000 ms later on the main handler. For example, a new event id
		// that arrives while the stream is ready sets pendingRingLoad; when the player hides, the
		// retry either adjusts that stream or starts a fresh one.
		if (audioSession != null && pendingRingLoad) {
			audioReady = true;
			mainHandler.postDelayed(this::retryAudioConnection, retryDelayMs);
		} else {
			biddingBarView.setAudioIconStatus(1);
		}
	}

	public void onTimeout() {
		// The three connectivity callbacks act only while the bidding state manager reports
		// started. A timeout shows the connection as restored and resumes audio, a disconnect
		// shows no internet and pauses, and a connect only shows reconnecting.
		if(this.biddingPlugin.biddingStateManager.isStarted()){
			biddingBarView.setState(BiddingConnectivityState.CONNECTION_RESTORED);
			resumeBidding();
		}
	}

	public void onDisconnected() {
		if(this.biddingPlugin.biddingStateManager.isStarted()){
			biddingBarView.setState(BiddingConnectivityState.NO_INTERWEB);
			pauseBidding();
		}
	}

	public void onConnected() {
		if(this.biddingPlugin.biddingStateManager.isStarted()){
			biddingBarView.setState(BiddingConnectivityState.RECONNECTING);
		}
	}

	/**
	 * Static so it can be passed as a method reference for the cancel button. forceExit is set
	 * before exitAuction so the exit runs with the flag already set.
	 */
	private static void onExitClick(View view) {
		BiddingViewPlugin.instance.forceExit = true;
		BiddingViewPlugin.instance.exitAuction();
	}

	private static void onTouchIntercepted(BiddingViewPlugin biddingPlugin) {
		biddingPlugin.getBiddingBus().post(new Placeholder());
	}

	public void onAudioClick() {
		// On Android 12 and later without read-phone-state permission, the controller listens for
		// the result and returns without toggling; onPermissionGranted calls back into this
		// method.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtil.PermissionRequester.hasReadPhoneStatePermission()) {
			PermissionUtil.PermissionRequester.addListener(this);
			PermissionUtil.PermissionRequester.checkReadPhoneStatePermission(mainActivity);
			return;
		}

		// Toggle audio on or off
		audioReady = !audioReady;
		updateAudioState(false);

		// Bluetooth is asked for once, only when the system says a rationale should be shown and
		// the toggle is now false.
		if (ActivityCompat.shouldShowRequestPermissionRationale(mainActivity, Manifest.permission.BLUETOOTH_CONNECT)
				&& !audioReady && !bluetoothPermissionRequested) {
			requestBluetoothPermission();
		}
	}

	@OnClick(R.id.biddingBackArrowIcon)
	public void onBackArrowClick(final View view) {
		// Hands the back action to the fragment in the auction placeholder; nothing happens when
		// that placeholder is empty.
		BaseFragment fragment = (BaseFragment) mainActivity.getSupportFragmentManager().findFragmentById(R.id.auction_fragment_placeholder);
		if (fragment != null) {
			fragment.onReady();
		}
	}

	@OnClick(R.id.biddingExitView)
	public void onClick() {
		// The exit view posts ExitAuction on the bidding bus instead of exiting directly as the
		// cancel button does.
		this.biddingPlugin.getBiddingBus().post(new ExitAuction());
	}

	/**
	 * The bus handlers receive messages only between registerToBiddingBus in registerReceivers and
	 * unregisterFromBiddingBus in teardown.
	 */
	@org.greenrobot.eventbus.Subscribe
	public void onEvent(UpdateBiddingBar msg) {
		updateTitles();
	}

	@org.greenrobot.eventbus.Subscribe
	public void onEvent(RemoveBiddingLoadingViewEvent msg) {
		loadingPlaceholder.setVisibility(View.GONE);
	}

	@org.greenrobot.eventbus.Subscribe
	public void onEvent(ValueHolder msg) {
		// The message value is treated as an event id. Nothing happens without a session or while
		// audioReady is false.
		if (audioSession != null && audioReady) {
			if (currentEventId != null && currentEventId.equals(msg.getValue())) {
				// Same ring: the stream is restarted only if it is not ready, and a ready stream
				// is left alone.
				if (!audioSession.isStreamingReady()) {
					updateAudioState(false);
				}
			} else {
				currentEventId = msg.getValue();
				// New ring: the pending flag turns on when a stream was already ready, and
				// otherwise keeps its earlier value. It is then passed to updateAudioState after
				// the spinner shows. For example, a ready stream for A followed by value B sets
				// the flag to true and calls adjustPlayback.
				if (audioSession.isStreamingReady()) {
					pendingRingLoad = true;
				}

				onStarted();
				updateAudioState(pendingRingLoad);
			}
		}
	}

	@org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(FlagHolder flagHolder) {
		this.biddingBarView.setTouchBlocked(flagHolder.getFlag());
	}

	private void retryAudioConnection() {
		// audioSession is used without a null check; this method is only scheduled by onHidePlayer
		// after checking for a session.
		if (audioSession.isStreamingReady()) {
			this.audioSession.adjustPlayback();
		} else {
			pendingRingLoad = false;
			this.audioSession.start();
		}
	}

	private void updateAudioState(boolean pendingRingUpdate) {
		// The flag is stored before any branch, so it is updated even when there is no session.
		this.pendingRingLoad = pendingRingUpdate;

		if (this.audioSession != null) {
			if (this.audioSession.isStreamingReady()) {
				this.audioSession.adjustPlayback();
			} else if (BiddingViewPlugin.currentRing != null && BiddingViewPlugin.currentRing.eventId != null) {
				this.currentEventId = BiddingViewPlugin.currentRing.eventId;
				this.audioSession.start();
			}
		}
	}

	private void requestBluetoothPermission() {
		// Runs only on Android 12 and later when the permission is missing; the flag stops
		// onAudioClick from asking again.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !PermissionUtil.PermissionRequester.hasBluetoothConnectPermission()) {
			bluetoothPermissionRequested = true;
			PermissionUtil.PermissionRequester.checkBluetoothConnectPermission(mainActivity);
		}
	}

	private void startPolling() {
		// In guest mode no timer is created, but pollingStarted is still set.
		if (!BiddingViewPlugin.isGuestMode()) {
			// Any running timer is stopped first, so repeated calls keep a single timer.
			stopPolling();
			pollTimer = new Timer();

			// Requests server response data every 5 seconds
			pollTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (lastResponseTime == 0) {
						lastResponseTime = System.currentTimeMillis();
					}
					broadcastManager.sendBroadcast(new Intent("getServerResponseData"));
				}
			}, 0, 5000);
		}
		pollingStarted = true;
	}

	public BiddingBarController(BiddingViewPlugin biddingPlugin, MainActivity mainActivity, BiddingRingController parentFragmentHost, ReachabilityMonitor ringConnection) {
		instance = this;
		this.parentFragmentHost = parentFragmentHost;
		this.ringConnection = ringConnection;
		this.biddingPlugin = biddingPlugin;
		this.mainActivity = mainActivity;

		// Before Android 12 the session is made at once; later versions also need read-phone-state
		// permission, otherwise onPermissionGranted creates it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || PermissionUtil.PermissionRequester.hasReadPhoneStatePermission()) {
			audioSession = new WebRtcStreamController(mainActivity, this);
		}

		// Add bidding bar dynamically.
		ErrorReporter.log("Initializing bidding UI");

		LayoutInflater layoutInflater = mainActivity.getLayoutInflater();
		ViewGroup rootView = mainActivity.findViewById(android.R.id.content);
		// The layout is inflated with the content root as parent but not attached, so it can be
		// added to fragment_placeholder below.
		bidBarContainer = (ViewGroup) layoutInflater.inflate(R.layout.view_bidding_bar, rootView, false);
		contentContainer = rootView.findViewById(R.id.fragment_placeholder);

		mainActivity.hideLoadingOverlay();
		// Binding must come before the uses of biddingBarView and cancelButton further down.
		ButterKnife.bind(this, bidBarContainer);

		TransitionSet set = new TransitionSet();
		set.addTransition(new Slide(Gravity.BOTTOM).setDuration(300));
		set.addTransition(new ChangeBounds());
		// The transition starts before addView, so adding the bar is animated as a 300 ms slide
		// from the bottom along with the bounds changes.
		TransitionManager.beginDelayedTransition(rootView, set);

		contentContainer.addView(bidBarContainer);
		biddingBarView.setCallbacks(this, this);
		ErrorReporter.log("Adjusting layout height");
		RBDrawerPlugin.singleton.hideAndLockNavigation(true);
		cancelButton.setOnClickListener(BiddingBarController::onExitClick);

		// This starts receivers, bus registration, polling, reachability monitoring and battery
		// tracking, so teardown must be called later to stop them.
		this.registerReceivers();
		this.biddingBarView.setOnTouchInterceptedCallback(() -> BiddingBarController.onTouchIntercepted(biddingPlugin));
	}

	/**
	 * Removes the bar and releases audio but leaves receivers and polling to teardown.
	 */
	public void detachView() {
		if (bidBarContainer != null) {
			contentContainer.removeView(bidBarContainer);
			RBDrawerPlugin.singleton.unlockLeftMenu();
			RBDrawerPlugin.singleton.bringLayoutToFront();
		}

		if (audioSession != null) {
			audioSession.release();
		} else {
			// Without a session, a permission listener added by onAudioClick may still be
			// registered, so it is removed here.
			PermissionUtil.PermissionRequester.removeListener(this);
		}
		instance = null;
	}

	public void teardown(boolean isPollingCancelled) {
		if (this.audioSession != null) {
			this.audioSession.adjustPlayback();
		}

		broadcastManager.unregisterReceiver(ringLoadReceiver);
		broadcastManager.unregisterReceiver(currentLotReceiver);
		broadcastManager.unregisterReceiver(creditReceiver);
		broadcastManager.unregisterReceiver(selectedLotReceiver);
		broadcastManager.unregisterReceiver(ringsInfoReceiver);
		broadcastManager.unregisterReceiver(disconnectReceiver);
		broadcastManager.unregisterReceiver(reconnectReceiver);

		// The timer is cancelled only when asked. pollingStarted is cleared either way, so a later
		// updateTitles calls startPolling, which also stops any leftover timer.
		if (pollTimer != null && isPollingCancelled) {
			pollTimer.cancel();
			pollTimer.purge();
		}
		pollingStarted = false;
		this.biddingPlugin.unregisterFromBiddingBus(this);
		ringConnection.stop();

		// Nulled after stopping so the next registerReceivers creates and starts a fresh tracker.
		if (this.liveStatusTracker != null) {
			this.liveStatusTracker.stop();
			this.liveStatusTracker = null;
		}
	}

	public View getBiddingBarRoot() {
		// Returns the same view as biddingBarView, found again in the container.
		return bidBarContainer.findViewById(R.id.biddingBarPlaceholderView);
	}

	public BaseFragment getCurrentFragment() {
		// The cast throws if the placeholder holds a fragment that is not a BaseFragment; it
		// returns null when the placeholder is empty.
		return (BaseFragment) this.mainActivity.getSupportFragmentManager().findFragmentById(R.id.auction_fragment_placeholder);
	}

	/**
	 * True on the rings list, the first bidding view, where back leaves the auction.
	 */
	public boolean isAtRootView() {
		return getCurrentFragment() instanceof LiveRingsFragment;
	}

	public String getCurrentEventId() {
		return this.currentEventId;
	}

	public void setCurrentEventId(String currentEventId) {
		this.currentEventId = currentEventId;
	}

	public void refreshBiddingBar() {
		biddingBarView.expand();
	}

	public boolean isLoading() {
		// The placeholder stays visible until RemoveBiddingLoadingViewEvent or onRingsLoaded hides
		// it.
		return loadingPlaceholder.getVisibility() == View.VISIBLE;
	}

	public boolean isBarShown() {
		return biddingBarView.isExpanded();
	}

	public boolean isBiddingFragmentShown() {
		BaseFragment currentFragment = this.getCurrentFragment();
		if (currentFragment instanceof BiddingCurrentFragment) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Only this receiver updates this controller directly; the ones below go through
	 * parentFragmentHost.barController.
	 */
	private BroadcastReceiver ringLoadReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			updateTitles();
		}
	};

	private BroadcastReceiver currentLotReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			parentFragmentHost.barController.updateTitles();
		}
	};

	private BroadcastReceiver creditReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			parentFragmentHost.barController.updateTitles();
		}
	};

	private BroadcastReceiver selectedLotReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Without an "assetGUID" extra nothing happens. With one, the bar is expanded, and a
			// WatchItem holding only that id and an empty auction is converted to
			// ItemDetailsResultItem. A product-details fragment tagged with the id is then pushed
			// on the equipment tab.
			String assetID = intent.getStringExtra("assetGUID");

			if (assetID != null) {
				parentFragmentHost.barController.refreshBiddingBar();
				WatchItem item = new WatchItem();
				WatchlistAuction auction = new WatchlistAuction();
				item.setAssetGuid(assetID);
				item.setAuction(auction);
				ItemDetailsResultItem resultItem = ItemDetailsResultItem.fromWatchItem(item);

				String tabName = "tab__equipment";
				RBDrawerPlugin.singleton.changeTab(tabName);
				RBDrawerPlugin.singleton.getNavigationPlugin(tabName).navigateToFragment(ProductDetailsFragment.Companion.newInstance(resultItem, tabName), "ProductDetailsFragment" + item.getAssetGuid(), "");
			}
		}
	};

	private BroadcastReceiver reconnectReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// The rings saved in ringsToReconnect are added back only when present, and isExiting
			// is cleared first.
			if ( BiddingViewPlugin.ringsToReconnect != null) {
				BiddingViewPlugin.isExiting = false;
				biddingPlugin.addRings( BiddingViewPlugin.ringsToReconnect);
			}
		}
	};

	private BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Sets the plugin's static flags to disconnected, exiting and not checking the
			// network. It sends a "logout" with each attend's session id, clears the cache,
			// notifies every ring web view, and resets every bid-control state.
			BiddingViewPlugin.isConnectedToLiveAuction = false;
			BiddingViewPlugin.isDisconnectedFromBackground = true;
			BiddingViewPlugin.isExiting = true;
			BiddingViewPlugin.checkingNetwork = false;

			for (Attend attend : BiddingViewPlugin.attendList.values()) {
				if (attend.sessionId != null) {
					JSONObject attendObject = new JSONObject();
					try {
						attendObject.put("sessionId", attend.sessionId);
						biddingPlugin.sendEventToMainWebView("logout", attendObject);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			ErrorReporter.log("Disconnecting Auction - Clearing Local Cache");
			biddingPlugin.clearLocalCache();
			biddingPlugin.sendEventToAllWebViewRings("disconnectAuction", null);

			// Reset BiddingControlState objects
            for (BiddingControlState state : BiddingRingController.bidControlStates.values()) {
                state.biddingSuspended = false;
                state.hasWon = false;
                state.bidButtonEnabled = false;
                state.bidButtonTitle = "Waiting for Ask Price...";
                state.highBidder = "";
                state.highBidderTitle = "No High Bid";
				state.hasLoaded = false;
            }
		}
	};

	private BroadcastReceiver ringsInfoReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			RingInfoUpdate update = (RingInfoUpdate)intent.getSerializableExtra("RingsInfoUpdateNotificationInfo");
			Attend currentAttend = BiddingViewPlugin.currentAttend;
			// Titles are refreshed only for an update whose session id matches the current attend;
			// a null update or attend is ignored.
			if ((update != null) && ( currentAttend != null) && (update.sessionId.equals(currentAttend.sessionId))) {
				parentFragmentHost.barController.updateTitles();
			}
		}
	};

	public void updateTitles() {
		BaseFragment fragment = getCurrentFragment();

		//Check if there's any current fragment
		if(fragment == null){
			AppLogger.INSTANCE.error(TAG, "Calling updateTitles while there's no fragment attached ");
			return;
		}

		// A missing attend or ring is logged and reported, but the titles are still updated.
		if(BiddingViewPlugin.currentAttend == null){
			AppLogger.INSTANCE.error(TAG, "Calling updateTitles while there's no currentAttend object");
			ErrorReporter.recordException(new IllegalStateException("Calling updateTitles while there's no currentAttend object"));
		}

		if(BiddingViewPlugin.currentRing == null){
			AppLogger.INSTANCE.error(TAG, "Calling updateTitles while there's no currentRing object");
			ErrorReporter.recordException(new IllegalStateException("Calling updateTitles while there's no currentRing object"));
		}

		biddingBarView.updateContent(fragment.getSubtitle(), fragment.getTitle(), fragment.isFullScreen(), fragment.allowsBack(), fragment.hasMenu());

		// The first successful call starts polling; teardown clears the flag so that the next call
		// starts it again.
		if (!pollingStarted) {
			startPolling();
		}
	}

	public void showIdleAudio() {
		biddingBarView.setProgressVisibility(View.GONE);
		biddingBarView.setAudioIconVisibility(View.VISIBLE);
	}

	public void onRingsLoaded() {
		cancelButton.setVisibility(View.GONE);
		// audioIconShown is set only while audioReady is true, so with the toggle off the icon is
		// shown again on each load.
		if (!audioIconShown) {
			biddingBarView.setAudioIconVisibility(View.VISIBLE);
			if (audioReady) {
				audioIconShown = true;
			}
		}
		AppInitializer.setStatusBarColor(mainActivity, R.color.dark_blue);
		loadingPlaceholder.setVisibility(View.GONE);
		ScreenStateMonitor screenStateMonitor = ScreenStateMonitor.INSTANCE;
		Section section = Section.BIDDING;
		// The loading trace is ended before the rings trace starts in the same BIDDING section.
		screenStateMonitor.endTrace("live-auction-loading", section);
		screenStateMonitor.startTrace("live-auction-rings", section);
		BiddingAnalytics.Companion.trackAuctionAttend(parentFragmentHost.getCurrentAccount(), BiddingViewPlugin.currentAttend);
	}

	public void bringContainerToFront() {
		bidBarContainer.bringToFront();
	}

	public void collapseBar() {
		biddingBarView.collapse();
	}

	public void showBiddingFragment() {
		LiveRingsFragment biddingCurrentFragment = new LiveRingsFragment();
		// The new rings fragment goes on the back stack under its tag; isAtRootView then reports
		// true.
		this.mainActivity.getSupportFragmentManager().beginTransaction()
				.replace(R.id.auction_fragment_placeholder, biddingCurrentFragment, LiveRingsFragment.TAG)
				.addToBackStack(LiveRingsFragment.TAG).commit();
	}

	public void pauseBidding() {
		// The stream's playback is adjusted and the spinner is shown until resumeBidding or
		// another audio callback changes it.
		if (audioSession != null) {
			this.audioSession.adjustPlayback();
		}

		this.onStarted();
	}

	public void resumeBidding() {
		// Audio restarts only when a session exists, audioReady is true and currentRing's event id
		// matches currentEventId; StringUtils.equals treats two nulls as equal. Every other case
		// shows the idle icon.
		if (currentEventId == null || BiddingViewPlugin.currentRing == null) {
			showIdleAudio();
			return;
		}

		if (audioSession == null || !StringUtils.equals(BiddingViewPlugin.currentRing.eventId, currentEventId) || !audioReady) {
			showIdleAudio();
		} else {
			audioSession.start();
		}
	}

	/**
	 * Also called by the constructor; teardown reverses each registration made here.
	 */
	public void registerReceivers() {
		broadcastManager.registerReceiver(ringLoadReceiver, new IntentFilter("loadRingNotification"));
		broadcastManager.registerReceiver(currentLotReceiver, new IntentFilter("CurrentLotChangedNotification"));
		broadcastManager.registerReceiver(creditReceiver, new IntentFilter("UpdateCreditNotification"));
		broadcastManager.registerReceiver(selectedLotReceiver, new IntentFilter(LotItem.showLotDetailsAction));
		broadcastManager.registerReceiver(ringsInfoReceiver, new IntentFilter("RingsInfoUpdateNotification"));
		broadcastManager.registerReceiver(disconnectReceiver, new IntentFilter("disconnectAuction"));
		broadcastManager.registerReceiver(reconnectReceiver, new IntentFilter("reconnectAuction"));

		biddingPlugin.registerToBiddingBus(this);
		this.startPolling();

		// Audio is restarted for the remembered ring only if it is still the current ring and the
		// toggle allows it.
		if (audioSession != null && currentEventId != null
				&& BiddingViewPlugin.currentRing != null && StringUtils.equals(BiddingViewPlugin.currentRing.eventId, currentEventId)) {
			if (audioReady) {
				audioSession.start();
			}
		}

		ringConnection.setCallback(this);
		ringConnection.start();

		// The null check keeps the tracker to one instance between teardowns.
		if (liveStatusTracker == null) {
			liveStatusTracker = new BatteryUsageTracker(BatteryTraceType.LIVE, RBApp.instance.getApplicationContext());
			liveStatusTracker.start();
		}
	}

	/**
	 * The timer is nulled because a cancelled java.util.Timer cannot schedule again, so
	 * startPolling always creates a new one.
	 */
	public void stopPolling() {
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer.purge();
			pollTimer = null;
		}
	}
}
