// Stand-in for crystal range seekbar's change listener (com.crystal:crystalrangeseekbar, not served
// here), under the name the app gives it: told of each value while a thumb is dragged.
package seekbar;

public interface OnRangeSeekbarChangeListener {
  void onRangeDragging(Number minValue, Number maxValue);
}
