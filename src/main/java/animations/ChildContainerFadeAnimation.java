/*
 * An AlphaAnimation that goes from opaque to transparent over the given duration and runs onEnd
 * when it ends. EndListener is package-visible, and SpinnerFadeAnimation uses it too.
 */
package animations;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades the child container out, then runs onEnd.
 */
public class ChildContainerFadeAnimation extends AlphaAnimation {

    public ChildContainerFadeAnimation(long durationMillis, final Runnable onEnd) {
        super(1f, 0f);
        setDuration(durationMillis);
        setAnimationListener(new EndListener(onEnd));
    }

    static class EndListener implements Animation.AnimationListener {
        private final Runnable onEnd;

        EndListener(Runnable onEnd) {
            this.onEnd = onEnd;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // onEnd must not be null, or this throws when the animation ends.
            onEnd.run();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }
}
