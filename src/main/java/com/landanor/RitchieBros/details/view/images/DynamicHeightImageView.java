/*
 * A PhotoView that, while blocked, ignores new bitmap images and keeps its current one. It also
 * swallows any exception thrown while drawing.
 */
package com.landanor.RitchieBros.details.view.images;

import com.github.chrisbanes.photoview.PhotoView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class DynamicHeightImageView extends PhotoView implements gallery.BlockableImage {

  private boolean block;

  public DynamicHeightImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public boolean getBlock() {
    return block;
  }

  @Override public void onDraw(Canvas canvas) {
    try {
      // Any exception from the superclass drawing is dropped, so that frame is simply left
      // undrawn.
      super.onDraw(canvas);
    } catch (Exception e) {
      // Drawing failures are ignored.
    }
  }

  @Override
  public void setBlock(boolean block) {
    this.block = block;
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    // Only a non-null BitmapDrawable holding a bitmap is refused while blocked. Null, other
    // drawable types and bitmap-less drawables still reach the superclass, so clearing the image
    // still works.
    if (block) {
      if (drawable != null) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable)drawable).getBitmap()!=null) {
          return;
        }
      }
    }
    super.setImageDrawable(drawable);
  }
}
