/*
 * Bundles a fragment activity with its fragment manager and exposes the activity as a Context and
 * its Resources, both read once when the object is built.
 */
package com.landanor.RitchieBros.util

import android.content.Context
import android.content.res.Resources
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

data class DeeplinkContext(val activity: FragmentActivity, val fragmentManager: FragmentManager) {
    val context: Context = activity
    val resources: Resources = activity.resources
}
