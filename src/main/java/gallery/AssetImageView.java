/*
 * Shows one gallery asset as a photo that loads a low-res image first and then a hi-res one
 * through the shared ImageLoader, with a badge for video and 360 assets. bindAsset stores the URIs
 * and size config and resets any earlier load; startLoad or loadLowRes then raise loadState and
 * issue requests through loadUrl and loadImage. The in-flight URL is kept in loadedUrl, and the
 * two LoadCallback listeners move it into pendingUrl on success and report to the
 * ImageReadyCallback. Every request is resized to a viewport derived from the device memory class
 * when the view is built.
 */
package gallery;

import kotlin.Unit;

import app.ui.binding.ImageRowBinding;

import app.listeners.ImageReadyCallback;

import android.app.ActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landanor.RitchieBros.R;
import com.landanor.RitchieBros.details.view.images.DynamicHeightImageView;

import app.images.ImageSizeConfig;

import app.di.EnvironmentConfig;
import app.di.ImageViewExtensions;

public class AssetImageView extends RelativeLayout {
    private ImageRowBinding binding;

    private ImageSizeConfig imageSize;
    private String lowResUri;
    private String hiResUri;
    private String videoUri;
    private String video360Uri;
    private ImageReadyCallback imageReadyCallback;
    private boolean isFullScreen;

    private int viewportWidth;
    private int viewportHeight;

    /**
     * Moves from none to low-res to hi-res as requests are issued, and falls back to none only
     * through reset or a cancelled request, so the next startLoad begins again from low-res.
     */
    private int loadState = LOAD_STATE_NONE;
    private static final int LOAD_STATE_NONE = 0;
    private static final int LOAD_STATE_LOW_RES = 1;
    private static final int LOAD_STATE_HI_RES = 2;

    /**
     * URL of the last request that succeeded; loadUrl compares it to skip requesting an image that
     * is already shown.
     */
    private String pendingUrl;
    /**
     * URL of the request currently in flight, or null when none is; releaseLoadedUrl and loadImage
     * use it to cancel that request.
     */
    private String loadedUrl;

    /**
     * On error pendingUrl is left unchanged, so the last successful image still counts as shown;
     * unlike the low-res listener, no placeholder is drawn.
     */
    private final LoadCallback hiResImageRequestListener = new LoadCallback() {
        @Override
        public void onSuccess() {
            pendingUrl = loadedUrl;
            loadedUrl = null;
            refreshState();
            onLoadFinished();
        }

        @Override
        public void onError(Exception e) {
            loadedUrl = null;
            refreshState();
            onLoadFinished();
        }

        @Override
        public void onCancel() {
            loadState = LOAD_STATE_NONE;
            loadedUrl = null;
            pendingUrl = null;
            onLoadFinished();
        }

        private void onLoadFinished() {
            notifyReady(false);
        }
    };

    private final LoadCallback lowResImageRequestListener = new LoadCallback() {
        @Override
        public void onSuccess() {
            pendingUrl = loadedUrl;
            loadedUrl = null;
            refreshState();
            onLoadFinished();
        }

        @Override
        public void onError(Exception e) {
            // A failed low-res load has nothing to fall back on, so the placeholder replaces
            // whatever was drawn.
            showPlaceholder();
            loadedUrl = null;
            refreshState();
            onLoadFinished();
        }

        @Override
        public void onCancel() {
            loadState = LOAD_STATE_NONE;
            loadedUrl = null;
            pendingUrl = null;
            onLoadFinished();
        }

        private void onLoadFinished() {
            notifyReady(true);
        }
    };

    public AssetImageView(Context context) {
        this(context, null);
    }

    /**
     * Scales a 1920 px width by the square root of the memory class over 256 MB; for example a
     * class of 64 gives sqrt(0.25) * 1920 = 960, and 128 gives about 1357.
     */
    private static int computeMaxImageWidth(Context context) {
        int screenWidth = 1920; // Full HD
        final int MAX_MEM = 256; // 256 MB
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();
        float weight = memClass / (float) MAX_MEM;
        double scaledWidth = Math.sqrt(weight) * screenWidth;
        int result = (int) scaledWidth;
        // Classes of 192 and up take the full 1920 rather than the scaled value (about 1662 for
        // 192); a computed 1264 is mapped to 1280.
        if (memClass >= 192) {
            result = 1920;
        } else if (result == 1264) {
            result = 1280;
        }
        return result;
    }

    /**
     * Keeps a 4:3 ratio with truncation, so a width of 960 gives 720 and 1357 gives 1017.
     */
    private static int scaleToHeight(int width) {
        return (int) (width * 3.0f / 4.0f);
    }

