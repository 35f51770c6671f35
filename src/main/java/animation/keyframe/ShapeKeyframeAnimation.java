/*
 * Interpolates shape keyframes into one ShapeData that is allocated once and refilled on every
 * getValue call, so a result kept from one call changes on the next.
 */
package animation.keyframe;

import java.util.List;

import model.ShapeData;
import value.Keyframe;

public class ShapeKeyframeAnimation extends BaseKeyframeAnimation<ShapeData> {
  // Used for caching.
  private final ShapeData shape;

  public ShapeKeyframeAnimation(List<Keyframe<ShapeData>> keyframes) {
    super(keyframes);

    // Sized to hold the largest keyframe start value.
    int maxShapes = 0;
    for (int i = 0; i < keyframes.size(); i++) {
      ShapeData shape = keyframes.get(i).startValue;
      if (shape != null) {
        maxShapes =
            Math.max(maxShapes, shape.size());
      }
    }
    // Null start values are skipped; with no usable keyframes both arrays have length 0.
    shape = new ShapeData(new float[maxShapes], new int[maxShapes]);
  }

  @Override ShapeData getValue(Keyframe<ShapeData> keyframe, float keyframeProgress) {
    shape.interpolate(keyframe.startValue, keyframe.endValue, keyframeProgress);
    return shape;
  }

}
