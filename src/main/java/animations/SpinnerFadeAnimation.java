package animations;

import android.view.animation.AlphaAnimation;

/**
 * Fades the loading spinner in, then runs onEnd.
 */
public class SpinnerFadeAnimation extends AlphaAnimation {

    public SpinnerFadeAnimation(long durationMillis, Runnable onEnd) {
        super(0f, 1f);
        setDuration(durationMillis);
        setAnimationListener(new ChildContainerFadeAnimation.EndListener(onEnd));
    }
}