    private void releaseLoadedUrl() {
        if (loadedUrl == null) {
            return;
        }
        // Cancels the request by view and URL before forgetting it, so a late result cannot land
        // on a view bound to another asset.
        ImageLoader.getInstance().cancel(binding.photoImage, loadedUrl);
        loadedUrl = null;
    }

    private Unit relayout() {
        requestLayout();
        return null;
    }


    public AssetImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Replaces null URIs with empty strings so startLoad can call equals on lowResUri; for a
     * video, the video drawable is loaded and a relayout is requested when it is in.
     */
    private void initDefaults() {
        if (lowResUri == null) {
            lowResUri = "";
        }
        if (hiResUri == null) {
            hiResUri = "";
        }

        if (videoUri != null) {
            ImageViewExtensions.loadResource(binding.photoImage, R.drawable.open_video,
                    () -> relayout());
        }

        // showPlaceholder reads imageSize, which only bindAsset sets, so bindAsset has to run
        // before the view is attached.
        showPlaceholder();
    }

    private void loadImage(String url, ImageView imageView, com.bumptech.glide.Priority priority, boolean isLowRes,
                       LoadCallback listener) {
        // Only a low-res request cancels the earlier in-flight one; a hi-res request lets it run,
        // though loadedUrl then names only the newest request.
        if (isLowRes) {
            if (loadedUrl != null) {
                ImageLoader.getInstance().cancel(imageView, loadedUrl);
            }
        }
        loadedUrl = url;
        // Each request's options pass through applyImageSize, which fixes the decode size.
        ImageLoadRequest request = new ImageLoadRequest(imageView, url, priority, listener,
                r -> applyImageSize(r));
        ImageLoader.getInstance().enqueue(request);
    }

    private void initViews() {
        binding = ImageRowBinding.inflate(LayoutInflater.from(getContext()), this);

        binding.photoImage.setMaxHeight((int) getContext().getResources()
                .getDimension(R.dimen.default_image_size));
        // Computed once per view; every later request uses these dimensions.
        viewportWidth = computeMaxImageWidth(getContext());
        viewportHeight = scaleToHeight(viewportWidth);
    }

    private com.bumptech.glide.request.RequestOptions applyImageSize(com.bumptech.glide.request.RequestOptions r) {
        // With a memory class of 64 every image is decoded at 960x720 and cropped from the centre
        // to fill it.
        return r.override(viewportWidth, viewportHeight).centerCrop();
    }

    private void loadUrl(String url, com.bumptech.glide.Priority priority, boolean isLowRes, LoadCallback listener) {
        // If the URL is either in flight or already shown, no new request goes out; when it is
        // already shown and another request is still running, that request is cancelled.
        if (loadedUrl == url || pendingUrl == url) {
            if (pendingUrl == url && loadedUrl != null) {
                // the requested image is already shown: cancel the load in progress
                ImageLoader.getInstance().cancel(binding.photoImage, loadedUrl);
                loadedUrl = null;
                binding.photoImage.setBlock(true);
            }
            return;
        }
        binding.photoImage.setBlock(false);
        loadImage(url, binding.photoImage, priority, isLowRes, listener);
    }


    /**
     * The flag selects which callback fires, and nothing happens while no callback is set.
     */
    private void notifyReady(boolean isLowRes) {
        if (imageReadyCallback != null) {
            if (isLowRes) {
                imageReadyCallback.onLowResImageReady();
            } else {
                imageReadyCallback.onHiResImageReady();
            }
        }
    }

    private void showPlaceholder() {
        // A 360 asset gets a plain background colour; any other asset gets a placeholder built
        // from imageSize.
        if (video360Uri != null) {
            binding.photoImage.setBackgroundColor(
                    getResources().getColor(R.color.detail_video_back_color));
        } else {
            binding.photoImage.setImageDrawable(
                    imageSize.createPlaceholder(getResources()));
        }
    }

    private void clearImage() {
        releaseLoadedUrl();
        binding.photoImage.setBlock(false);
        binding.photoImage.setImageBitmap(null);
    }

    public DynamicHeightImageView getMainImageContentView() {
        return binding.photoImage;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Defaults are applied only before any load has started, so reattaching a loaded view
        // keeps its image.
        if (loadState == LOAD_STATE_NONE) {
            initDefaults();
        }
    }

    private void refreshState() {
        // No-op.
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In full-screen mode the layout never intercepts, so touches reach the photo's own touch
        // listener.
        if (!isFullScreen) {
            return super.onInterceptTouchEvent(ev);
        }

        return false;
    }

