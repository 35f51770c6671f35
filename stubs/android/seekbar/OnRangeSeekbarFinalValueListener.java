// Stand-in for crystal range seekbar's final-value listener (com.crystal:crystalrangeseekbar, not
// served here), under the name the app gives it: told of the values when a drag ends.
package seekbar;

public interface OnRangeSeekbarFinalValueListener {
  void onRangeChange(Number minValue, Number maxValue);
}
