/*
 * Shows up to six photos of a lot in a horizontal, snapping carousel, where the centered photo is
 * drawn without its overlay. updateImages copies the non-null image URLs from an inventory into
 * imageUrls. Each rebuild sets a fresh ImageAdapter that reads imageUrls, the loading flag,
 * selectedPosition and the photo overrides kept by BiddingViewPlugin. onStart registers for photo
 * override broadcasts and loads the plugin's selected or current lot, and onStop unregisters. When
 * scrolling settles, the snapped item's position becomes selectedPosition, and tapping an item
 * smooth-scrolls it to the center.
 */
package com.landanor.RitchieBros.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arlib.floatingsearchview.util.Util;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.models.bidding.Incoming.CurrentLotChanged;
import com.landanor.RitchieBros.models.bidding.Incoming.PhotoOverRide;
import com.landanor.RitchieBros.plugins.BiddingViewPlugin;
import androidx.recyclerview.widget.LinearSnapHelper;

import java.util.ArrayList;

import app.imaging.BaseImageTransformation;
import app.imaging.ScaledDrawable;
import app.imaging.ImageTransformation;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.di.EnvironmentConfig;
import app.di.ImageViewExtensions;
import imageloading.GlideRequestListeners;

public class GalleryFragment extends Fragment  {
  @BindView(R.id.recyclerView) RecyclerView recyclerView;

  private RecyclerView.SmoothScroller smoothScroller;
  private ArrayList<String> imageUrls = new ArrayList<>();
  /**
   * Adapter position drawn without overlay. It starts at 0, so the first photo counts as selected
   * until a scroll settles elsewhere.
   */
  private int selectedPosition;
  /**
   * While true, the adapter has exactly one item, which shows the loading drawable instead of
   * photos.
   */
  private boolean loading = false;
  /**
   * Last inventory copied into imageUrls. It is compared by reference, so passing the same object
   * again does not recopy its URLs.
   */
  private CurrentLotChanged.Inventory currentInventory;
  private final SnapHelper snapHelper = new LinearSnapHelper();
  private final SpacingDecoration spacingDecoration = new SpacingDecoration();
  /**
   * Placeholder shown while Glide loads a photo: the source drawable passed through
   * ScaledDrawable.scaled with alpha 0.35 over a transparent color.
   */
  private static final ImageTransformation imageTransformation = new BaseImageTransformation(R.color.transparent, R.drawable.placeholder_photo) {
    private final float alpha = 0.35f;

    @Override
    public Drawable createDrawable(Resources resources) {
      return new ScaledDrawable(resources, getSource(), R.color.transparent).scaled(alpha);
    }
  };

  /**
   * Puts 12 px on each side of every item. It widens the first item's left edge and the last
   * item's right edge to half the leftover screen width, so the end items can sit centered.
   * Example: screen 1080 px and image size 600 px give (1080 - 600) / 2 = 240 px. With a single
   * item, both edges get 240.
   */
  class SpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildAdapterPosition(view);

      outRect.left = 12;
      outRect.right = 12;

      if (position == 0) {
        outRect.left = (Util.getScreenWidth(getActivity()) - getResources().getDimensionPixelOffset(R.dimen.bidding_assets_lot_image_size)) / 2;
      }

