/*
 * Contract for adding engagement events to a score and possibly showing a review.
 */
package app.review

import com.landanor.RitchieBros.RBBaseActivity

interface ReviewTracker {
    fun trackEvent(event: String)
    fun tryShowReview(activity: RBBaseActivity)
}
