/*
 * Collects every view the product details page needs, from the header image and scroll area to the
 * price, status and watch-list controls, under a FrameLayout root. inflate creates the
 * page_product_details tree and passes it to bind, which finds each required child by id in a
 * fixed order. Nine of those children are included sub-layouts, and for each one bind delegates to
 * that layout's own binding class, so a page binding also carries ready bindings for its sections.
 * The first missing id anywhere in the sequence aborts the whole bind with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.details.loading.ProductDetailsLoading;
import com.landanor.RitchieBros.details.view.WatchListCTA;
import com.landanor.RitchieBros.details.view.images.HeaderImageView;
import com.landanor.RitchieBros.search.view.WorkingSwipeRefreshLayout;

public final class ProductDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HeaderImageView headerImage;

  /**
   * This and the following block fields are bindings, not views; their views are reached through
   * each binding's getRoot and public fields.
   */
  @NonNull
  public final ButtonBarBinding mediaBlock;

  @NonNull
  public final LottieScreenBinding auctionBlock;

  @NonNull
  public final ButtonTextImageBinding bidBlock;

  @NonNull
  public final DetailRowsBinding descriptionBlock;

  @NonNull
  public final AuctionBinding specsBlock;

  @NonNull
  public final TripleTextBinding sellerBlock;

  @NonNull
  public final SectionBinding shippingBlock;

  @NonNull
  public final PriceRowBinding relatedBlock;

  @NonNull
  public final SummaryRowBinding locationBlock;

  @NonNull
  public final WorkingSwipeRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View spacerView;

  /**
   * Refers to the same object as rootView, since bind casts the root into this field rather than
   * looking it up by id.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProductDetailsLoading loadingView;

  @NonNull
  public final View overlayView;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final WatchListCTA watchListButton;

  /**
   * Holds the ViewStub found at bind time; if the stub is later inflated it is removed from the
   * hierarchy, and this field keeps pointing at the detached stub.
   */
  @NonNull
  public final ViewStub stubView;

  /**
   * Only bind calls this constructor, and only after every lookup succeeded, so no field is null
   * in a built instance.
   */
  private ProductDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull HeaderImageView headerImage, @NonNull ButtonBarBinding mediaBlock,
      @NonNull LottieScreenBinding auctionBlock, @NonNull ButtonTextImageBinding bidBlock,
      @NonNull DetailRowsBinding descriptionBlock, @NonNull AuctionBinding specsBlock,
      @NonNull TripleTextBinding sellerBlock, @NonNull SectionBinding shippingBlock,
      @NonNull PriceRowBinding relatedBlock, @NonNull SummaryRowBinding locationBlock,
      @NonNull WorkingSwipeRefreshLayout refreshLayout, @NonNull NestedScrollView scrollView,
      @NonNull View spacerView, @NonNull FrameLayout contentFrame,
      @NonNull LinearLayout detailsContainer, @NonNull View dividerView,
      @NonNull LinearLayout footerLayout, @NonNull LinearLayout priceContainer,
      @NonNull TextView titleText, @NonNull ProductDetailsLoading loadingView,
      @NonNull View overlayView, @NonNull TextView statusText, @NonNull WatchListCTA watchListButton,
      @NonNull ViewStub stubView) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.mediaBlock = mediaBlock;
    this.auctionBlock = auctionBlock;
    this.bidBlock = bidBlock;
    this.descriptionBlock = descriptionBlock;
    this.specsBlock = specsBlock;
    this.sellerBlock = sellerBlock;
    this.shippingBlock = shippingBlock;
    this.relatedBlock = relatedBlock;
    this.locationBlock = locationBlock;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.spacerView = spacerView;
    this.contentFrame = contentFrame;
    this.detailsContainer = detailsContainer;
    this.dividerView = dividerView;
    this.footerLayout = footerLayout;
    this.priceContainer = priceContainer;
    this.titleText = titleText;
    this.loadingView = loadingView;
    this.overlayView = overlayView;
    this.statusText = statusText;
    this.watchListButton = watchListButton;
    this.stubView = stubView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView after inflation, so parent may be null only when
    // attachToParent is false; with a null parent and true, addView throws.
    View root = inflater.inflate(R.layout.page_product_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductDetailsBinding bind(@NonNull View rootView) {
    // Required children are looked up in turn; the first one missing is reported by its id.
    int id;
    // The checks run in this order, not in field order, so when several ids are missing the
    // reported one is the first in this sequence, starting with details_container.
    missingId: {
      id = R.id.details_container;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.spacer_view;
      View spacerView = ViewBindings.findChildViewById(rootView, id);
      if (spacerView == null) {
        break missingId;
      }

      id = R.id.media_block;
      View mediaBlock = ViewBindings.findChildViewById(rootView, id);
      if (mediaBlock == null) {
        break missingId;
      }
      // The included layout's own bind runs its own checks; a view missing inside the include
      // throws from that class, naming the inner id rather than media_block.
      ButtonBarBinding binding_mediaBlock = ButtonBarBinding.bind(mediaBlock);

      id = R.id.header_image;
      HeaderImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.auction_block;
      View auctionBlock = ViewBindings.findChildViewById(rootView, id);
      if (auctionBlock == null) {
        break missingId;
      }
      // Sub-bindings are built as soon as each include is found, so one may be created even if a
      // later lookup in this method fails and the whole bind throws.
      LottieScreenBinding binding_auctionBlock = LottieScreenBinding.bind(auctionBlock);

      id = R.id.loading_view;
      ProductDetailsLoading loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.price_container;
      LinearLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
        break missingId;
      }

      id = R.id.bid_block;
      View bidBlock = ViewBindings.findChildViewById(rootView, id);
      if (bidBlock == null) {
        break missingId;
      }
      ButtonTextImageBinding binding_bidBlock = ButtonTextImageBinding.bind(bidBlock);

      id = R.id.description_block;
      View descriptionBlock = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBlock == null) {
        break missingId;
      }
      DetailRowsBinding binding_descriptionBlock = DetailRowsBinding.bind(descriptionBlock);

      // The root is cast here, midway through the checks, so a root that is not a FrameLayout
      // throws ClassCastException before the remaining ids are looked up, and any missing id after
      // this point is never reported.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.specs_block;
      View specsBlock = ViewBindings.findChildViewById(rootView, id);
      if (specsBlock == null) {
        break missingId;
      }
      AuctionBinding binding_specsBlock = AuctionBinding.bind(specsBlock);

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.overlay_view;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.stub_view;
      ViewStub stubView = ViewBindings.findChildViewById(rootView, id);
      if (stubView == null) {
        break missingId;
      }

      id = R.id.seller_block;
      View sellerBlock = ViewBindings.findChildViewById(rootView, id);
      if (sellerBlock == null) {
        break missingId;
      }
      TripleTextBinding binding_sellerBlock = TripleTextBinding.bind(sellerBlock);

      id = R.id.refresh_layout;
      WorkingSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.shipping_block;
      View shippingBlock = ViewBindings.findChildViewById(rootView, id);
      if (shippingBlock == null) {
        break missingId;
      }
      SectionBinding binding_shippingBlock = SectionBinding.bind(shippingBlock);

      id = R.id.related_block;
      View relatedBlock = ViewBindings.findChildViewById(rootView, id);
      if (relatedBlock == null) {
        break missingId;
      }
      PriceRowBinding binding_relatedBlock = PriceRowBinding.bind(relatedBlock);

      id = R.id.location_block;
      View locationBlock = ViewBindings.findChildViewById(rootView, id);
      if (locationBlock == null) {
        break missingId;
      }
      SummaryRowBinding binding_locationBlock = SummaryRowBinding.bind(locationBlock);

      // This is the last check, so reaching the constructor means all twenty-three lookups
      // succeeded.
      id = R.id.watchListButton;
      WatchListCTA watchListButton = ViewBindings.findChildViewById(rootView, id);
      if (watchListButton == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type, such as the
      // three plain Views and the three LinearLayouts, so a swap here would still compile.
      return new ProductDetailsBinding((FrameLayout) rootView, headerImage, binding_mediaBlock,
          binding_auctionBlock, binding_bidBlock, binding_descriptionBlock, binding_specsBlock,
          binding_sellerBlock, binding_shippingBlock, binding_relatedBlock, binding_locationBlock,
          refreshLayout, scrollView, spacerView, contentFrame, detailsContainer, dividerView,
          footerLayout, priceContainer, titleText, loadingView, overlayView, statusText,
          watchListButton, stubView);
    }
    // getResourceName returns the qualified package:type/entry form, so the message carries the
    // full resource name; it throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
