/*
 * Interpolates colors packed as ARGB ints between a keyframe's start and end values, with a value
 * callback able to override the result and a missing end value holding the start color.
 */
package animation.keyframe;

import java.util.List;

import misc.MathUtils;
import value.Keyframe;

public class ColorKeyframeAnimation extends BaseKeyframeAnimation<Integer> {
  public ColorKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
    super(keyframes);
  }

  int interpolateValue(Keyframe<Integer> keyframe, float keyframeProgress) {
    if (keyframe.startValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    // Without an end value the start value is held.
    int endColor;
    if (keyframe.endValue == null) {
      endColor = keyframe.getStartValueInt();
    } else {
      endColor = keyframe.getEndValueInt();
    }

    // A non-null callback result wins; a null result falls through to the channel-wise
    // interpolation below.
    if (valueCallback != null) {
      Integer value = valueCallback.resolveValue(keyframe.startFrame, keyframe.endFrame, keyframe.startValue,
          endColor, keyframeProgress, getLinearProgress(), getProgress());
      if (value != null) {
        return value;
      }
    }

    return lerpColor(keyframe.getStartValueInt(), endColor, keyframeProgress);
  }

  /**
   * Splits both colors into alpha, red, green and blue bytes, interpolates each byte on its own
   * and repacks them, so each channel moves independently of the others.
   */
  private static int lerpColor(int startColor, int endColor, float fraction) {
    int a = MathUtils.lerpInt((startColor >>> 24) & 0xff, (endColor >>> 24) & 0xff, fraction);
    int r = MathUtils.lerpInt((startColor >> 16) & 0xff, (endColor >> 16) & 0xff, fraction);
    int g = MathUtils.lerpInt((startColor >> 8) & 0xff, (endColor >> 8) & 0xff, fraction);
    int b = MathUtils.lerpInt(startColor & 0xff, endColor & 0xff, fraction);
    return (a << 24) | (r << 16) | (g << 8) | b;
  }

  @Override Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
    return interpolateValue(keyframe, keyframeProgress);
  }
}
