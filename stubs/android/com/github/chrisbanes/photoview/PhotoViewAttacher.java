// Stand-in for PhotoView's touch handler (com.github.chrisbanes:PhotoView, not served here): a pinch
// scales the image view between 1x and 3x.
package com.github.chrisbanes.photoview;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {
  private final ImageView view;
  private final ScaleGestureDetector detector;

  PhotoViewAttacher(ImageView imageView) {
    view = imageView;
    detector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
      @Override
      public boolean onScale(ScaleGestureDetector d) {
        // Scales the whole view; PhotoView instead changes the image matrix, and also pans and
        // zooms on double tap.
        float scale = Math.max(1f, Math.min(3f, view.getScaleX() * d.getScaleFactor()));
        view.setScaleX(scale);
        view.setScaleY(scale);
        return true;
      }
    });
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    detector.onTouchEvent(event);
    return detector.isInProgress();
  }
}
