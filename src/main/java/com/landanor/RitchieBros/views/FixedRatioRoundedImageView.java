/*
 * Image view that sizes its height from its width and a width:height ratio (4:3 unless layout
 * attributes or setRatio change it) and loads its picture through Glide. Callers pass a source
 * through setImageUrl, setContentfulAsset or setImageProvider. All three end in
 * setImage(UriProvider), which stores the provider and loads at once only if a size is already
 * cached. Otherwise the first onSizeChanged sees the pending reload and starts loadImage with a
 * size built from the laid-out width. release blocks further loads until onHidden turns loading
 * back on and reloads.
 */
package com.landanor.RitchieBros.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.contentful.java.cda.CDAAsset;
import com.contentful.java.cda.image.ImageOption;
import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.util.ScrollState;
import com.landanor.RitchieBros.util.UriProvider;

import placeholder.DefaultPlaceholderProvider;
import placeholder.PlaceholderProvider;
import placeholder.RoundedPlaceholderDrawable;

import app.di.ListingUtilsKt;
import app.di.ImageViewExtensions;
import app.di.Releasable;

import imageloading.GlideRequestListeners;

public class FixedRatioRoundedImageView extends AppCompatImageView implements UriProvider, Releasable {
    /**
     * Default loadOptions shared by every instance. Its placeholder is a rounded gray box at the
     * provider's size with corner ratio 0.5.
     */
    private static final PlaceholderProvider placeholder =
            new DefaultPlaceholderProvider(R.color.common_gray_lightest, R.drawable.ic_box_15x11) {
                @Override
                public Drawable createPlaceholderDrawable(Resources resources) {
                    return new RoundedPlaceholderDrawable(resources, getSize(), R.color.common_gray_lightest).withCornerRatio(0.5f);
                }
            };

    /**
     * Read by onMeasure and setContentfulAsset. readAttributes overwrites both from the layout,
     * and setRatio changes them for the next measure pass.
     */
    private int ratioHeight = 3;
    private int ratioWidth = 4;

    /**
     * Pixel radius for Glide's RoundedCorners. Zero or less means no rounding transform is added.
     */
    private int cornerRadius = 0;
    private String imageUrl;
    /**
     * Cached request size: its offset holds the view width when it was built and its expanded flag
     * holds isWide(). While null, setImage defers loading to onSizeChanged.
     */
    private ScrollState imageSize;
    private UriProvider imageProvider;
    /**
     * Set by every setImage(UriProvider) call. isSizeStale can report a stale size only while this
     * is true.
     */
    private boolean needsReload;
    /**
     * While true, loadImage returns without doing anything. release sets it and onHidden clears
     * it.
     */
    private boolean released = false;
    /**
     * Built lazily from loadOptions in loadImage. It is cleared whenever the source or the size
     * changes, so the next load rebuilds it from the current provider.
     */
    private Drawable fallbackDrawable;
    private PlaceholderProvider loadOptions = placeholder;
    private String thumbnailUrl;
    /**
     * Set by setContentfulAsset. Together with a null imageUrl it makes loadImage show the
     * placeholder or fallback instead of starting a request.
     */
    private boolean hasAsset = false;

    public FixedRatioRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * -1 marks an unset attribute, so any value given in the layout at this index throws and
     * inflation fails.
     */
    private void rejectUnsupportedRadius(TypedArray viewAttributes, int attr) {
        int radius = viewAttributes.getDimensionPixelSize(attr, -1);
        if (radius != -1)
            throw new UnsupportedOperationException("Unsupported radius attribute: " + attr);
    }

    /**
     * Built before layout, this records width 0, which isSizeStale later treats as a mismatch.
     */
    private ScrollState createImageSize() {
        ScrollState imageSize = new ScrollState();
        imageSize.setOffset(getWidth());
        imageSize.setExpanded(isWide());
        return imageSize;
    }

