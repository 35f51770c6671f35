/*
 * Answers whether two registries over the activity have reached CREATED and STARTED; an activity
 * that is not a LifecycleOwner makes construction throw.
 */
package app.webrtc

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class ActivityLifecycleChecks(private val activity: Activity) {
  /**
   * A new LifecycleRegistry starts at INITIALIZED, so both checks return false until something
   * advances these registries.
   */
  var startedRegistry = LifecycleRegistry(activity as LifecycleOwner)
    private set
  var createdRegistry = LifecycleRegistry(activity as LifecycleOwner)
    private set

  fun isCreated(): Boolean {
    return createdRegistry.currentState.isAtLeast(Lifecycle.State.CREATED)
  }

  fun isStarted(): Boolean {
    return startedRegistry.currentState.isAtLeast(Lifecycle.State.STARTED)
  }
}
