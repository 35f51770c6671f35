/*
 * Value object naming the image section a gallery opens at, its row position and a count, used by
 * ImagesAdapter to mark the starting row.
 */
package app.gallery;

import app.listeners.ImageClickListener.ImageSection;

public class GalleryParams {
    private ImageSection source;
    private int position;
    private String title;
    private int total;

    /**
     * The count argument is stored as total and returned by getCount().
     */
    public GalleryParams(ImageSection source, int position, String title, int count) {
        this.source = source;
        this.position = position;
        this.title = title;
        this.total = count;
    }

    public int getCount() {
        return total;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof GalleryParams)) return false;
        GalleryParams params = (GalleryParams) o;
        if (position != params.position) return false;
        if (total != params.total) return false;
        // source is compared by reference, not with equals().
        if (source != params.source) return false;
        return title != null ? title.equals(params.title) : params.title == null;

    }

    @Override
    public int hashCode() {
        // Combines the same four fields equals() checks, multiplying by 31 at each step, with a
        // null source or title adding 0, so equal objects hash alike.
        int result = source != null ? source.hashCode() : 0;
        result = 31 * result + position;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + total;
        return result;
    }
}
