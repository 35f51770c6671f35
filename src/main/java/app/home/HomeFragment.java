/*
 * Shows the home screen as a grid of hero shots, upcoming auctions and equipment industries, fed
 * by the presenter through the HomeView callbacks. onCreate builds and applies the home component.
 * onStart then registers for auction-refresh events and starts the presenter, which reloads every
 * section. After release(), incoming updates are held in PendingUpdates instead of reaching the
 * adapter until onHidden() replays them. The grid has 4 columns on medium or large-landscape
 * layouts and 2 otherwise, and positions the adapter marks selectable span a whole row.
 */
package app.home;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;

import app.auth.AnalyticsTracker;
import analytics3.AnalyticsTracker2;
import analytics3.TrackingUtil;
import app.di.AppConfig;
import app.di.Pausable;
import app.di.RecyclerViewReleaser;
import app.di.Releasable;
import app.di.ReleasableViewManager;
import app.di.ScreenLifecycleCallbacks;
import app.di.ScreenStateMonitor;
import app.di.ScreenTrackingObserver;
import app.di.Section;
import app.network.errors.DefaultMessageProvider;
import app.push.BaseFragment;
import app.ui.binding.ProgressListBinding;
import equipment.adapters.TaxonomySelectionListener;
import equipment.categories.CategoriesFragment;