      if (position == parent.getAdapter().getItemCount() - 1) {
        outRect.right = (Util.getScreenWidth(getActivity()) - getResources().getDimensionPixelOffset(R.dimen.bidding_assets_lot_image_size)) / 2;
      }
    }
  }

  /**
   * Rebuilds only when the flag really changes, since getItemCount and onBindViewHolder both
   * depend on it.
   */
  public void setLoading(boolean value) {
    if (loading != value) {
      loading = value;
      rebuildAdapter();
    }
  }

  /**
   * The inventory is ignored when null or already current, but the adapter is rebuilt either way.
   */
  public void showInventory(CurrentLotChanged.Inventory inventory) {
    updateImages(inventory);
    rebuildAdapter();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Removing before re-adding keeps one decoration instance and makes the offsets be recomputed
    // from the new screen width.
    recyclerView.removeItemDecoration(spacingDecoration);
    recyclerView.addItemDecoration(spacingDecoration);

    // Posted so the fling runs from the UI thread's message queue, after this configuration
    // callback returns.
    recyclerView.post(this::flingToStart);
  }

  /**
   * Flings with positive horizontal velocity at the smallest speed the system treats as a fling,
   * which lets the snap helper settle on an item.
   */
  private void flingToStart() {
    recyclerView.fling(ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity(), 0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.bidding_gallery_fragment, container, false);

    ButterKnife.bind(this, view);

    // One scroller instance is reused for every item click.
    smoothScroller = new CenteringSmoothScroller(getContext());

    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    recyclerView.addItemDecoration(spacingDecoration);
    recyclerView.setClipToPadding(false);
    recyclerView.addOnChildAttachStateChangeListener(
        new RecyclerView.OnChildAttachStateChangeListener() {
          @Override
          public void onChildViewDetachedFromWindow(View view) {}

          @Override
          public void onChildViewAttachedToWindow(View view) {
            // Any item whose holder is found here is shown selected only at selectedPosition.
            ImageViewHolder viewHolder = (ImageViewHolder) recyclerView.findContainingViewHolder(view);
            if (viewHolder != null) {
              viewHolder.setSelectedState(viewHolder.getAdapterPosition() == selectedPosition);
            }
          }
        }
    );

    snapHelper.attachToRecyclerView(recyclerView);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Each time scrolling stops, the snapped view is marked selected and every other attached
        // item gets its overlay. selectedPosition changes only if the snapped view's holder is
        // found among the children.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
          int childCount = layoutManager.getChildCount();
          View centerView = snapHelper.findSnapView(recyclerView.getLayoutManager());

          for (int i = 0; i < childCount; i++) {
            View childView = layoutManager.getChildAt(i);
            ImageViewHolder viewHolder = (ImageViewHolder) recyclerView.findContainingViewHolder(childView);

            if (viewHolder != null) {
              boolean isCentered = centerView == childView;

              if (isCentered) {
                selectedPosition = viewHolder.getAdapterPosition();
              }

              viewHolder.setSelectedState(isCentered);
            }
          }
        }
      }
    });

    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registered only between onStart and onStop, matching the unregister below.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(photoOverrideReceiver, new IntentFilter(PhotoOverRide.notificationName));
    // A null lot from the plugin is ignored by updateImages, so the previous URLs stay.
    updateImages(BiddingViewPlugin.instance.getFirstSelectedOrCurrentLot());
    rebuildAdapter();
  }

  @Override
  public void onStop() {
    super.onStop();
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(photoOverrideReceiver);
  }

  /**
   * A new adapter makes the RecyclerView rebind every item, so changes to loading, imageUrls or
   * overrides become visible.
   */
  private void rebuildAdapter() {
    recyclerView.setAdapter(new ImageAdapter());
  }

  /**
   * Takes image1 through image6 in order and skips null ones, so imageUrls holds 0 to 6 entries
   * and positions shift past a gap. Example: with image2 null, image3 lands at position 1.
   */
  private void updateImages(CurrentLotChanged.Inventory inventory) {
    if (inventory != null && currentInventory != inventory) {
      currentInventory = inventory;
      imageUrls.clear();

      if (currentInventory.image1 != null) {
        imageUrls.add(currentInventory.image1);
      }

      if (currentInventory.image2 != null) {
        imageUrls.add(currentInventory.image2);
      }

      if (currentInventory.image3 != null) {
        imageUrls.add(currentInventory.image3);
      }

      if (currentInventory.image4 != null) {
        imageUrls.add(currentInventory.image4);
      }

      if (currentInventory.image5 != null) {
        imageUrls.add(currentInventory.image5);
      }

      if (currentInventory.image6 != null) {
        imageUrls.add(currentInventory.image6);
      }
    }
  }

  /**
   * Rebuilds only when the broadcast's EVENT_ID has an entry in photoOverRides and equals the
   * current ring's event id. Other events, and missing ids, are ignored.
   */
  private BroadcastReceiver photoOverrideReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (BiddingViewPlugin.currentRing != null && BiddingViewPlugin.currentRing.eventId != null) {
        String notificationEventId = intent.getStringExtra("EVENT_ID");
        if (BiddingViewPlugin.currentRing.eventId != null && notificationEventId != null && BiddingViewPlugin.photoOverRides.containsKey(notificationEventId)) {
          if (notificationEventId.equals(BiddingViewPlugin.currentRing.eventId)) {
            rebuildAdapter();
          }
        }
      }
    }
  };

  private class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    LayoutInflater inflater;

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Fetched lazily from the activity on the first holder creation, then reused.
      if (inflater == null) {
        inflater = getActivity().getLayoutInflater();
      }

      View rootView = inflater.inflate(R.layout.bidding_image_view_holder, parent, false);

      return new ImageViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
      // Selection is reapplied from selectedPosition on every bind.
      holder.setSelectedState(position == selectedPosition);

      // getItemCount is 1 while loading, so only this single item gets the loading drawable, and
      // no URL is read.
      if (loading) {
        if (requireActivity() != null && holder.imageView != null) {
          holder.imageView.setImageDrawable(ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.photo_loading, null));
        }
        return;
      }

      // Without a ring event id, or without the inventory's assetGuid or runname, the holder keeps
      // whatever image it already had.
      if (BiddingViewPlugin.currentRing == null || BiddingViewPlugin.currentRing.eventId == null || currentInventory.assetGuid == null || currentInventory.runname == null) {
        return;
      }

      String eventId = BiddingViewPlugin.currentRing.eventId;
      String imageUrl = EnvironmentConfig.normalizeUrl(imageUrls.get(position));
      PhotoOverRide photoOverRide = BiddingViewPlugin.photoOverRides.get(eventId);

      // An override whose overRideImage is true replaces every photo with the no-photo drawable. A
      // null Boolean counts as false.
      if (photoOverRide != null && photoOverRide.overRideImage != null && photoOverRide.overRideImage) {
        if (requireActivity() != null && holder.imageView != null) {
          holder.imageView.setImageDrawable(ResourcesCompat.getDrawable(requireActivity().getResources(), R.drawable.no_photo_available, null));
        }
        return;
      }

      // Loads the normalized URL into the holder's image view, with the translucent placeholder
      // and the shared request listener.
      com.bumptech.glide.Glide.with(getContext())
          .load(imageUrl)
          .placeholder(imageTransformation.createDrawable(getResources()))
          .addListener(GlideRequestListeners.INSTANCE.create())
          .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
      // One placeholder item while loading, otherwise one item per collected URL.
      if (loading) {
        return 1;
      }

      return imageUrls == null ? 0 : imageUrls.size();
    }

    @Override
    public void onViewRecycled(ImageViewHolder holder) {
      // Clears the image and shows the overlay again, so a reused holder carries no old photo or
      // selection.
      ImageViewExtensions.clearImage(holder.imageView);
      holder.setSelectedState(false);
    }
  }

  private static class CenteringSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {
    CenteringSmoothScroller(Context context) {
      super(context);
    }

    // Scrolls so that the center of the view lines up with the center of the box
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
      // snapPreference is not used. Example: box 0 to 1000 centers at 500, and view 700 to 1300
      // centers at 1000, so dt is -500 and the view moves left by 500.
      return (boxStart + (boxEnd-boxStart)/2) - (viewStart + (viewEnd-viewStart)/2);
    }
  }

  /**
   * Tags itself onto its item view. A click smooth-scrolls the item to the center, after which the
   * scroll listener marks it selected.
   */
  public class ImageViewHolder extends RecyclerView.ViewHolder {
    private ImageView imageView;
    private FrameLayout overlay;

    ImageViewHolder(View itemView) {
      super(itemView);

      itemView.setTag(this);

      imageView = itemView.findViewById(R.id.listItemImage);
      overlay = itemView.findViewById(R.id.overlayItemImage);

      itemView.setOnClickListener(this::onItemClick);
    }

    private void onItemClick(View view) {
      smoothScroller.setTargetPosition(this.getAdapterPosition());
      recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
    }

    /**
     * Selected items hide the overlay and unselected ones show it. Nothing happens if the layout
     * has no overlay view.
     */
    public void setSelectedState(boolean isSelected) {
      if (overlay != null) {
        overlay.setVisibility(isSelected ? View.GONE : View.VISIBLE);
      }
    }
  }
}
