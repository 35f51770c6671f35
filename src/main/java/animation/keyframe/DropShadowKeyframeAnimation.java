/*
 * Produces a drop shadow from five keyframe animations built from the effect config: color,
 * opacity, direction, distance and blur radius. Each is registered with the layer and reports
 * changes to this object, which forwards them to the listener passed in. getShadow turns direction
 * and distance into an x/y offset and scales opacity by the parent alpha. It then maps the shadow
 * through the parent matrix and the inverse of the layer's own transform.
 */
package animation.keyframe;

import android.graphics.Color;
import android.graphics.Matrix;

import effect.DropShadowEffect;
import layer.Layer;
import misc.DropShadow;
import value.FrameInfo;
import value.ValueCallback;

public class DropShadowKeyframeAnimation implements KeyframeAnimation.AnimationListener {

	private final KeyframeAnimation<Integer, Integer> color;

	private final FloatKeyframeAnimation opacity;

	private final FloatKeyframeAnimation rotation;

	private final FloatKeyframeAnimation distance;

	private final FloatKeyframeAnimation blurRadius;

	private final Layer layer;

	private final KeyframeAnimation.AnimationListener listener;

	/**
	 * Created on the first getShadow call and reused afterwards to receive the inverted layer
	 * matrix.
	 */
	private Matrix matrix;

	public DropShadowKeyframeAnimation(
			KeyframeAnimation.AnimationListener listener,
			Layer layer,
			DropShadowEffect shadowCfg) {
		this.listener = listener;
		this.layer = layer;

		this.color = shadowCfg.getColor().createAnimation();
		color.addListener(this);
		layer.addAnimation(this.color);

		this.opacity = shadowCfg.getOpacity().createAnimation();
		opacity.addListener(this);
		layer.addAnimation(this.opacity);

		this.rotation = shadowCfg.getDirection().createAnimation();
		rotation.addListener(this);
		layer.addAnimation(this.rotation);

		this.distance = shadowCfg.getDistance().createAnimation();
		distance.addListener(this);
		layer.addAnimation(this.distance);

		this.blurRadius = shadowCfg.getRadius().createAnimation();
		blurRadius.addListener(this);
		layer.addAnimation(this.blurRadius);
	}

	@Override public void onValueChanged() {
		listener.onValueChanged();
	}

	public DropShadow getShadow(Matrix parentMatrix, int parentAlpha) {
		// Degrees to radians.
		float angle = this.rotation.getCurrentValue() * 0.017453292f;
		float radius = this.distance.getAnimatedValue();
		// Direction is measured from straight up: 0 degrees gives dx 0 and dy equal to minus the
		// distance, while 90 degrees gives dx equal to the distance and dy near 0.
		float dx = (float) Math.sin(angle) * radius;
		float dy = (float) Math.cos(angle + Math.PI) * radius;
		float r = this.blurRadius.getAnimatedValue();
		int color = this.color.getAnimatedValue();
		// Opacity is on a 0 to 255 scale and is weighted by the parent alpha; opacity 200 with
		// parentAlpha 102 gives round(80.0) = 80.
		int alpha = Math.round(this.opacity.getAnimatedValue() * parentAlpha / 255f);
		color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
		DropShadow shadow =
				new DropShadow(r * 0.33f, dx, dy, color);
		shadow.transformBy(parentMatrix);
		if (matrix == null) {
			matrix = new Matrix();
		}
		layer.transform.getMatrix().invert(matrix);
		shadow.transformBy(matrix);
		return shadow;
	}

	public void setColorCallback(ValueCallback<Integer> valueCallback) {
		this.color.setValueCallback(valueCallback);
	}

	public void setRotationCallback(ValueCallback<Float> valueCallback) {
		this.rotation.setValueCallback(valueCallback);
	}

	public void setDistanceCallback(ValueCallback<Float> valueCallback) {
		this.distance.setValueCallback(valueCallback);
	}

	public void setOpacityCallback(final ValueCallback<Float> valueCallback) {
		if (valueCallback == null) {
			opacity.setValueCallback(null);
		} else {
			opacity.setValueCallback(new ValueCallback<Float>() {
				@Override public Float computeValue(FrameInfo<Float> lerpInput) {
					// A null result is returned as is, since multiplying it would throw on
					// unboxing; otherwise a percentage is scaled to 0 to 255, so 100 becomes 255.
					Float out = valueCallback.computeValue(lerpInput);
					if (out == null) {
						return null;
					}
					return out * 2.55f;
				}
			});
		}
	}

	public void setBlurRadiusCallback(ValueCallback<Float> valueCallback) {
		this.blurRadius.setValueCallback(valueCallback);
	}
}
