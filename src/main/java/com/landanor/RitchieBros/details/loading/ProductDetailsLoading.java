/*
 * A vertical LinearLayout that inflates an IconRowBinding row and, on each measure, sizes the
 * binding's last view to a height of three quarters of its own measured width, capped at the
 * header_bar_width dimension.
 */
package com.landanor.RitchieBros.details.loading;

import app.ui.binding.IconRowBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ProductDetailsLoading extends LinearLayout {

  IconRowBinding binding;

  public ProductDetailsLoading(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ProductDetailsLoading(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  private void initViews() {
    setOrientation(VERTICAL);
    // Inflating with this as the parent attaches the row's views to this layout.
    this.binding = IconRowBinding.inflate(LayoutInflater.from(getContext()), this);
    setLayoutParams(
      new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Example: a measured width of 400px gives 300; if header_bar_width resolves to 280px, the
    // height becomes 280.
    int width = (int) (0.75 * getMeasuredWidth());
    float max = getContext().getResources().getDimension(com.landanor.RitchieBros.R.dimen.header_bar_width);
    if (width > max) {
      width = Math.round(max);
    }
    ViewGroup.LayoutParams params = binding.last.getLayoutParams();
    params.height = width;
    binding.last.setLayoutParams(params);
    // The child's height changes only after the first pass, so measuring a second time lets the
    // new height apply in this same layout pass.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void setPlaceHolderImage(int imageResId) {
    binding.image.setImageResource(imageResId);
  }


}