    /**
     * Values are read by raw index into each styleable array. Width comes from index 1 and height
     * from index 0 of FixedAspectRatio, defaulting to 4 and 3. The radius comes from index 3 of
     * RoundedImageView, and indexes 4 through 7 must be absent. Each TypedArray is recycled before
     * the next one is obtained.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray viewAttributes = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatio);
        ratioWidth = viewAttributes.getInt(1, 4);
        ratioHeight = viewAttributes.getInt(0, 3);
        viewAttributes.recycle();

        viewAttributes = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        cornerRadius = viewAttributes.getDimensionPixelSize(3, 0);
        rejectUnsupportedRadius(viewAttributes, 6);
        rejectUnsupportedRadius(viewAttributes, 7);
        rejectUnsupportedRadius(viewAttributes, 4);
        rejectUnsupportedRadius(viewAttributes, 5);
        viewAttributes.recycle();
    }

    private void loadImage() {
        if (released)
            return;
        // The size and the fallback are resolved before branching because both feed the Glide
        // request.
        if (imageSize == null)
            imageSize = createImageSize();

        if (fallbackDrawable == null)
            fallbackDrawable = loadOptions.createFallbackDrawable(getResources());

        // An asset call with a null asset leaves imageUrl null. No request is made: the provider's
        // placeholder is shown when enabled, otherwise the fallback.
        if (imageUrl == null && hasAsset) {
            if (loadOptions.isPlaceholderEnabled()) {
                setImageDrawable(loadOptions.createPlaceholderDrawable(getResources()));
            } else {
                setImageDrawable(fallbackDrawable);
            }
        } else {
            RequestBuilder<Drawable> requestBuilder;
            // Without a thumbnail, the request is overridden to the view's current pixel size.
            // With one, Glide shows the low-resolution thumbnail request first, and the full
            // request has no size override.
            if (thumbnailUrl == null) {
                requestBuilder = Glide
                        .with(this)
                        .load(imageProvider.provide(imageSize))
                        .error(fallbackDrawable)
                        .override(getWidth(), getHeight())
                        .centerCrop();
            } else {
                RequestBuilder<Drawable> thumbnailBuilder = Glide.with(this)
                        .load(Uri.parse(thumbnailUrl))
                        .centerCrop();
                requestBuilder = Glide
                        .with(this)
                        .load(imageProvider.provide(imageSize))
                        .error(fallbackDrawable)
                        .thumbnail(thumbnailBuilder)
                        .centerCrop();
            }

            if (cornerRadius > 0) {
                requestBuilder = requestBuilder.transform(new RoundedCorners(cornerRadius));
            }

            // The same listener factory is attached on both branches. into(this) makes this view
            // the Glide target, replacing any earlier request on it.
            requestBuilder
                    .addListener(GlideRequestListeners.INSTANCE.create())
                    .into(this);
        }
    }

    /**
     * Example: needsReload is true and the cached offset is 400. At width 400 this returns false
     * and the cache is kept. At width 600 the cache is dropped and true is returned, so loadImage
     * builds a fresh size.
     */
    private boolean isSizeStale() {
        if (!needsReload)
            return false;
        if (imageSize != null && imageSize.getOffset() == getWidth())
            return false;
        imageSize = null;
        return true;
    }

    /**
     * Only clears the current image through ImageViewExtensions. No new load is started here.
     */
    public void reloadImage() {
        ImageViewExtensions.clearImage(this);
    }

    /**
     * Example: 16:9 gives 1.78 > 1.33, so the view is wide. 4:3 equals the threshold, so it is
     * not. The float cast keeps 16/9 from truncating to 1.
     */
    public boolean isWide() {
        return ((float) ratioWidth / ratioHeight) > (4 / 3f);
    }

