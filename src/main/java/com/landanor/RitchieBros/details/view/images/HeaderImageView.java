/*
 * Shows an asset's image gallery in a ViewPager2 wrapped by HeaderImagePager and backed by an
 * ImagesAdapter, with a counter, subtitle, rating and description for the selected image.
 * setImagesUrls loads the list and registers a page callback that snaps pages during a drag and
 * rebinds the texts when a page is selected. GalleryPageTransformer decides which page loads fully
 * and which stays low-res, and pauses or resumes the current page when EventBus reports the
 * gallery's visibility. setFullScreen switches layout rules and the expanded flag, and reset
 * reverses them. setCurrentPosition must be called before the view is refreshed with images,
 * because updatePageIndicator dereferences currentPosition whenever the adapter has images.
 */
package com.landanor.RitchieBros.details.view.images;

import app.listeners.ImageClickListener;
import app.listeners.ImageReadyCallback;
import app.di.ListingUtilsKt;
import app.gallery.ImagesFragment;
import app.ui.binding.DetailHeaderBinding;

import kotlin.Pair;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.landanor.RitchieBros.details.ProductDetailsFragment;
import com.landanor.RitchieBros.details.data.AssetDetail;
import com.landanor.RitchieBros.util.EmptinessChecksKt;
import com.landanor.RitchieBros.util.ViewUtils;

