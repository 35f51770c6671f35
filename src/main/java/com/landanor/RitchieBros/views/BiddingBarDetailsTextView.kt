/*
 * Shows a connectivity state's message and color, and for RECONNECTING animates a trailing "..."
 * by swapping it for a four-character dot pattern every 500 ms. setConnectivityState drives it:
 * each call cancels pending frames, and the RECONNECTING frame calls it again, so the loop reposts
 * itself until another state, a cancelling setter or detach stops it.
 */
package com.landanor.RitchieBros.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class BiddingBarDetailsTextView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Milliseconds between animation frames.
         */
        private const val DELAY_TO_ANIMATE_STATUS = 500L
    }

    private val handler = Handler(Looper.getMainLooper())

    private fun animateEllipsis(text: String): String =
        if (text.length < 3) { // text is at least 3 chars, otherwise do nothing
            text
        } else if (text.indexOf("...") == text.length - 3) {// text ends with "..."
            appendAnimatedDots(text)
        } else {
            text
        }

    /**
     * Dots shown in the next frame; cycles 3, 0, 1, 2, 3.
     */
    private var dotIndex = 3

    /**
     * Example: "Reconnecting..." with dotIndex 3 becomes "Reconnecting... ", then "Reconnecting
     * ", then "Reconnecting.   ". The padding to four characters keeps the text width constant.
     */
    private fun appendAnimatedDots(text: String): String {
        val dots = buildString {
            repeat(4) {
                if (it < dotIndex) {
                    append(".")
                } else {
                    append(" ")
                }
            }
        }
        val animatedText = text.substring(0, text.length - 3) + dots
        advanceDotIndex()
        return animatedText
    }

    private fun advanceDotIndex() {
        dotIndex = if (dotIndex == 3) {
            0
        } else {
            dotIndex + 1
        }
    }

    private fun stopAnimation() {
        // A null token removes every pending frame posted to this handler.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDetachedFromWindow() {
        // Without this the self-reposting loop would keep running after the view leaves the
        // window.
        stopAnimation()
        super.onDetachedFromWindow()
    }

    fun setConnectivityState(state: BiddingConnectivityState) {
        stopAnimation()
        state.getMessage(context)?.let { message ->
            if (state == BiddingConnectivityState.RECONNECTING) {
                handler.postDelayed({
                    text = animateEllipsis(message)
                    // Re-entering cancels nothing still pending and posts the next frame.
                    setConnectivityState(state)
                    setTextColor(state.getColor(context))
                }, DELAY_TO_ANIMATE_STATUS)
            } else {
                // Resets so the next RECONNECTING run starts with three dots.
                dotIndex = 3
                setTextColor(state.getColor(context))
                text = message
            }
        }
    }

    fun setTextAndCancelAnimationCallback(text: String) {
        setText(text)
        // cancel the callback for "update connection state", to prevent the message showed is overwritten
        stopAnimation()
    }

}
