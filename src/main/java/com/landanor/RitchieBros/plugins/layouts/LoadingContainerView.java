/*
 * A FrameLayout that alternates between showing a child view and showing a centered loader, driven
 * by a small state machine. From SHOWING, the child container fades out. The fade-out's completion
 * moves to LOADING_SPINNER_FADING_IN, which hides the container, brings in the loader view, swaps
 * in any queued view and fades the spinner in. The spinner's completion enters LOADING, which
 * shows and starts the loader. transitionToShowing and transitionToShowingWithView clear running
 * animations and return to SHOWING from any state.
 */
package com.landanor.RitchieBros.plugins.layouts;

import animations.ChildContainerFadeAnimation;
import animations.SpinnerFadeAnimation;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.landanor.RitchieBros.plugins.loaders.LoaderPlugin;

public class LoadingContainerView extends FrameLayout {
    private final int CHILD_CONTAINER_ANIMATION_DURATION = 500;
    private final int LOADING_SPINNER_ANIMATION_DURATION = 175;

    private FrameLayout _childContainerView;
    private ChildContainerFadeAnimation _childContainerAnimation;
    private SpinnerFadeAnimation _loadingSpinnerAnimation;
    private FrameLayout.LayoutParams _centeredLayoutParams;
    private boolean loaderEnabled = true;

    /**
     * Begins as a PlaceholderLoader, so it is never null and the state machine can run before a
     * real loader is supplied.
     */
    protected LoaderPlugin _loaderPlugin;
    /**
     * Set when animations are cleared while the fade-out is still running, so its completion
     * callback skips the move to the spinner state; the callback resets it.
     */
    protected boolean cancelChildContainerAnimationListenerTick;
    /**
     * A view waiting to be installed in the child container once the spinner starts fading in.
     */
    protected View nextView = null;
    protected State state = State.SHOWING;

    protected enum State {
        CHILD_CONTAINER_FADING_OUT,
        LOADING_SPINNER_FADING_IN,
        LOADING,
        SHOWING,
    }

    /**
     * An invisible empty view with no-op start, stop and setUrl, used until setLoaderPlugin
     * supplies a real loader.
     */
    protected class PlaceholderLoader implements LoaderPlugin {
        View  view;

        public PlaceholderLoader(Context context) {
            view = new View(context);
            view.setVisibility(View.INVISIBLE);
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        @Override
        public View getView() {
            return view;
        }

        @Override
        public void setUrl(String url) {
        }
    }

    public LoadingContainerView(Context context) {
        super(context);
        _loaderPlugin = new PlaceholderLoader(context);
        // The loader view is added first, so the child container, added after it, draws on top in
        // the FrameLayout.
        addView(_loaderPlugin.getView(), getCenteredLayoutParams());
        addView(getChildContainer());
    }

    /**
     * Does nothing if the loader view is already a child. Otherwise it is detached from its
     * current parent first, because addView throws IllegalStateException for a view that already
     * has a parent.
     */
    protected void addLoaderViewToContainer() {
        ViewParent parent = _loaderPlugin.getView().getParent();
        if(this == parent){
            return;
        }
        else if(parent != null){
            ((ViewGroup)parent).removeView(_loaderPlugin.getView());
        }

        addView(_loaderPlugin.getView(), getCenteredLayoutParams());
    }

    /**
     * The cancel flag is set only while the fade-out has started and not yet ended.
     */
    protected void clearAnimations() {
        Animation childContainerAnimation = getChildContainerAnimation();
        if (childContainerAnimation.hasStarted() && !childContainerAnimation.hasEnded()) {
            cancelChildContainerAnimationListenerTick = true;
        }
        getChildContainer().clearAnimation();
        _loaderPlugin.getView().clearAnimation();
    }
    
    public void clearChildView() {
        setChildView(null);
    }

    protected void enterChildContainerFadingOutState() {
        state = State.CHILD_CONTAINER_FADING_OUT;
        // The completion callback of this animation triggers enterLoadingSpinnerFadingInState.
        getChildContainer().startAnimation(getChildContainerAnimation());
    }

    /**
     * The queued view is swapped in while the container is invisible, so the swap cannot be seen.
     */
    protected void enterLoadingSpinnerFadingInState() {
        state = State.LOADING_SPINNER_FADING_IN;
        getChildContainer().setVisibility(View.INVISIBLE);
        addLoaderViewToContainer();
        _loaderPlugin.getView().startAnimation(getLoadingSpinnerAnimation());
        setNextChildView();
    }

    /**
     * When the loader is disabled, the state still becomes LOADING, but the loader stays invisible
     * and is never started.
     */
    protected void enterLoadingState() {
        state = State.LOADING;
        if (loaderEnabled) {
            _loaderPlugin.getView().setVisibility(View.VISIBLE);
            _loaderPlugin.start();
        }
    }