import com.landanor.RitchieBros.MainActivity;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.api.datamodel.hawk.Taxonomy;
import com.landanor.RitchieBros.equipment.adapters.EquipmentGridAdapter;
import com.landanor.RitchieBros.equipment.adapters.HeroShotAdapter;
import com.landanor.RitchieBros.event.AuctionsRefreshedEvent;
import com.landanor.RitchieBros.network.ApiException;
import com.landanor.RitchieBros.search.data.Event;
import com.landanor.RitchieBros.util.AppLogger;
import com.landanor.RitchieBros.util.ClickDebouncer;
import com.landanor.RitchieBros.util.DeeplinkRouter;
import com.landanor.RitchieBros.util.HeaderAwareSpacingDecoration;
import com.landanor.RitchieBros.util.RecyclerViewUtilsKt;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;
import com.landanor.RitchieBros.views.StatusViewHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements HomeView<Taxonomy.Industry>, TaxonomySelectionListener, Releasable, Pausable {

	public static final String TAG = "j";

	/**
	 * These fields are package-private so HomeFragmentMembersInjector can assign them, and they
	 * stay null until onCreate runs the injector.
	 */
	HomePresenter presenter;
	StatusViewHandler statusViewHandler;
	ToastNotificationBuilder imageLoader;
	AnalyticsTracker analyticsTracker;
	AnalyticsTracker2 eventTracker;

	private ProgressListBinding binding;
	private EquipmentGridAdapter adapter;
	private PendingUpdates pendingUpdates;
	private RecyclerViewReleaser scrollHelper;
	private HeaderAwareSpacingDecoration itemDecoration;
	private AuctionImageLoader heroShotScrollHandler;

	private boolean isLargeLandscape = false;
	private boolean isMediumScreen = false;

	private ClickDebouncer sharedPool = new ClickDebouncer();
	/**
	 * Carries the delayed featured-widget refresh; onDestroy drops anything still queued on it.
	 */
	private Handler mainHandler = new Handler();

	// Updates received while the list's resources are released, replayed in onHidden()
	private class PendingUpdates{

		/**
		 * Each has* flag records that a call arrived, separately from its data, so a call with a
		 * null list is still replayed.
		 */
		List<HeroShotAdapter.HeroShot> heroShots;
		Handler handler;
		Taxonomy.Head head;
		List<Taxonomy.Industry> industries;
		List<Event> auctions;

		boolean hasPendingAuctions;
		boolean hasAuctionsRefreshed;
		boolean hasHeroShots;
		boolean hasEquipment;

	}

	public HomeFragment() {
	}

	@Override
	protected ScreenLifecycleCallbacks createLifecycleDelegate() {
		// On start, reports this screen to ScreenStateMonitor under the EQUIPMENT section, and
		// skips the report when there is no screen name.
		return new ScreenTrackingObserver(this) {
			@Override public void onStart() {
				String name = getScreenNameProvider().getScreenName();
				if (name != null) {
					ScreenStateMonitor.INSTANCE.onNewScreenInSection(name,Section.EQUIPMENT);
				}
			}
		};
	}

	@Override
	public String getScreenName() {
		return "home";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The injector must run before the lines below, because statusViewHandler and presenter
		// are null until then; the module gets this fragment both as HomeView and as Fragment.
		HomeInjector injector = HomeComponent
				.newBuilder()
				.appComponent(((RBApp) getActivity().getApplicationContext()).getComponent())
				.module(new HomeModule(this,this))
				.build();
		injector.injectHomeFragment(this);
		statusViewHandler.setIcon(new StatusViewHandler.StatusIcon().setIconRes(R.drawable.ic_alert_circle_outline));
		((MainActivity)getActivity()).getNotificationState().register(this);
		// Built after injection because it needs the presenter's view model.
		heroShotScrollHandler = new AuctionImageLoader(this,presenter.getViewModel());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

		binding = ProgressListBinding.inflate(inflater, container, false);
		setHasOptionsMenu(true);
		scrollHelper = new RecyclerViewReleaser(binding.list);
		int spanCount;
		// isMediumScreen is read only on non-large devices; for example, a large device in
		// portrait leaves both flags false and gets 2 columns.
		if (getResources().getBoolean(R.bool.isLarge)) {
			isLargeLandscape = getResources().getBoolean(R.bool.isLargeLandscape);
		} else {
			isMediumScreen = getResources().getBoolean(R.bool.isMedium);
		}
		if(isMediumScreen || isLargeLandscape){
			spanCount = 4;
		} else{
			spanCount = 2;
		}
		// Keeps a touch from being split across several grid children at once.
		binding.list.setMotionEventSplittingEnabled(false);
		binding.list.setLayoutManager(createLayoutManager(spanCount));
		itemDecoration = new HeaderAwareSpacingDecoration(getActivity(),spanCount,true);
		binding.list.setNestedScrollingEnabled(false);
		binding.list.addItemDecoration(itemDecoration);
		adapter = new EquipmentGridAdapter(DeeplinkRouter.INSTANCE.createDeeplinkContext(getActivity()), sharedPool);

		binding.list.setAdapter(adapter);
		ReleasableViewManager.INSTANCE.register(this, binding.getRoot());
		return binding.getRoot();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The old decoration is removed first; otherwise the new one would add its spacing on top
		// of the old.
		binding.list.removeItemDecoration(itemDecoration);
		// Here the span count follows only orientation (landscape 4, portrait 2), not the size
		// flags used in onCreateView.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			binding.list.setLayoutManager(createLayoutManager(4));
			itemDecoration = new HeaderAwareSpacingDecoration(getActivity(),4,true);
		} else {
			binding.list.setLayoutManager(createLayoutManager(2));
			itemDecoration = new HeaderAwareSpacingDecoration(getActivity(),2,true);
		}
		binding.list.addItemDecoration(itemDecoration);
		if (adapter != null) {
			// Re-attaching the same adapter and notifying it makes the list lay out its items
			// again under the new layout manager.
			binding.list.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	private GridLayoutManager createLayoutManager(final int spanCount) {

		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), spanCount);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

			@Override
			public int getSpanSize(int position) {
				// Selectable positions fill the whole row and others take one cell, so with
				// spanCount 4 a header row holds one item and a normal row holds four.
				if(adapter.isSelectable(position)) {
					return spanCount;
				}
				return 1;
			}
		});
		return layoutManager;
	}

	@Override
	public void onDestroy() {
		((MainActivity)getActivity()).getNotificationState().unregister(this);
		// Drops a queued refreshShots() so it cannot touch the adapter after destruction.
		mainHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		presenter.destroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the adapter, which lives on in a field, from the destroyed list.
		binding.list.setAdapter(null);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AuctionsRefreshedEvent event) {
		// Acts only when hero shots exist and the first one has a type other than 0; while
		// resources are released, the refresh is only flagged for onHidden().
		if(adapter.getHeroShots() != null && adapter.getHeroShots().get(0).getType() != 0) {
			if(scrollHelper.isReleased()){
				pendingUpdates.hasAuctionsRefreshed = true;
			} else{
				presenter.onAuctionsRefreshed();
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with unregister in onStop, so refresh events arrive only while started;
		// presenter.start() reloads all sections on every start.
		EventBus.getDefault().register(this);
		presenter.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
		presenter.stop();
	}

	public void pauseMedia() {
		RecyclerViewUtilsKt.pauseMediaHolders(binding.list);
	}

	public void resumeMedia() {
		RecyclerViewUtilsKt.resumeMediaHolders(binding.list);
	}

	@Override
	public void scheduleRefresh() {
		// The featured widgets are read from AppConfig when the refresh runs, 2000 ms later, not
		// when it is scheduled.
		mainHandler.postDelayed(()->refreshShots(),2000);
	}

	private void refreshShots(){
		adapter.updateFeaturedWidget(AppConfig.getFeaturedWidgets(),eventTracker);
	}

	@Override
	public void showHeroShots(List<HeroShotAdapter.HeroShot> shots, Handler handler) {
		// While released, only the latest shots and handler are kept; a second call overwrites the
		// first.
		if(scrollHelper.isReleased()){
			AppLogger.INSTANCE.info(TAG,"res released, caching showHeroShot");
			pendingUpdates.hasHeroShots = true;
			pendingUpdates.heroShots = shots;
			pendingUpdates.handler = handler;
		} else {
			// Collapses the current hero shots before updating, and the list jumps to the top only
			// when updateHeroShots returns true.
			adapter.collapseHeroShots();
			if(adapter.updateHeroShots(shots,heroShotScrollHandler,handler)){
				binding.list.getLayoutManager().scrollToPosition(0);
			}
		}
	}

	@Override
	public void showUpcomingAuctions(List<Event> events) {
		// Same caching rule as showHeroShots: only the last event list is kept until onHidden().
		if(scrollHelper.isReleased()){
			AppLogger.INSTANCE.info(TAG,"res released, caching showUpcomingAuctions");
			pendingUpdates.hasPendingAuctions = true;
			pendingUpdates.auctions = events;
		} else {
			adapter.updateUpcomingAuctions(events);
		}
	}

	@Override
	public void showEquipment(Taxonomy.Head head, List<Taxonomy.Industry> industries) {
		if(scrollHelper.isReleased()){
			AppLogger.INSTANCE.info(TAG,"res released, caching showEquipment");
			pendingUpdates.hasEquipment = true;
			pendingUpdates.head = head;
			pendingUpdates.industries = industries;
		} else {
			adapter.setIndustries(head, industries, this);
		}
	}

	@Override
	public void showEmptyState() {
		// The spinner appears only over an empty adapter, so a reload with content already shown
		// does not cover that content.
		if (adapter.getItemCount() == 0) {
			binding.progress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideEmptyState() {
		binding.progress.setVisibility(View.GONE);
	}

	@Override
	public void onIndustrySelected(View view, Taxonomy.Head head, Taxonomy.Industry industry) {
		// Opens the categories screen for the chosen industry under the head's name, with an empty
		// starting list and the value 1.
		CategoriesFragment.open(head.getName(), industry, new ArrayList<>(), 1);
		TrackingUtil.trackTaxonomy(industry.getName(),null);
	}


	@Override
	public void release() {
		// The cache is created before scrollHelper.release(), so any update that sees isReleased()
		// as true already has a PendingUpdates to write into.
		pendingUpdates = new PendingUpdates();

		scrollHelper.release();
		binding.list.getRecycledViewPool().clear();
	}

	@Override
	public void onHidden() {
		// The scroll helper is told first; the replayed calls still pass through the isReleased()
		// checks in the methods they call.
		scrollHelper.onHidden();
		// Replays in this order: auctions refreshed, upcoming auctions, hero shots, then
		// equipment. The cache is then dropped, so a second onHidden() without a new release()
		// replays nothing.
		if(pendingUpdates != null){
			if (pendingUpdates.hasAuctionsRefreshed){
				onEventMainThread(new AuctionsRefreshedEvent());
			}
			if(pendingUpdates.hasPendingAuctions){
				showUpcomingAuctions(pendingUpdates.auctions);
			}
			if(pendingUpdates.hasHeroShots){
				showHeroShots(pendingUpdates.heroShots,pendingUpdates.handler);
			}
			if(pendingUpdates.hasEquipment){
				showEquipment(pendingUpdates.head,pendingUpdates.industries);
			}
			pendingUpdates = null;
		}
	}

	@Override
	public void showContent() {
		statusViewHandler.hide();
		binding.list.setVisibility(View.VISIBLE);
	}

	@Override
	public void openNavigationDrawer() {
		// Only asks MainActivity to check for a forced update, and does nothing under any other
		// host.
		if (getActivity() instanceof MainActivity) {
			((MainActivity) getActivity()).checkForcedUpdate();
		}
	}

	@Override
	public void showError(ApiException e) {
		binding.list.setVisibility(View.GONE);
		// The retry action runs reloadPresenter(), and the message text comes from
		// DefaultMessageProvider for this exception.
		statusViewHandler.showAction(new StatusViewHandler.StatusAction(this::reloadPresenter, new DefaultMessageProvider().getMessage(getContext(), e), getString(R.string.action_retry)), (ViewGroup) getView());
	}

	@Override
	public androidx.lifecycle.LifecycleOwner getLifecycleOwner() {
		return this;
	}

	/**
	 * Declared to return a value and throw so it fits the StatusAction callback; the null result
	 * means nothing.
	 */
	private Object reloadPresenter() throws Exception {
		presenter.reload();
		return null;
	}

}
