/*
 * Shows an asset's images as a vertical list and manages a scroll hint, toast animations and link
 * opening around it. The asset and GalleryParams must be set through the chained setters before
 * onCreate, which builds GalleryComponent to inject the presenter. onViewCreated attaches one
 * reused ImagesAdapter and jumps to the requested row. A scroll listener, added in onResume and
 * removed in onPause, tracks scrolled distance and the current row, which hide the hint and
 * restore the row after a configuration change.
 */
package app.gallery;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bidding3.AssetDetailAnalytics;
import app.ui.binding.GestureListBinding;
import gallery.ImageLoader;
import gallery.UrlHandler;
import gallery.UrlOpener;
import app.push.BaseFragment;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.RBApp;
import com.landanor.RitchieBros.details.data.AssetDetail;
import com.landanor.RitchieBros.event.BaseEvent;
import com.landanor.RitchieBros.util.AppLogger;
import com.landanor.RitchieBros.util.RecyclerViewUtilsKt;
import com.landanor.RitchieBros.util.ToastHelper;
import com.landanor.RitchieBros.util.ToastNotificationBuilder;

public class ImagesFragment extends BaseFragment implements ImagesView, UrlHandler, ToastNotificationBuilder.ToastAnchor {
    /**
     * Total vertical scroll, in pixels, below which the hint may show and at or above which it is
     * hidden.
     */
    private static final int SCROLL_OFFSET_HINT_ALLOWED = 250;
    private ImagesAdapter adapter;
    private GalleryParams params;
    private AssetDetail asset;

    /**
     * Sum of every dy the listener has seen, so scrolling down and back up can bring it under the
     * threshold again.
     */
    private int scrollOffset;
    private int initialPosition;
    /**
     * Row restored after a configuration change: the last visible row after a downward scroll, the
     * first visible row otherwise.
     */
    private int firstVisible;
    private boolean hideMainImages;

    private GestureListBinding binding;

    ImagesPresenter presenter;

    /**
     * Created in onCreate; its pending callbacks are cleared in onStop.
     */
    public Handler handler;
    private ImageLoader imageCache = ImageLoader.getInstance();

    /**
     * Posted with true from onStart and with false from onStop.
     */
    public static class ImagesVisibilityEvent extends BaseEvent {
        public final boolean visible;

        public ImagesVisibilityEvent(boolean visible) {
            this.visible = visible;
        }

    }

    /**
     * Runs from showButtonAnimated's delayed post: clears any running animation and, only if the
     * hint is visible, fades it to GONE with a 1500 ms AutoTransition on its parent.
     */
    private void hideButton() {
        if (binding.image != null) {
            if (binding.image.getAnimation() != null) {
                binding.image.clearAnimation();
            }

            if (binding.image.getVisibility() == View.VISIBLE) {
                TransitionManager.beginDelayedTransition((ViewGroup) binding.image.getParent(),
                        new AutoTransition().addTarget(binding.image).setDuration(1500));
                binding.image.setVisibility(View.GONE);

            }
        }
    }

