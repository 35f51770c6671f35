/*
 * Callbacks through which a presenter fills the home screen's sections and switches the screen
 * between progress, content and error states; T fixes the element type of the industry list.
 */
package app.home;

import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;

import com.landanor.RitchieBros.api.datamodel.Classification;
import com.landanor.RitchieBros.api.datamodel.hawk.Taxonomy;
import com.landanor.RitchieBros.equipment.adapters.HeroShotAdapter;
import com.landanor.RitchieBros.network.ApiException;
import com.landanor.RitchieBros.search.data.Event;

import java.util.List;

public interface HomeView<T extends Classification> {
	void showHeroShots(List<HeroShotAdapter.HeroShot> shots, Handler handler);
	void showUpcomingAuctions(List<Event> events);
	void showEquipment(Taxonomy.Head head, List<T> industries);
	void showEmptyState();
	void hideEmptyState();
	void showError(ApiException e);
	void openNavigationDrawer();
	void showContent();
	void scheduleRefresh();
	/**
	 * The taxonomy load binds its callback to this owner.
	 */
	LifecycleOwner getLifecycleOwner();
}
