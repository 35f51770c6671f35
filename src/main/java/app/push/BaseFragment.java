/*
 * Base fragment that ties a ScreenLifecycleCallbacks delegate and a CompositeDisposable to the
 * fragment lifecycle. The delegate is told to start in onCreate and to destroy in onDestroy,
 * subscriptions are cleared when the view is destroyed, and onStart posts a
 * BaseFragmentOnStartEvent unless shouldPostStartEvent is false. By default the screen hooks give
 * no title, no menu, no full screen, and back is allowed.
 */
package app.push;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import androidx.fragment.app.Fragment;

import com.landanor.RitchieBros.event.BaseFragmentOnStartEvent;

import app.di.ScreenLifecycleCallbacks;
import app.di.ScreenNameProvider;
import app.di.ScreenTrackingObserver;

public abstract class BaseFragment extends Fragment implements ScreenNameProvider {
    public BaseFragment() {
    }

    @Override
    public boolean allowsBack() {
        return true;
    }

    @Override
    public String getScreenName2() {
        return null;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    public boolean hasMenu() {
        return false;
    }

    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.lifecycleDelegate.onStart();
    }

    protected ScreenLifecycleCallbacks createLifecycleDelegate() {
        return new ScreenTrackingObserver(this);
    }

    public void onCreateMenuItems(Menu menu, MenuInflater menuInflater, Context context) {
    }

    @Override
    public void onDestroy() {
        this.lifecycleDelegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the current subscriptions but keeps the composite open, so a recreated
        // view can add new ones.
        this.subscriptions.clear();
    }

    public void onReady() {
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.shouldPostStartEvent) {
            new BaseFragmentOnStartEvent(this).postToDefault();
        }
    }

    protected io.reactivex.rxjava3.disposables.CompositeDisposable subscriptions = new io.reactivex.rxjava3.disposables.CompositeDisposable();
    /**
     * Runs during field initialization, so a subclass override of createLifecycleDelegate executes
     * before the subclass's own fields are assigned and must not read them.
     */
    protected ScreenLifecycleCallbacks lifecycleDelegate = createLifecycleDelegate();
    protected boolean shouldPostStartEvent = true;
}
