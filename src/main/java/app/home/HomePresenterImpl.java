/*
 * Loads the three home sections and pushes them into a HomeView: hero shots read at once from
 * EntryStep, the equipment taxonomy through the view model, and upcoming auctions from search
 * events. start() and the error screen's retry both go through reload(), which runs the loads in a
 * fixed order. If the content client is not ready, reload() waits for remote config before
 * fetching events. The chosen root name is kept across reloads.
 */
package app.home;

import android.app.Activity;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import app.di.AppConfig;
import app.network.errors.ErrorAction;
import app.network.errors.ExceptionActionLog;
import app.push.SubscriptionHost;
import app.search.SearchViewModel;
import app.viewmodel.operation.SilentResourceCallback;
import analytics3.ApiMethod;

import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.api.UrlProviderKt;
import com.landanor.RitchieBros.api.datamodel.hawk.FacetValue;
import com.landanor.RitchieBros.api.datamodel.hawk.Taxonomy;
import com.landanor.RitchieBros.contentful.ContentfulManager;
import com.landanor.RitchieBros.equipment.adapters.HeroShotAdapter;
import com.landanor.RitchieBros.network.ApiException;
import com.landanor.RitchieBros.search.data.Event;
import com.landanor.RitchieBros.search.data.SearchEvents;
import com.landanor.RitchieBros.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

final class HomePresenterImpl extends SubscriptionHost implements HomePresenter {

	/**
	 * Null until the first successful taxonomy load sets it to the head's name; later loads reuse
	 * that name.
	 */
	private String headName = null;
	private Handler handler = new Handler();
	private LifecycleOwner lifecycleOwner;
	private final HomeView view;
	private final SearchViewModel viewModel;
	private Activity activity;


	public HomePresenterImpl(LifecycleOwner lifecycleOwner, HomeView view, SearchViewModel viewModel) {
		this.lifecycleOwner = lifecycleOwner;
		this.view = view;
		this.viewModel = viewModel;
		// The view must be a Fragment; its activity is captured once here and later used for hero
		// shots and remote config.
		activity = ((Fragment)view).getActivity();
	}

	@Override
	public void start() {
		reload();
	}

	@Override
	public SearchViewModel getViewModel() {
		return viewModel;
	}

	@Override
	public void setRootName(String name) {
		headName = name;
	}

	public void loadHeroShots() {
		publishHeroShots(new HashMap<>());
	}

	@Override
	public void destroy() {

	}

	@Override
	public void onAuctionsRefreshed() {
	}

	@Override
	public void loadTaxonomy() {
		view.showEmptyState();
		fetchTaxonomy();
	}

	@Override
	public void reload() {
		// Hero shots and the taxonomy are requested before the forced-update check, and events
		// come last, possibly after remote config has loaded.
		loadHeroShots();
		loadTaxonomy();
		view.openNavigationDrawer();

		if(ContentfulManager.INSTANCE.isContentFullClientInitialized()){
			fetchEvents();
		} else{
			RBApp.loadRemoteConfigWithCallback(activity, () -> fetchEvents());
		}
	}

	private void publishHeroShots(HashMap<String, FacetValue> drilldown) {

		List<HeroShotAdapter.HeroShot> heroShots = EntryStep.INSTANCE.getHeroShots(activity);

		// An empty list leaves the view alone, so any hero shots already on screen stay.
		if(!heroShots.isEmpty()) {
			view.showHeroShots(heroShots, handler);
		}
	}

	private void fetchTaxonomy() {
		final long startTime = System.currentTimeMillis();
		// Bound to the view's lifecycle owner, unlike fetchEvents, which uses the owner given to
		// the constructor.
		viewModel.loadTaxonomy(new SilentResourceCallback<Taxonomy>(view.getLifecycleOwner(), ApiMethod.SearchRoot) {
			@Override
			public void onError(Taxonomy data, ApiException error, ExceptionActionLog action) {
				view.hideEmptyState();
				view.showError(error);

				action.addAction(ErrorAction.ShowFullScreen);
			}

			@Override
			public void onSuccess(Taxonomy taxonomy, ApiException e) {
				if (headName == null) {
					setRootName(taxonomy.getHead().getName()); //Take first root name
				}

				// Industries come from the classification named by headName, which is the head's
				// own name unless setRootName chose another.
				view.showEquipment(taxonomy.getHead(), taxonomy.getClassification(headName).getChildrenList());
				view.showContent();
				view.hideEmptyState();
			}
		});
	}

	private void fetchEvents(){
		viewModel.loadSearchEvents(new SilentResourceCallback<SearchEvents>(lifecycleOwner, ApiMethod.GeolocatedSlides) {
			// Errors are dropped, leaving the auctions section as it was.
			@Override
			public void onError(SearchEvents data, ApiException error, ExceptionActionLog action) {
			}

			@Override
			public void onSuccess(SearchEvents data, ApiException error) {
				populateAuctions(data);
			}
		});
	}

	private void populateAuctions(SearchEvents data) {
		List<Event> events = data.getSortedEvents();
		List<Event> auctionsToPromote = new ArrayList<>();

		// In the European environment, the promoted events start the list, so they count toward
		// the limit of 4 below.
		if(UrlProviderKt.getInstance() != null  && UrlProviderKt.getInstance().getEnvironment().isEurope()) {
			//Get auctions to promote and remove from list
			auctionsToPromote.addAll(TreeSelectionBase.INSTANCE.eventsToPromote(events));
			events = TreeSelectionBase.INSTANCE.remainingEvents(events);
		}
		//Get Date which is one week and one day from now
		Calendar calendar = DateUtils.getCalendar();
		calendar.add(Calendar.WEEK_OF_MONTH, 1);
		calendar.add(Calendar.DATE, 1);
		Date twoWeeksInFuture = new Date(calendar.getTimeInMillis());

		// Events up to that date are all kept; later or undated ones only until 4 auctions are listed
		for (int i = 0; i < events.size(); ++i) {
			Event event = events.get(i);
			try{
				// Skips events with no documents or a blacklisted sale number; a
				// NumberFormatException while reading an event skips only that event.
				if (event.getDocCount() > 0 && !AppConfig.auctionCalendarBlackList.contains(event.getSaleNumber())) {
					Date startTime = event.getEventStartDate();
					// For example, with three near events already listed, a far or undated event
					// is added as the fourth; the next far one stops the loop, and no later event
					// is looked at, even a near one.
					if (startTime == null || startTime.after(twoWeeksInFuture)) {
						if (auctionsToPromote.size() >= 4) {
							break;
						}
						auctionsToPromote.add(event);
					} else {
						auctionsToPromote.add(event);
					}
				}
			} catch (NumberFormatException e){
				e.printStackTrace();
			}

		}

		view.showUpcomingAuctions(auctionsToPromote);
	}
}
