// Stand-in for crystal range seekbar's CrystalRangeSeekbar (com.crystal:crystalrangeseekbar, not served
// here), under the name the app gives it: a bar between a min and a max value with two thumbs.
// Dragging the nearer thumb reports the values (snapped to the step, if one is set) while it moves
// and again when it is let go.
package com.landanor.RitchieBros.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import seekbar.OnRangeSeekbarChangeListener;
import seekbar.OnRangeSeekbarFinalValueListener;

/**
 * Draws a gray track, a blue selected span and two thumbs sized from the view height; a touch
 * moves the nearer thumb without letting it cross the other, reporting values while dragging and
 * on release. The attribute set only reaches View: colors are fixed, range and step come from the
 * setters, and start values apply when applyValues runs.
 */
public class CrystalRangeSeekbar extends View {
  private final Paint bar = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint range = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint thumb = new Paint(Paint.ANTI_ALIAS_FLAG);
  private float minValue = 0f;
  private float maxValue = 100f;
  private float steps = -1f;
  private float minStartValue = 0f;
  private float maxStartValue = 100f;
  private float selectedMin = 0f;
  private float selectedMax = 100f;
  private boolean draggingMin;
  private OnRangeSeekbarChangeListener changeListener;
  private OnRangeSeekbarFinalValueListener finalValueListener;

  public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    bar.setColor(Color.LTGRAY);
    range.setColor(Color.rgb(0x1E, 0x5A, 0xA8));
    thumb.setColor(Color.rgb(0x1E, 0x5A, 0xA8));
    setMinimumHeight((int) (32 * getResources().getDisplayMetrics().density));
  }

  public CrystalRangeSeekbar setMinValue(float value) { minValue = value; return this; }
  public CrystalRangeSeekbar setMaxValue(float value) { maxValue = value; return this; }
  public CrystalRangeSeekbar setSteps(float value) { steps = value; return this; }
  public CrystalRangeSeekbar setMinStartValue(float value) { minStartValue = value; return this; }
  public CrystalRangeSeekbar setMaxStartValue(float value) { maxStartValue = value; return this; }

  public void applyValues() {
    selectedMin = clamp(Math.min(minStartValue, maxStartValue));
    selectedMax = clamp(Math.max(minStartValue, maxStartValue));
    invalidate();
    if (changeListener != null) changeListener.onRangeDragging(selectedMin, selectedMax);
  }

  public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
    changeListener = listener;
    if (listener != null) listener.onRangeDragging(selectedMin, selectedMax);
  }

  public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
    finalValueListener = listener;
  }

  private float clamp(float value) {
    return Math.max(minValue, Math.min(maxValue, value));
  }

  private float radius() {
    return getHeight() / 4f;
  }

  private float xOf(float value) {
    float span = maxValue - minValue;
    float start = radius(), width = getWidth() - 2 * radius();
    return span <= 0 ? start : start + width * (value - minValue) / span;
  }

  private float valueAt(float x) {
    float start = radius(), width = Math.max(1f, getWidth() - 2 * radius());
    float value = minValue + (maxValue - minValue) * Math.max(0f, Math.min(1f, (x - start) / width));
    // With min 0 and step 5, a touch worth 37 snaps to 35.
    if (steps > 0) value = minValue + Math.round((value - minValue) / steps) * steps;
    return clamp(value);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float cy = getHeight() / 2f, r = radius();
    canvas.drawRect(r, cy - 2, getWidth() - r, cy + 2, bar);
    canvas.drawRect(xOf(selectedMin), cy - 2, xOf(selectedMax), cy + 2, range);
    canvas.drawCircle(xOf(selectedMin), cy, r, thumb);
    canvas.drawCircle(xOf(selectedMax), cy, r, thumb);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!isEnabled()) return false;
    float value = valueAt(event.getX());
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        draggingMin = Math.abs(event.getX() - xOf(selectedMin)) <= Math.abs(event.getX() - xOf(selectedMax));
        // fall through: the touched point moves the thumb at once
      case MotionEvent.ACTION_MOVE:
        if (draggingMin) selectedMin = Math.min(value, selectedMax);
        else selectedMax = Math.max(value, selectedMin);
        invalidate();
        if (changeListener != null) changeListener.onRangeDragging(selectedMin, selectedMax);
        return true;
      case MotionEvent.ACTION_UP:
        if (finalValueListener != null) finalValueListener.onRangeChange(selectedMin, selectedMax);
        return true;
      default:
        return true;
    }
  }
}
