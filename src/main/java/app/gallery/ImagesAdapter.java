/*
 * Turns one AssetDetail into a vertical list of image sections, one RecyclerView row per section,
 * each shown in a full-screen HeaderImageView. The constructor flattens the asset's image lists
 * into sections once. getItemCount and onBindViewHolder then read that list by row index. Only the
 * row at the GalleryParams position gets the non-zero count, and the URL handler passed in is
 * given to every row.
 */
package app.gallery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.landanor.RitchieBros.details.data.AssetDetail;
import com.landanor.RitchieBros.details.view.images.HeaderImageView;

import gallery.GalleryPosition;
import gallery.UrlHandler;

import java.util.ArrayList;
import java.util.List;

public class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.ImageViewHolder> {

    private GalleryParams params;
    private AssetDetail asset;
    private UrlHandler playerHandler;
    private int placeholderResId;
    private boolean hideMainImages;
    private Activity activity;
    /**
     * Filled only by buildSections() in the constructor; its order is the row order, so
     * GalleryParams positions index into it.
     */
    private List<Section> sections = new ArrayList<>();

    public ImagesAdapter(GalleryParams params, AssetDetail asset, UrlHandler playerHandler, int placeholderResId, boolean hideMainImages, Activity activity) {
        this.params = params;
        this.asset = asset;
        this.playerHandler = playerHandler;
        this.placeholderResId = placeholderResId;
        this.hideMainImages = hideMainImages;
        this.activity = activity;

        buildSections();
    }

    /**
     * Only the row the gallery was opened at gets the count from params; every other row gets 0.
     * For example, with position 2 and count 5, row 2 gets GalleryPosition(5) and rows 0 and 1 get
     * GalleryPosition(0).
     */
    private GalleryPosition currentPositionFor(int position) {
        if (params.getPosition() == position) {
            return new GalleryPosition(params.getCount());
        }

        return new GalleryPosition(0);
    }

    /**
     * Appends sections in a fixed order: main images (titled null, left out when hideMainImages is
     * true), then the main dei2 groups, then each associated asset's dei2 groups, then each
     * sub-section's images followed by its de2 groups. Null entries and null or empty lists are
     * skipped, so every section holds at least one image. getGeneralSection() is used unchecked,
     * so it must not be null.
     */
    private void buildSections() {
        // Example: with hideMainImages false, 3 main images and one titled dei2 group of 2 images,
        // row 0 is the untitled main images and row 1 is that dei2 group.
        if (asset.getGeneralSection().getMain() != null && !hideMainImages) {
            List<AssetDetail.ImagesResponse> images = asset.getGeneralSection().getMain().getImages();
            if (images != null && images.size() > 0) {
                sections.add(new Section(null, images));
            }
        }

        if (asset.getGeneralSection().getMain() != null && asset.getGeneralSection().getMain().getDei2() != null) {
            List<AssetDetail.DE2Response> deI2List = asset.getGeneralSection().getMain().getDei2();
            for (int i = 0; i < deI2List.size(); i++) {
                AssetDetail.DE2Response dei2 = deI2List.get(i);
                if (dei2 != null && dei2.getImages() != null) {
                    List<AssetDetail.ImagesResponse> images = dei2.getImages();
                    if (images.size() > 0) {
                        sections.add(new Section(dei2.getTitle(), images));
                    }
                }
            }
        }

        if (asset.hasAssociatedAssets()) {
            for (int i = 0; i < asset.getAssociatedAssetCount(); i++) {
                AssetDetail.AssociatedAssetResponse asoResponse = asset.getAssociatedAsset(i);

                if (asoResponse.getDei2() != null) {
                    List<AssetDetail.DE2Response> deI2List = asoResponse.getDei2();
                    for (int j = 0; j < deI2List.size(); j++) {
                        AssetDetail.DE2Response dei2 = deI2List.get(j);
                        if (dei2 != null && dei2.getImages() != null) {
                            List<AssetDetail.ImagesResponse> images = dei2.getImages();
                            if (images.size() > 0) {
                                sections.add(new Section(dei2.getTitle(), images));
                            }
                        }
                    }

                }
            }
        }

        List<AssetDetail.SubSections> subSections = asset.getGeneralSection().getSub();
        if (subSections != null) {
            for (int i = 0; i < subSections.size(); i++) {
                AssetDetail.SubSections subSection = subSections.get(i);
                if (subSection != null && subSection.getImages() != null) {

                    // A sub-section with null images is skipped whole, de2 groups included; one
                    // with an empty list adds no row of its own, but its de2 groups are still
                    // scanned.
                    if (subSection.getImages().size() > 0) {
                        sections.add(new Section(subSection.getTitle(), subSection.getImages()));
                    }

                    if (subSection.getDe2() != null) {
                        List<AssetDetail.DE2Response> deI2List = subSection.getDe2();

                        for (int j = 0; j < deI2List.size(); j++) {
                            AssetDetail.DE2Response dei2 = deI2List.get(j);
                            if (dei2 != null && dei2.getImages() != null) {

                                if (dei2.getImages().size() > 0) {
                                    sections.add(new Section(dei2.getTitle(), dei2.getImages()));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // Every setter runs on each bind, and refresh() is called only after all of them have been
        // applied for this section.
        Section section = sections.get(position);
        holder.imageView.setCurrentPosition(currentPositionFor(position));
        holder.imageView.setTopTitle(section.getTitle());
        holder.imageView.setFullScreen(true);
        holder.imageView.setKeepAdapter(false);
        holder.imageView.setPlaceHolderImageResId(placeholderResId);
        holder.imageView.setImagesUrls(section.getImages());
        holder.imageView.setVideoPlayerHandler(playerHandler);
        holder.imageView.refresh();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row view is built in code with the activity as context; parent and viewType are not
        // used, so every row has the same type.
        HeaderImageView imageView = new HeaderImageView(activity);
        ImageViewHolder holder = new ImageViewHolder(imageView);
        return holder;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    /**
     * Immutable pair of a row's title, null for the main images, and its non-empty image list.
     */
    public class Section {
        private final String title;

        public String getTitle() {
            return title;
        }

        public List<AssetDetail.ImagesResponse> getImages() {
            return images;
        }

        private final List<AssetDetail.ImagesResponse> images;

        Section(String title, List<AssetDetail.ImagesResponse> images) {
            this.title = title;
            this.images = images;
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        HeaderImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            // The cast throws ClassCastException for any view that is not a HeaderImageView.
            this.imageView = (HeaderImageView) view;
        }

    }
}