    public void startLoad() {
        refreshState();

        // Without a video, the low-res image is requested unless it was already requested, and the
        // hi-res one follows only when its URI differs; with equal URIs the state stays low-res
        // and later calls request nothing.
        if (videoUri == null && loadState != LOAD_STATE_HI_RES) {
            if (loadState != LOAD_STATE_LOW_RES) {
                loadState = LOAD_STATE_LOW_RES;
                loadUrl(lowResUri, com.bumptech.glide.Priority.HIGH, true, lowResImageRequestListener);
            }
            loadState = LOAD_STATE_LOW_RES;
            if (!lowResUri.equals(hiResUri)) {
                // then request the full-res image
                loadState = LOAD_STATE_HI_RES;
                loadUrl(hiResUri, com.bumptech.glide.Priority.NORMAL, false, hiResImageRequestListener);
            }
        } else {
            if (loadState != LOAD_STATE_HI_RES) {
                // For a video both URIs become the video URI, so the equals check below always
                // holds and only one high-priority request is made, with the state ending at
                // low-res.
                hiResUri = videoUri;
                lowResUri = videoUri;
                if (loadState != LOAD_STATE_LOW_RES) {
                    loadState = LOAD_STATE_LOW_RES;
                    loadUrl(lowResUri, com.bumptech.glide.Priority.HIGH, true, lowResImageRequestListener);
                }
                loadState = LOAD_STATE_LOW_RES;
                if (!lowResUri.equals(hiResUri)) {
                    loadState = LOAD_STATE_HI_RES;
                    loadUrl(hiResUri, com.bumptech.glide.Priority.NORMAL, false, hiResImageRequestListener);
                }
            }
        }
        refreshState();
    }

    public void setFullScreenMode(boolean isEnabled) {
        isFullScreen = isEnabled;
        // The photo's attacher handles touches only in full screen; otherwise the listener is
        // removed.
        binding.photoImage.setOnTouchListener(isFullScreen
                ? binding.photoImage.getAttacher() : null);
    }

    public void setHiResImageUri(String hiResUri) {
        // URIs are normalized here, so bindAsset's raw values are never stored directly.
        this.hiResUri = EnvironmentConfig.normalizeUrl(hiResUri);
    }

    public void setImageReadyCallBack(ImageReadyCallback imageReadyCallback) {
        this.imageReadyCallback = imageReadyCallback;
    }

    public void setLowResImageUri(String lowResUri) {
        this.lowResUri = EnvironmentConfig.normalizeUrl(lowResUri);
    }

    public void loadLowRes() {
        refreshState();

        // Without a video, a view in the hi-res state also drops back to low-res and requests the
        // low-res URI again.
        if (videoUri == null && loadState != LOAD_STATE_LOW_RES) {
            loadState = LOAD_STATE_LOW_RES;
            loadUrl(lowResUri, com.bumptech.glide.Priority.HIGH, true, lowResImageRequestListener);
        } else {
            if (loadState != LOAD_STATE_LOW_RES) {
                // For a video, the low-res URI is replaced by the video URI before the request.
                lowResUri = videoUri;
                loadState = LOAD_STATE_LOW_RES;
                loadUrl(lowResUri, com.bumptech.glide.Priority.HIGH, true, lowResImageRequestListener);
            }
        }
        refreshState();
    }

    public void reset() {
        // clearImage cancels the in-flight request before the URL fields are cleared, because it
        // needs loadedUrl to know what to cancel.
        clearImage();
        binding.photoImage.setImageDrawable(null);
        pendingUrl = null;
        loadedUrl = null;
        binding.photoImage.setBlock(false);
        loadState = LOAD_STATE_NONE;
    }

    public void bindAsset(String slideBackImage, String slideFullImage, String video,
                          String video360, int listImageMaxHeight) {
        setLowResImageUri(slideBackImage);
        setHiResImageUri(slideFullImage);
        video360Uri = video360;
        videoUri = video;
        if (binding.badgeImage != null) {
            // A 360 video takes precedence over a plain video when choosing the badge.
            if (video != null || video360 != null) {
                binding.badgeImage.setVisibility(View.VISIBLE);
                if (video360 != null) {
                    binding.badgeImage.setImageDrawable(getContext()
                            .getDrawable(R.drawable.img_360));
                } else {
                    binding.badgeImage.setImageDrawable(getContext()
                            .getDrawable(R.drawable.glry_play));
                }
            } else {
                binding.badgeImage.setVisibility(View.GONE);
            }
        }
        // The size config is rebuilt only when the list height changes, so rebinding at the same
        // height reuses it.
        if (imageSize == null || imageSize.getMaxHeight() != listImageMaxHeight) {
            imageSize = new ImageSizeConfig(listImageMaxHeight, 0.32f,
                    R.color.listDetailColor, 0);
        }
        // Clears the previous page while a request is in flight or after an earlier load ran.
        if (loadedUrl != null || loadState != LOAD_STATE_NONE) {
            reset();
        }
        // Copies this view's tag to the photo view; the adapter sets the tag before calling
        // bindAsset.
        binding.photoImage.setTag(getTag());
    }
}