import gallery.AssetImageView;
import gallery.ImagesAdapter;
import gallery.PositionCalculator;
import gallery.UrlHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HeaderImageView extends RelativeLayout {

  /**
   * One transformer per view; setImagesUrls attaches it to the pager each time it runs.
   */
  private final GalleryPageTransformer pageChangeListener = new GalleryPageTransformer();
  private DetailHeaderBinding binding;
  /**
   * When true, reset skips clearAdapter and leaves the detail and status texts visible.
   */
  private boolean keepAdapter;
  private PositionCalculator currentPosition;
  private ImagesAdapter imageAdapter;
  private HeaderImagePager galleryPager;
  private String title;

  public HeaderImageView(Context context) {
    this(context, null);
  }

  public HeaderImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HeaderImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  /**
   * These static accessors let the anonymous page callback in setImagesUrls reach private state.
   */
  static PositionCalculator getCurrentPosition(HeaderImageView view) {
    return view.currentPosition;
  }

  static HeaderImagePager getGalleryPager(HeaderImageView view) {
    return view.galleryPager;
  }

  static void bindImageDetailsFor(HeaderImageView view, int currentPosition,
      List<AssetDetail.ImagesResponse> imageMetaInfo) {
    view.bindImageDetails(currentPosition, imageMetaInfo);
  }

  /**
   * Adapter positions can exceed the image count, so the position wraps modulo the count. Example:
   * 3 images at position 7 gives index 1, and the counter shows "2 / 3". A null metadata list or
   * an index out of range leaves the previous texts in place.
   */
  private void bindImageDetails(int currentPosition, List<AssetDetail.ImagesResponse> imageMetaInfo) {
    if (imageAdapter.getImagesSafe().size() > 0) {
      int index = currentPosition % imageAdapter.getImageCount();
      if (imageMetaInfo != null && index >= 0 && index < imageMetaInfo.size()) {
        AssetDetail.ImagesResponse item = imageMetaInfo.get(index);
        setLotNumberAndNumberOfPictures(index);
        String subtitle = item.getSubTitle();
        setSubTitle(subtitle);
        setRating(
            ListingUtilsKt.conditionRatingIcon(item.getRating()));
        setDescription(item.getValue());
      }
    }
  }

  private String formatCounter(int total, int current) {
    // A single image gives an empty counter. Otherwise the counter is 1-based: total 5 and current
    // 0 gives "1 / 5".
    return total == 1 ? "" : ((current + 1) + " / " + total);
  }

  private void initViews() {
    binding = DetailHeaderBinding.inflate(LayoutInflater.from(getContext()), this);
    galleryPager = new HeaderImagePager(binding.pager);
    imageAdapter = new ImagesAdapter();
    updatePageIndicator();
  }

  private void updatePageIndicator() {
    // With no images the index is not computed, so currentPosition may still be unset at that
    // point.
    if (imageAdapter.getImageCount() != 0) {
      galleryPager.setCurrentItemAnimated(currentPosition.calculateIndex(imageAdapter.getItemCount(), imageAdapter.getImageCount()), false);
    }
  }

  private void setDescription(CharSequence description) {
    if (description == null) {
      binding.nameText.setText("");
      binding.nameText.setVisibility(GONE);
    } else {
      binding.nameText.setText(description);
      binding.nameText.setVisibility(VISIBLE);
    }
  }

  private void setLotNumberAndNumberOfPictures(int currentImage) {
    // When expanded, only the counter shows and the title is hidden. When collapsed, the stored
    // title is shown in dateText.
    if (galleryPager.isExpanded()) {
      ViewUtils.setText(binding.statusText, formatCounter(imageAdapter.getImageCount(), currentImage));
      ViewUtils.setText(binding.dateText, "");
      binding.dateText.setVisibility(GONE);
      ViewUtils.applyTextStyle(binding.dateText, getContext(), com.landanor.RitchieBros.R.style.TextStyle_Headline1,
        com.landanor.RitchieBros.R.color.white);
    } else {
      ViewUtils.setText(binding.statusText, formatCounter(imageAdapter.getImageCount(), currentImage));
      ViewUtils.setText(binding.dateText, title);
      binding.dateText.setVisibility(VISIBLE);
      ViewUtils.applyTextStyle(binding.dateText, getContext(), com.landanor.RitchieBros.R.style.TextStyle_Headline1,
        com.landanor.RitchieBros.R.color.white);
    }
    binding.statusText.setVisibility(VISIBLE);
  }

  private void setRating(Pair<Integer, Integer> rating) {
    if (rating == null) {
      binding.ratingView.setVisibility(GONE);
    } else {
      binding.ratingView.setRating(rating);
      binding.ratingView.setVisibility(VISIBLE);
    }
  }

  private void setSubTitle(CharSequence currentPriceText) {
    if (currentPriceText == null) {
      binding.priceText.setText("");
      binding.priceText.setVisibility(GONE);
    } else {
      binding.priceText.setText(currentPriceText);
      binding.priceText.setVisibility(VISIBLE);
    }
  }

  /**
   * Attaches the adapter only if none is set, for example after reset cleared it.
   */
  public void refresh() {
    if (galleryPager.getAdapter() == null) {
      galleryPager.setAdapter(imageAdapter);
    }
    updatePageIndicator();
  }

  /**
   * Returns the view to the collapsed, non-fullscreen layout by undoing the rules setFullScreen
   * adds. It also empties the images and unregisters from EventBus.
   */
  public void reset() {
    imageAdapter.setImages(new ArrayList<>());
    galleryPager.setAdapter(null);
    galleryPager.removePageCallbacks();

    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }

    if (galleryPager.getLayoutParams() instanceof LayoutParams) {
      ((LayoutParams) galleryPager.getLayoutParams()).removeRule(CENTER_VERTICAL);
    }
    if (binding.headerLayout.getLayoutParams() instanceof LayoutParams) {
      ((LayoutParams) binding.headerLayout.getLayoutParams()).addRule(ALIGN_PARENT_BOTTOM, -1);
      ((LayoutParams) binding.headerLayout.getLayoutParams()).removeRule(BELOW);
    }

    if (!keepAdapter) {
      galleryPager.clearAdapter();
      galleryPager.removePageCallbacks();
      ViewUtils.setVisible(binding.detailText, false);
      ViewUtils.setVisible(binding.statusText, false);
    }

    if (binding.imageView.getVisibility() == GONE) {
      binding.imageView.setVisibility(VISIBLE);
    }
    ViewUtils.applyTextStyle(binding.dateText, getContext(), com.landanor.RitchieBros.R.style.TextStyle_Headline1,
      com.landanor.RitchieBros.R.color.white);
    binding.dateText.setVisibility(GONE);
    binding.priceText.setVisibility(GONE);
    binding.ratingView.clear();
    binding.ratingView.setVisibility(GONE);
    binding.nameText.setVisibility(GONE);
  }

  /**
   * The counter is hidden when exactly one image is loaded. The date text is shown only if it
   * holds text, while the detail text is always shown.
   */
  public void applyLayout(int availableWidth, int availableHeight) {
    ViewUtils.layoutTextViews(availableWidth, availableHeight,
      binding.dateText, binding.detailText, binding.statusText);
    ViewUtils.setVisible(binding.statusText, imageAdapter.getImageCount() != 1);
    if (binding.dateText.getText() != null && binding.dateText.getText().length() != 0) {
      ViewUtils.setVisible(binding.dateText, true);
    }
    ViewUtils.setVisible(binding.detailText, true);
  }

  @Override protected void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    galleryPager.updateLayout();
    // ViewPager2's first child is its RecyclerView; scrolling it keeps the current page in place
    // after the layout change.
    RecyclerView child = (RecyclerView) binding.pager.getChildAt(0);
    child.scrollToPosition(binding.pager.getCurrentItem());
    galleryPager.removePageCallbacks();
    // Callbacks are removed first because setImagesUrls adds a new page callback and re-attaches
    // the transformer, which would otherwise stack.
    setImagesUrls(imageAdapter.getImagesSafe());
  }

  @Subscribe
  public void onGalleryEvent(ImagesFragment.ImagesVisibilityEvent event) {
    // When the gallery becomes visible, the current page drops to low-res; when it is hidden, the
    // page loads again.
    if (event.visible) {
      pageChangeListener.pauseVideo();
    } else {
      pageChangeListener.playVideo();
    }
  }

  @Subscribe
  public void onItemDetailsFragmentDestroyEvent(ProductDetailsFragment.ViewDestroyedEvent event) {
    // Registration happens only in setFullScreen(false), so this ends the subscription when the
    // fragment's view is destroyed.
    EventBus.getDefault().unregister(this);
  }

  public void setCurrentPosition(PositionCalculator currentPosition) {
    this.currentPosition = currentPosition;
  }

  public void setDisableImageClick(boolean state) {
    imageAdapter.setInteractive(state);
  }

  /**
   * In portrait the view fills its parent. In landscape its height is the sum of the two header
   * dimensions.
   */
  public void setFullScreen(boolean fullScreen) {
    if (fullScreen) {
      if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      } else {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
          (int) (getResources().getDimension(com.landanor.RitchieBros.R.dimen.header_bar_width) +
            getResources().getDimension(
            com.landanor.RitchieBros.R.dimen.header_bar_height_plus_gap))));
      }

      if (galleryPager.getLayoutParams() instanceof LayoutParams) {
        ((LayoutParams) galleryPager.getLayoutParams()).addRule(CENTER_VERTICAL);
      }

      if (binding.headerLayout.getLayoutParams() instanceof LayoutParams) {
        ((LayoutParams) binding.headerLayout.getLayoutParams()).removeRule(ALIGN_PARENT_BOTTOM);
        ((LayoutParams) binding.headerLayout.getLayoutParams()).addRule(BELOW,
          2131362609);
        binding.imageView.setVisibility(GONE);
        // The expanded flag is set only when the header has RelativeLayout params; it switches the
        // counter and title display.
        galleryPager.setExpanded(true);
      }

      imageAdapter.enableFullScreen();

      if (binding.dateText.getLayoutParams() instanceof LayoutParams) {
        ((LayoutParams) binding.dateText.getLayoutParams())
          .addRule(START_OF, 2131362792);
      }
    } else {
      // The view subscribes only in non-fullscreen mode, and only once.
      if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
      }

      if (binding.dateText.getLayoutParams() instanceof LayoutParams) {
        ((LayoutParams) binding.dateText.getLayoutParams()).removeRule(START_OF);
      }

      galleryPager.setExpanded(false);
    }
  }

  public void setImageGalleryNavigation(ImageClickListener action) {
    imageAdapter.setImageClickListener(action);
  }

  public void setImageReadyCallBack(ImageReadyCallback callBack) {
    imageAdapter.setReadyCallback(callBack);
  }

  /**
   * images must not be null, since its size is read below. Each call adds another page callback,
   * so callers that call again should first remove the earlier callbacks.
   */
  public void setImagesUrls(List<AssetDetail.ImagesResponse> images) {
    imageAdapter.setImages(images);
    galleryPager.addPageCallback(new ViewPager2.OnPageChangeCallback() {

      private float lastOffset = 0;

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // lastOffset tracks the drag direction. Example: the offset rises from 0.2 to 0.4, past
        // 0.35, so the pager jumps to position + 1. If it falls back to 0.6, below 0.65, the pager
        // returns to position.
        if (positionOffset < lastOffset && positionOffset < 0.65f) {
          getGalleryPager(HeaderImageView.this).setCurrentItem(position);
        } else if (positionOffset > lastOffset && positionOffset > 0.35f) {
          getGalleryPager(HeaderImageView.this).setCurrentItem(position + 1);
        }
        lastOffset = positionOffset;
      }

      @Override public void onPageSelected(int position) {
        super.onPageSelected(position);
        getCurrentPosition(HeaderImageView.this).onPageChanged(position);
        // The raw adapter position is passed on; bindImageDetails reduces it modulo the image
        // count.
        bindImageDetailsFor(HeaderImageView.this, position, images);
      }
    });
    pageChangeListener.attach(galleryPager);

    // With more than one image, the pager is marked not loaded. With exactly one, the texts for
    // index 0 are bound right away. An empty list changes neither.
    if (images.size() > 1) {
      galleryPager.setLoaded(false);
    } else if (images.size() == 1) {
      galleryPager.setLoaded(true);
      bindImageDetails(0, images);
    }
  }

  public void setKeepAdapter(boolean keepAdapter) {
    this.keepAdapter = keepAdapter;
  }

  public void setPlaceHolderImageResId(int resourceId) {
    // The resource value is passed to the adapter's setViewportHeight.
    imageAdapter.setViewportHeight(resourceId);
  }

  public void setTitle(CharSequence title) {
    // title must be a String or null because of this cast.
    this.title = (String) title;
    ViewUtils.setText(binding.dateText, title);
    // A blank title hides imageView; reset makes it visible again.
    if (EmptinessChecksKt.isNullOrBlank(title)) {
      binding.imageView.setVisibility(GONE);
    }
  }

  public void setTopTitle(CharSequence title) {
    ViewUtils.setText(binding.detailText, title);
  }

  public void setVideoPlayerHandler(UrlHandler urlHandler) {
    imageAdapter.setVideoListener(urlHandler);
  }

  /**
   * Acts as both page transformer and page-change callback. lastPosition holds the selected page,
   * with -1 meaning none yet. currentView weakly holds the page that last started a full load, so
   * pause and play can reach it without keeping it alive.
   */
  static class GalleryPageTransformer extends ViewPager2.OnPageChangeCallback implements ViewPager2.PageTransformer {

    private ViewPager2 viewPager;
    private int lastPosition = -1;
    private WeakReference<AssetImageView> currentView;

    @Override public void transformPage(View page, float position) {
      final AssetImageView imageView = (AssetImageView) page;
      // A page goes low-res when it is off-centre and is either not the selected page or at least
      // one page away. Example: with page 2 selected, page 2 at offset 0.5 starts loading, while
      // page 3 at 0.5 stays low-res.
      if (position != 0f && ((int) imageView.getTag() != lastPosition || !(position < 1f))) {
        imageView.loadLowRes();
      } else {
        // The first page is left alone until a page has been selected, unless it is the only one.
        if (lastPosition == -1 && page.getTag() == Integer.valueOf(0) && viewPager.getAdapter().getItemCount() != 1) {
          return;
        }
        imageView.startLoad();
        currentView = new WeakReference<>(imageView);
      }
    }

    @Override public void onPageSelected(int position) {
      // A repeated selection of the same page leaves the state unchanged.
      if (lastPosition == position) {
        return;
      }
      lastPosition = position;
    }

    /**
     * Registers as a page callback and installs itself as the transformer, replacing any earlier
     * transformer. It returns this for chaining.
     */
    public GalleryPageTransformer attach(HeaderImagePager galleryPager) {
      viewPager = galleryPager.getViewPager();
      galleryPager.addPageCallback(this);
      viewPager.setPageTransformer(this);
      return this;
    }

    void pauseVideo() {
      // Does nothing if no page has started loading yet or the view has been collected.
      AssetImageView assetImageView = currentView == null ? null : currentView.get();
      if (assetImageView != null) {
        assetImageView.loadLowRes();
      }
    }

    void playVideo() {
      AssetImageView assetImageView = currentView == null ? null : currentView.get();
      if (assetImageView != null) {
        assetImageView.startLoad();
      }
    }
  }

}
