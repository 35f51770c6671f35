// Stand-in for PhotoView (com.github.chrisbanes:PhotoView, not served here): an image view whose
// attacher zooms it with a pinch.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
  private final PhotoViewAttacher attacher;

  public PhotoView(Context context, AttributeSet attrs) {
    super(context, attrs);
    attacher = new PhotoViewAttacher(this);
  }

  public PhotoViewAttacher getAttacher() {
    return attacher;
  }
}
