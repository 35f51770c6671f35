/*
 * Hosts a full-screen dialog whose content area shows one child fragment, and closes on a close
 * click or a dismiss-modal event. A child fragment passed before attach is held in pendingFragment
 * and committed in onAttach, because committing to the child fragment manager needs an attached
 * host. The window is sized to fill the screen on resume and after each configuration change. The
 * event bus subscription lives from onStart to onStop and the screen callbacks from onCreate to
 * onDestroy, so each pair must stay balanced.
 */
package com.landanor.RitchieBros.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.event.DismissModalEvent;
import com.landanor.RitchieBros.util.DeeplinkRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.di.AppScreenObserver;
import app.di.ScreenLifecycleCallbacks;

import app.push.BaseFragment;

public final class BaseDialogFragmentV2 extends DialogFragment {

    public static final String TAG = BaseDialogFragment.class.getSimpleName();

    /**
     * The view binding installs a debouncing click listener that calls this, so closely spaced
     * taps dismiss only once.
     */
    @OnClick(2131362146)
    public void onClickCloseButton() {
        this.dismiss();
    }

    private boolean attached;
    /**
     * Holds only the latest fragment given before attach; a second call before onAttach replaces
     * the first, which is then never shown.
     */
    private BaseFragment pendingFragment;
    private final ScreenLifecycleCallbacks screenCallbacks;
    private Unbinder unbinder;

    public BaseDialogFragmentV2() {
        this.screenCallbacks = new AppScreenObserver();
        this.attached = false;
    }

    /**
     * Zero enter and exit animations; replace swaps out whatever fills content_container. commit
     * is asynchronous, so the child is not yet added when this returns.
     */
    private void showChildFragment(BaseFragment baseFragment) {
        getChildFragmentManager().beginTransaction().setCustomAnimations(0, 0).replace(R.id.content_container, baseFragment, null).commit();
    }

    public void setFullScreen() {
        // -1 is MATCH_PARENT for width and height. getDialog() must be non-null, so this only
        // works once the dialog exists, as in onResume.
        final WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -1;
        getDialog().getWindow().setAttributes(attributes);
    }

    public void showFragmentWhenAttached(final BaseFragment baseFragment) {
        // attached is never set back to false in this class, so after the first attach every call
        // commits at once.
        if (this.attached) {
            this.showChildFragment(baseFragment);
            return;
        }
        this.pendingFragment = baseFragment;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        this.attached = true;
        // Clears the pending fragment after showing it so it is not committed a second time.
        if (this.pendingFragment != null) {
            this.showChildFragment(this.pendingFragment);
            this.pendingFragment = null;
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        this.setFullScreen();
    }

    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.screenCallbacks.onStart();
    }

    @NonNull
    public Dialog onCreateDialog(final Bundle bundle) {
        return new Dialog(this.getActivity(), this.getTheme());
    }

    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View inflate = layoutInflater.inflate(R.layout.fragment_dialog_v2, viewGroup, false);
        // The unbinder is kept so onDestroyView can remove the close button listener; attachToRoot
        // false leaves adding the view to the fragment.
        this.unbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }

    public void onDestroy() {
        this.screenCallbacks.onDestroy();
        super.onDestroy();
    }

    public void onDestroyView() {
        // unbind throws if the bindings were already cleared, so this relies on onCreateView
        // having run once for this view.
        this.unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Sticky delivery means a DismissModalEvent posted before this registers is still delivered in
     * onStart, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDismissModal(final DismissModalEvent dismissModalEvent) {
        DeeplinkRouter.INSTANCE.dismissModalFragment(this);
    }

    public void onResume() {
        // Size is set before super.onResume, and the router is then asked to dismiss this modal on
        // every resume.
        this.setFullScreen();
        super.onResume();
        DeeplinkRouter.INSTANCE.dismissModalFragment(this);
    }

    public void onStart() {
        super.onStart();
        // Events are received only while started; a sticky event posted in between arrives at the
        // next onStart.
        EventBus.getDefault().register(this);
    }

    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