    private void showButtonAnimated() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        binding.image.startAnimation(animation);
        // The hint stays 10500 ms before hideButton starts its 1500 ms transition, about 12 s in
        // all.
        handler.postDelayed(this::hideButton, 10500);
    }

    @Override
    public void openWebPage(String url) {
        // The analytics event is recorded before the page opens, using the app session and this
        // fragment's asset.
        AssetDetailAnalytics.INSTANCE.trackSpinView(RBApp.instance.getAppSession(), asset);
        UrlOpener.INSTANCE.openWebPageWithToast(this,requireActivity(),url);
    }

    @Override
    public String getScreenName() {
        return null;
    }

    /**
     * Called on every scroll; once scrollOffset reaches 250 the hint is hidden at once, with no
     * transition. Example: dy values of 120 then 140 total 260, so the second scroll hides it.
     */
    public void hideScrollHint() {
        if (scrollOffset >= SCROLL_OFFSET_HINT_ALLOWED) {
            if (binding.image.getVisibility() == View.VISIBLE) {
                if (binding.image.getAnimation() != null) {
                    binding.image.clearAnimation();
                }

                binding.image.setVisibility(View.GONE);
            }
        }
    }

    public void setupAdapter() {

        // Built once and reused when the view is recreated, so sections are not rebuilt; this
        // fragment is passed as the adapter's URL handler.
        if (this.adapter == null) {
            this.adapter = new ImagesAdapter(params, asset, this, initialPosition, hideMainImages, requireActivity());
        }

        binding.list.setAdapter(adapter);
    }

    public ImagesFragment setAsset(AssetDetail assetDetail) {
        this.asset = assetDetail;
        return this;
    }

    public ImagesFragment setParams(GalleryParams params) {
        this.params = params;
        return this;
    }

    @Override
    public void animateIn(View toast) {
        // Without an activity the toast animation is skipped and a warning is logged instead.
        if (getActivity() == null) {
            AppLogger.INSTANCE.warn(getClass().getSimpleName(), "Null activity, animateIn not executed");
            return;
        }
        ToastHelper.animateIn(getActivity(), toast, (ViewGroup) getView());
    }

    @Override
    public void animateOut(View toast) {
        if (getActivity() == null) {
            AppLogger.INSTANCE.warn(getClass().getSimpleName(), "Null activity, animateOut not executed");
            return;
        }
        ToastHelper.animateOut(getActivity(), toast, (ViewGroup) getView());
    }

    @Override
    public void openVideo(String videoLink) {
        UrlOpener.INSTANCE.openVideoWithToast(this,requireActivity(),videoLink);
    }

    public ImagesFragment setInitialPosition(int position) {
        this.initialPosition = position;
        return this;
    }

    public ImagesFragment setHideMainImages(boolean hide) {
        this.hideMainImages = hide;
        return this;
    }

    public void showScrollHint() {
        // Shows the hint only with at least two rows, a scroll total under 250 and the hint not
        // already showing.
        if (adapter.getItemCount() > 1 && scrollOffset < SCROLL_OFFSET_HINT_ALLOWED && binding.image.getVisibility() == View.GONE) {
            binding.image.setVisibility(View.VISIBLE);
            showButtonAnimated();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The adapter is set again, and the saved row is restored only if it still exists.
        // Example: 3 rows give lastAdapter 2, so firstVisible 2 scrolls but 3 does not.
        binding.list.setAdapter(adapter);
        int lastAdapter = binding.list.getAdapter().getItemCount() - 1;
        if (lastAdapter >= firstVisible) {
            binding.list.scrollToPosition(firstVisible);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both must come from setAsset and setParams before the fragment is created; otherwise
        // creation throws.
        if (asset == null || params == null) {
            throw new IllegalArgumentException("Item Details Response or arguments cannot be null!");
        }

        // A new component is built on each onCreate, with this fragment as the module's
        // ImagesView.
        GalleryComponent.builder()
                .appComponent(((RBApp) getActivity().getApplicationContext()).getComponent())
                .module(new GalleryModule(this))
                .build()
                .inject(this);
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /*
        Inflate the layout for this fragment and setup
        the list to have a linear layout manager
         */

        binding = GestureListBinding.inflate(inflater, container, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false);
        RecyclerViewUtilsKt.disableRecycling(binding.list);
        binding.list.setLayoutManager(layoutManager);

        binding.container.setOnClickListener(v -> {
            // Disable click-through.
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        imageCache = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pairs with the listener added in onResume, so repeated pause and resume cycles do not
        // stack listeners.
        binding.list.clearOnScrollListeners();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;

                hideScrollHint();

                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (dy > 0) {
                        firstVisible = layoutManager.findLastVisibleItemPosition();
                    } else {
                        firstVisible = layoutManager.findFirstVisibleItemPosition();
                    }
                }
            }
        });

        // Runs after the listener is attached, so a hint shown on resume can be hidden by the next
        // scroll.
        showScrollHint();
    }

    @Override
    public void onStart() {
        // The visible event goes out before super.onStart and the presenter starts after it;
        // onStop reverses that order.
        new ImagesVisibilityEvent(true).postToDefault();
        super.onStart();
        presenter.start();
    }

    @Override
    public void onStop() {
        // Pending hideButton posts are dropped first, so none run after the fragment stops.
        handler.removeCallbacksAndMessages(null);
        presenter.stop();
        super.onStop();
        new ImagesVisibilityEvent(false).postToDefault();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupAdapter();

        // Jumps to the row the gallery was opened at only when that index exists. Example: with 3
        // rows, position 2 scrolls but position 3 does not.
        if (binding.list.getAdapter() != null && binding.list.getAdapter().getItemCount() - 1 >= params.getPosition()) {
            binding.list.scrollToPosition(params.getPosition());
        }

    }

}
