/*
 * Animates an int value between keyframe start and end values, letting a value callback override
 * the result and clamping progress before the default evaluation.
 */
package animation.keyframe;

import java.util.List;

import misc.IntEvaluator;
import misc.MathUtils;
import value.Keyframe;

public class IntegerKeyframeAnimation extends BaseKeyframeAnimation<Integer> {
  public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  /**
   * Returns the current value of the animation using the current progress value.
   */
  public int getCurrentValue() {
    // Evaluates the base class's current keyframe at its current interpolated progress.
    return interpolateValue(getCurrentKeyframe(), getInterpolatedProgress());
  }

  public int interpolateValue(Keyframe<Integer> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    if (valueCallback != null) {
      // The callback is only consulted when the keyframe has an end frame.
      Float endFrame = keyframe.endFrame;
      // Keyframes without an end frame skip the callback and go straight to the evaluator.
      if (endFrame != null) {
        Integer value = valueCallback.resolveValue(keyframe.startFrame, endFrame, keyframe.startValue,
            keyframe.endValue, keyframeProgress, getLinearProgress(), getProgress());
        if (value != null) {
          return value;
        }
      }
    }

    // Progress is clamped to 0..1 first, so an overshoot such as 1.3 is evaluated as 1 and -0.2 as
    // 0.
    return IntEvaluator.evaluate(
        MathUtils.clamp(keyframeProgress, 0f, 1f), keyframe.startValue, keyframe.endValue);
  }

  @Override Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
    return interpolateValue(keyframe, keyframeProgress);
  }
}
