/*
 * Animates a float value by interpolating between each keyframe's start and end values, unless a
 * value callback returns a non-null override.
 */
package animation.keyframe;

import java.util.List;

import misc.MathUtils;
import value.Keyframe;

public class FloatKeyframeAnimation extends BaseKeyframeAnimation<Float> {
  public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
    super(keyframes);
  }

  /**
   * Returns the current value of the animation using the current progress value.
   */
  public float getCurrentValue() {
    // Uses the base class's current keyframe and interpolated progress rather than a
    // caller-supplied pair.
    return interpolateValue(getCurrentKeyframe(), getInterpolatedProgress());
  }

  float interpolateValue(Keyframe<Float> keyframe, float keyframeProgress) {
    // Unlike colors, both ends are required here; a keyframe missing either value fails instead of
    // holding the start.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    if (valueCallback != null) {
      Float value = valueCallback.resolveValue(keyframe.startFrame, keyframe.endFrame, keyframe.startValue,
          keyframe.endValue, keyframeProgress, getLinearProgress(), getProgress());
      if (value != null) {
        return value;
      }
    }

    return MathUtils.lerp(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), keyframeProgress);
  }


  @Override Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
    return interpolateValue(keyframe, keyframeProgress);
  }
}
