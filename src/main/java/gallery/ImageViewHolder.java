package gallery;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one AssetImageView page of the header gallery.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {

    public ImageViewHolder(AssetImageView view) {
        super(view);
    }

    /**
     * A recycled page drops its image and load state, so it starts empty when bound again.
     */
    public void recycle() {
        ((AssetImageView) itemView).reset();
    }
}