    /**
     * Builds two URLs from the asset, both with the view's ratio. The thumbnail is as wide as the
     * screen's horizontal dpi and the full image as wide as the screen in pixels. Example: xdpi
     * 420 and widthPixels 1080 at 4:3 give 420×315 and 1080×810. A null asset leaves both URLs
     * null. The view then acts as its own provider.
     */
    public void setContentfulAsset(CDAAsset asset, PlaceholderProvider placeholderProvider) {
        hasAsset = true;
        thumbnailUrl = null;
        imageUrl = null;
        if (asset != null) {
            ImageOption[] thumbOptions = new ImageOption[3];
            ImageOption[] imageOptions = new ImageOption[3];

            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();

            thumbOptions[0] = ImageOption.https();
            thumbOptions[1] = ImageOption.widthOf((int)displayMetrics.xdpi);
            thumbOptions[2] = ImageOption.heightOf((int)(displayMetrics.xdpi * this.ratioHeight / this.ratioWidth));

            thumbnailUrl = asset.urlForImageWith(thumbOptions);

            imageOptions[0] = ImageOption.https();
            imageOptions[1] = ImageOption.widthOf(displayMetrics.widthPixels);
            // Integer math truncates here: width 1081 at 4:3 gives 3243/4 = 810.
            imageOptions[2] = ImageOption.heightOf(displayMetrics.widthPixels * this.ratioHeight / this.ratioWidth);

            imageUrl = asset.urlForImageWith(imageOptions);
        }
        loadOptions = placeholderProvider;
        setImage(this);
    }

    /**
     * imageUrl and hasAsset keep their previous values; only the provider and the placeholder
     * options change.
     */
    public void setImageProvider(UriProvider provider, PlaceholderProvider placeholderProvider) {
        loadOptions = placeholderProvider;
        setImage(provider);
    }

    /**
     * The view becomes its own provider, so provide returns this URL.
     */
    public void setImageUrl(String url, PlaceholderProvider placeholderProvider) {
        imageUrl = url;
        loadOptions = placeholderProvider;
        setImage(this);
    }

    public void setRatio(int width, int height) {
        this.ratioWidth = width;
        this.ratioHeight = height;
    }

    /**
     * The width comes from the exact spec, or from the smaller of the previous measured width and
     * the AT_MOST limit. Height is that value × ratioHeight / ratioWidth, so 400 at 4:3 gives 300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight = getMeasuredWidth();

        int wm = MeasureSpec.getMode(widthMeasureSpec);
        int ws = MeasureSpec.getSize(widthMeasureSpec);

        if (wm == MeasureSpec.EXACTLY) {
            measuredHeight = ws;
        } else if (wm == MeasureSpec.AT_MOST) {
            measuredHeight = Math.min(measuredHeight, ws);
        }
        // Integer division truncates: width 401 at 4:3 gives 1203/4 = 300.
        int t = (measuredHeight * this.ratioHeight) / this.ratioWidth;
        this.setMeasuredDimension(measuredHeight, t);
        // The parent class measures again with the computed height forced as an exact spec, and
        // its result is the measured size that stands.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(t, View.MeasureSpec.EXACTLY));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (isSizeStale()) {
            // With no provider there is nothing to load. isSizeStale has already cleared
            // imageSize, so a later setImage waits for the next size change.
            if (imageProvider == null) {
                if (ListingUtilsKt.isStagingBuild()) {
                    Log.w("FixedRatioRoundedIV", "onSizeChanged called when imageProvider is still null");
                }
                return;
            }
            // The fallback is dropped so loadImage rebuilds it for the current provider.
            fallbackDrawable = null;
            loadImage();
        } else {
            // No reload is pending, or the width is unchanged. The cached size is refreshed so a
            // later setImage can load at once.
            imageSize = createImageSize();
        }
    }

    @Override
    public Uri provide(ScrollState size) {
        // Used when this view is its own provider. The size argument is ignored.
        return imageUrl != null ? Uri.parse(imageUrl) : Uri.parse("");
    }

    @Override
    public void release() {
        released = true;
        // Loads stay blocked until onHidden resets the flag.
        ImageViewExtensions.clearImage(this);
    }

    public void setImage(Drawable icon) {
        // A null icon leaves the current drawable in place.
        if (icon != null) setImageDrawable(icon);
    }

    @Override
    public void onHidden() {
        // Reverses release and reloads when a provider has been set.
        released = false;
        if (imageProvider != null)
            loadImage();
    }

    public void setImage(UriProvider urlProvider) {
        imageProvider = urlProvider;
        fallbackDrawable = null;
        needsReload = true;
        // Before the first layout imageSize is null, so onSizeChanged starts the load instead.
        if (imageSize != null) {
            loadImage();
        }
    }
}
