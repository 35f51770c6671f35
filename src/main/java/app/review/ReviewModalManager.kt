package app.review

import android.preference.PreferenceManager
import app.di.AppConfig
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.landanor.RitchieBros.RBBaseActivity
import com.landanor.RitchieBros.util.ErrorReporter
import com.landanor.RitchieBros.util.SharedPrefsUtil

/**
 * Manages the instantiation and logic for launching the https://developer.android.com/guide/playcore/in-app-review
 * based on occurrences of various user interaction events to determine whether a user is
 * engaged with the app.
 *
 * Uses the current review modal score in [SharedPrefsUtil] as the source of truth for
 * whether the threshold for user interaction has been met.
 * Events tracked contribute the weight given by the review modal config and the review
 * is launched when:
 *
 * 1. User has not already completed the review flow
 * 2. The doNotTriggerReviewModal preference is not set
 * 3. User's review score is greater than or equal to the review threshold (100)
 */
internal class ReviewModalManager : ReviewTracker {
    companion object {
        val modalEvents = listOf(
            "bid_start",
            "priority_bid_start",
            "add_to_wishlist",
            "filter_action"
        )

        val wishlistEvents = listOf(
            "add_to_wishlist",
            "filter_action",
            "carousel_tap",
            "view_all_auctions",
            "priority_bid_dismiss"
        )

        private fun resetScore() {
            SharedPrefsUtil.setReviewModalScore(0.0)
        }

        private fun launchReview(manager: ReviewManager, activity: RBBaseActivity, request: Task<ReviewInfo>) {
            if (request.isSuccessful) {
                val reviewInfo = request.result
                manager.launchReviewFlow(activity, reviewInfo).apply {
                    // Finishing the flow marks the review complete, so tryShowReview never prompts
                    // again. Cancelling instead zeroes the score, and the user must earn 100
                    // points again.
                    addOnCompleteListener { onReviewFlowFinished(it) }
                    addOnCanceledListener { resetScoreOnCancel() }
                }
            } else {
                // Report the failure and continue with normal work.
                request.exception?.let { ErrorReporter.report(it) }
            }
        }

        private fun onReviewFlowFinished(task: Task<*>) {
            SharedPrefsUtil.setReviewComplete()
        }

        private fun resetScoreOnCancel() {
            resetScore()
        }
    }

    override fun trackEvent(event: String) {
        // The score persists in shared preferences. For example, with bidStart at 25.0, four
        // bid_start events reach the 100.0 threshold.
        SharedPrefsUtil.setReviewModalScore(SharedPrefsUtil.getReviewModalScore() + AppConfig.getReviewModalConfig().weightFor(event))
    }

    override fun tryShowReview(activity: RBBaseActivity) {
        // The score is not reset after a shown review; isReviewComplete blocks later prompts
        // instead.
        if (!SharedPrefsUtil.isReviewComplete() &&
            !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("doNotTriggerReviewModal", false) &&
            SharedPrefsUtil.getReviewModalScore() >= 100.0) {
            ReviewManagerFactory.create(activity).let { manager ->
                manager.requestReviewFlow().apply {
                    // A cancelled request zeroes the score, so another attempt needs the full
                    // threshold again.
                    addOnCanceledListener { resetScore() }
                    // Fires on both success and failure; launchReview checks isSuccessful. On
                    // failure the score is kept, so the next call tries again.
                    addOnCompleteListener { task -> launchReview(manager, activity, task) }
                }
            }
        }
    }
}
