/*
 * Feeds a list of asset images to a RecyclerView of AssetImageView pages, repeating the list so
 * the pager can scroll around in a loop. Each bound position is folded back into the list by
 * modulo, and onBindViewHolder sets the scale type, click handling and load callback before
 * handing the asset's URIs to bindAsset. The setters store flags and listeners that are read only
 * at bind time, so they reach items bound afterwards; only setImages calls notifyDataSetChanged.
 */
package gallery;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ImageClickListener;
import app.listeners.ImageReadyCallback;

import com.landanor.RitchieBros.details.data.AssetDetail;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    private List<AssetDetail.ImagesResponse> images = new ArrayList<>();

    public List<AssetDetail.ImagesResponse> getImagesSafe() {
        // Returns a new empty list when setImages was given null.
        return images != null ? images : new ArrayList<>();
    }

    public int getImageCount() {
        return images.size();
    }

    @Override
    public int getItemCount() {
        // The list is repeated so it can be scrolled in a loop; a single image is shown once.
        int divider = 1;
        // For example, 3 images give 150 positions and an empty list gives 0.
        if (images.size() == divider) {
            return 1;
        } else {
            return images.size() * 50;
        }
    }

    @Override
    public long getItemId(int position) {
        // Returns early for an empty list so the modulo below never divides by zero.
        if (images.size() == 0) {
            return 0;
        }

        // Copies of the same image share an id; with 3 images position 7 gets id 1.
        return position % getImageCount();
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int pos) {
        // With 3 images, position 7 maps to image 1, and positions below the count are used as
        // they are.
        int adjustedPos = (pos >= getImageCount()) ? pos % getImageCount() : pos;
        final AssetDetail.ImagesResponse image = images.get(adjustedPos);
        final AssetImageView currentView = (AssetImageView) holder.itemView;
        // The tag holds the raw position rather than the folded index.
        currentView.setTag(pos);
        currentView.setImageReadyCallBack(readyCallback);
        currentView.setFullScreenMode(fullScreen);
        Boolean isSearchThumbnail = image.isSearchThumbnail();
        // A null flag counts as false.
        if (isSearchThumbnail != null && isSearchThumbnail) {
            currentView.getMainImageContentView()
                    .setScaleType(ImageView.ScaleType.FIT_CENTER);
            currentView.getMainImageContentView().setBackgroundColor(Color.BLACK);
        } else {
            currentView.getMainImageContentView().setScaleType(fullScreen
                    ? ImageView.ScaleType.FIT_CENTER
                    : ImageView.ScaleType.CENTER_CROP);
            currentView.getMainImageContentView().setBackground(null);
        }
        // A non-blank video opens the player, or else a non-blank 360 link opens a web page; only
        // when neither applies, or no video listener is set, a non-interactive adapter reports the
        // click with the folded index.
        currentView.setOnClickListener(v -> {
            if (videoListener != null) {
                if (image.getVideo() != null && image.getVideo().trim().length() > 0) {
                    videoListener.openVideo(image.getVideo());
                    return;
                }

                if (image.getVideo360() != null && image.getVideo360().trim().length() > 0) {
                    videoListener.openWebPage(image.getVideo360());
                    return;
                }
            }
            if (imageClickListener != null && !interactive) {
                imageClickListener.onImageClick(
                        ImageClickListener.ImageSection.MAIN,
                        0,
                        null,
                        adjustedPos,
                        images.get(adjustedPos).getSlideFullImage());
            }
        });

        // On the photo itself a non-null 360 link wins over a plain video, and blank strings are
        // not checked for.
        if (image.getVideo() != null || image.getVideo360() != null) {
            currentView.getMainImageContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (videoListener != null) {
                        if (image.getVideo360() != null) {
                            videoListener.openWebPage(image.getVideo360());
                        } else {
                            videoListener.openVideo(image.getVideo());
                        }
                    }
                }
            });
        }
        currentView.bindAsset(
                image.getSlideImage(),
                image.getSlideFullImage(),
                image.getVideo(),
                image.getVideo360(),
                viewportHeight);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AssetImageView view = new AssetImageView(parent.getContext());
        // Each page fills the whole RecyclerView in both directions.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageViewHolder(view);
    }

    @Override
    public void onViewRecycled(ImageViewHolder holder) {
        holder.recycle();
    }

    private boolean interactive;
    private boolean fullScreen;
    private ImageClickListener imageClickListener;
    private UrlHandler videoListener;
    private ImageReadyCallback readyCallback;
    private int viewportHeight;

    public void setInteractive(boolean isInteractive) {
        this.interactive = isInteractive;
    }

    /**
     * No setter turns full screen back off.
     */
    public void enableFullScreen() {
        this.fullScreen = true;
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setReadyCallback(ImageReadyCallback imageReadyCallback) {
        this.readyCallback = imageReadyCallback;
    }

    public void setViewportHeight(int height) {
        viewportHeight = height;
    }

    public void setImages(List<AssetDetail.ImagesResponse> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public void setVideoListener(UrlHandler videoListener) {
        this.videoListener = videoListener;
    }
}
