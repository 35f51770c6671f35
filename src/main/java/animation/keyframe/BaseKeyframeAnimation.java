package animation.keyframe;

import java.util.List;

import value.Keyframe;

/**
 * A keyframe animation whose keyframe values and animated values have the same type.
 *
 * @param <V> The type of the value being interpolated. e.g. Integer for color, Float for radius.
 */
abstract class BaseKeyframeAnimation<V> extends KeyframeAnimation<V, V> {
  /**
   * Keyframes may be any Keyframe subtype carrying values of type V.
   */
  BaseKeyframeAnimation(List<? extends Keyframe<V>> keyframes) {
    super(keyframes);
  }
}