    /**
     * stop is called even if the loader was never started, for example when loading was disabled.
     */
    protected void enterShowingState() {
        state = State.SHOWING;
        _loaderPlugin.getView().setVisibility(View.INVISIBLE);
        _loaderPlugin.stop();
        getChildContainer().setVisibility(View.VISIBLE);
    }

    /**
     * The same cached LayoutParams object is reused for every loader view that is added.
     */
    protected LayoutParams getCenteredLayoutParams() {
        if (_centeredLayoutParams != null) {
            return _centeredLayoutParams;
        }
        _centeredLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        _centeredLayoutParams.gravity = Gravity.CENTER;
        return _centeredLayoutParams;
    }

    /**
     * Created lazily; the constructor's call is the one that creates it.
     */
    protected FrameLayout getChildContainer() {
        if (_childContainerView != null) {
            return _childContainerView;
        }
        _childContainerView = new FrameLayout(getContext());
        return _childContainerView;
    }

    protected Animation getChildContainerAnimation() {
        if (_childContainerAnimation != null) {
            return _childContainerAnimation;
        }
        // Created once and reused for every fade-out; the callback moves to the spinner state
        // unless it was cancelled.
        _childContainerAnimation = new ChildContainerFadeAnimation(CHILD_CONTAINER_ANIMATION_DURATION, new Runnable() {
            @Override
            public void run() {
                if (!cancelChildContainerAnimationListenerTick) {
                    enterLoadingSpinnerFadingInState();
                }
                cancelChildContainerAnimationListenerTick = false;
            }
        });
        return _childContainerAnimation;
    }

    protected View getLoaderView(){
        return _loaderPlugin.getView();
    }

    protected Animation getLoadingSpinnerAnimation() {
        if (_loadingSpinnerAnimation != null) {
            return _loadingSpinnerAnimation;
        }
        _loadingSpinnerAnimation = new SpinnerFadeAnimation(LOADING_SPINNER_ANIMATION_DURATION, new Runnable() {
            @Override
            public void run() {
                enterLoadingState();
            }
        });
        return _loadingSpinnerAnimation;
    }

    /**
     * Passing null just empties the container. A non-null view is detached from any previous
     * parent before it is added.
     */
    public void setChildView(View v) {
        getChildContainer().removeAllViews();

        if (v != null) {
            if  (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            getChildContainer().addView(v);
        }
    }

    public void setLoaderEnabled(boolean enabled) {
        loaderEnabled = enabled;
    }

    /**
     * If the old loader is in LOADING, it is stopped and the new one is started at once. The new
     * view is then attached centered, after being detached from any other parent, in the same way
     * as addLoaderViewToContainer.
     */
    public void setLoaderPlugin(LoaderPlugin loader){
        View oldView = _loaderPlugin.getView();
        if (state == State.LOADING) {
            _loaderPlugin.stop();
        }
        _loaderPlugin = loader;
        removeView(oldView);
        if (state == State.LOADING) {
            enterLoadingState();
        }

        ViewParent parent = _loaderPlugin.getView().getParent();
        if(this == parent){
            return;
        }
        else if(parent != null){
            ((ViewGroup)parent).removeView(_loaderPlugin.getView());
        }

        addView(_loaderPlugin.getView(), getCenteredLayoutParams());
    }

    protected void setNextChildView() {
        if (nextView != null) {
            setChildView(nextView);
            nextView = null;
        }
    }

    /**
     * Only SHOWING starts a transition; calls in any other state are ignored.
     */
    public void transitionToLoading() {
        if (this.state == State.SHOWING) {
            enterChildContainerFadingOutState();
        }
    }
    
    /**
     * The URL goes to the loader in every state. While fading out, v is queued for the spinner
     * step. While loading or while the spinner fades in, v replaces the content at once. From
     * SHOWING, v is queued and the fade-out begins.
     */
    public void transitionToLoadingWithView(View v, String url) {
        _loaderPlugin.setUrl(url);
        switch (this.state) {
            case CHILD_CONTAINER_FADING_OUT:
                nextView = v;
                break;
            case LOADING:
            case LOADING_SPINNER_FADING_IN:
                setChildView(v);
                break;
            case SHOWING:
                nextView = v;
                transitionToLoading();
                break;
        }
    }

    /**
     * Called during the fade-out, this sets the cancel flag, installs the queued view straight
     * away because the spinner step will never run, and then enters SHOWING with the container
     * visible.
     */
    public void transitionToShowing() {
        clearAnimations();
        if (this.state == State.CHILD_CONTAINER_FADING_OUT) {
            setNextChildView();
        }
        if (this.state != State.SHOWING) {
            enterShowingState();
        }
    }

    /**
     * v replaces the container's content right away, whatever the current state.
     */
    public void transitionToShowingWithView(View v) {
        clearAnimations();
        setChildView(v);
        if (this.state != State.SHOWING) {
            enterShowingState();
        }
    }
}
