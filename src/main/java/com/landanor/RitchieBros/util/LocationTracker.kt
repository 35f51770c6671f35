/*
 * Shares one stream of fused location updates among registered listeners. The companion object is
 * both the location callback and an observer of the app's activity state. checkSettings stores the
 * activity, checks the device location settings and starts updates, or waits if the activity is
 * paused. Later resume and pause events request or remove updates. The first result after a fresh
 * check is not forwarded: it switches the request from 2 m to 100 m displacement and checks again,
 * and later results go to every listener as the first location.
 */
package com.landanor.RitchieBros.util

import android.annotation.SuppressLint
import android.app.Activity
import android.location.Location
import android.os.Looper
import androidx.lifecycle.Observer
import app.di.ActivityState
import app.di.ActivityStateHolder
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.Priority

class LocationTracker {

    /**
     * Callbacks for a new location and for a settings failure that the caller can resolve from its
     * activity.
     */
    interface LocationListener {
        fun onLocationChanged(location: Location)
        fun onResolutionRequired(exception: ResolvableApiException)
    }

    companion object : LocationCallback(), Observer<ActivityState?> {

        /**
         * Shared by every caller; addListener keeps entries unique, and an empty list stops
         * updates when the next result arrives.
         */
        private var listeners = ArrayList<LocationListener>()
        private val TAG = LocationTracker::class.java.name
        /**
         * Defaults that resetRequest writes back into locationRequest; they match its initial
         * values.
         */
        private val interval = 2000L
        private val displacement = 2.0f
        private var locationRequest = LocationRequest.create().apply {
            interval = 2000L
            fastestInterval = 2000L
            priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY
            smallestDisplacement = 2f // 2 meters or 6 feet
        }
        /**
         * isRequesting marks the 100 m request as active and gates delivery to listeners.
         * settingsSatisfied is true only while a check waits because the activity was paused.
         * updatesActive is set once a settings check succeeds and updates were requested.
         */
        private var isRequesting = false
        private var settingsSatisfied = false
        private var updatesActive = false
        /**
         * Set by checkSettings; every other path that reads it needs an earlier checkSettings
         * call, since reading an unset lateinit property throws.
         */
        private lateinit var currentActivityContext: Activity

        override fun onChanged(state: ActivityState?) {
            when (state) {
                ActivityState.RESUMED -> startUpdates()
                ActivityState.PAUSED -> stopUpdates()
                else -> {}
            }
        }

        override fun onLocationResult(locationResult: LocationResult) {
            if (listeners.isNullOrEmpty()) {
                reset()

                return
            }

            // Results that arrive before the 100 m request is in place are not forwarded; they
            // call restartUpdates instead, which runs the settings check again.
            if (isRequesting) {
                if (locationResult.locations.hasItems()) {
                    listeners.forEach { listener ->
                        listener.onLocationChanged(locationResult.locations[0])
                    }
                }
            } else {
                restartUpdates(currentActivityContext)
            }
        }

        /**
         * True only when the stored region tree version equals 2.
         */
        fun isPreferenceSet(): Boolean {
            return SharedPrefsUtil.getGeolocationRegionTreeVersion() == 2
        }

        fun addListener(listener: LocationListener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }

        fun removeListener(listener: LocationListener) {
            listeners.remove(listener)
        }

        /**
         * On resume, a check that waited while paused runs now. Otherwise, if updates were started
         * before, the request drops back to the 2 s and 2 m defaults when the 100 m request was
         * active, and updates are requested again.
         */
        private fun startUpdates() {
            if (settingsSatisfied) {
                checkSettings(currentActivityContext)
            } else if (updatesActive) {
                if (isRequesting) {
                    isRequesting = false
                    resetRequest()
                }
                LocationServices.getFusedLocationProviderClient(currentActivityContext)
                    .requestLocationUpdates(locationRequest, this, Looper.getMainLooper())
            }
        }

        /**
         * Updates are removed on pause but updatesActive stays set, so the next resume requests
         * them again.
         */
        private fun stopUpdates() {
            if (updatesActive) {
                LocationServices.getFusedLocationProviderClient(currentActivityContext)
                    .removeLocationUpdates(this)
            }
        }

        fun distanceMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
            val result = FloatArray(1)
            // distanceBetween writes the distance in meters into result[0], and the apply block
            // returns it as a Double.
            Location.distanceBetween(lat1, lng1, lat2, lng2, result).apply { return result[0].toDouble() }
        }

        @SuppressLint("MissingPermission") fun checkSettings(context: Activity) {
            currentActivityContext = context

            ActivityStateHolder.run {
                // When the holder reports paused, the settings check is skipped and
                // settingsSatisfied flags it for startUpdates to run on resume.
                if (this.isPaused()) {
                    settingsSatisfied = true
                    observeForever(this@Companion)

                    return
                } else {
                    observeForever(this@Companion)
                    settingsSatisfied = false
                }
            }

            // Asks the settings client whether the device meets locationRequest; on success,
            // updates start on the main looper with this companion as the callback.
            val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            val settingsClient = LocationServices.getSettingsClient(currentActivityContext)
            val task = settingsClient.checkLocationSettings(builder.build())

            task.addOnSuccessListener({ response ->
                LocationServices.getFusedLocationProviderClient(currentActivityContext)
                    .requestLocationUpdates(locationRequest, this, Looper.getMainLooper())
                updatesActive = true
            })
            // Only resolvable failures reach listeners; any other exception is dropped.
            task.addOnFailureListener({ exception ->
                if (exception is ResolvableApiException) {
                    listeners.forEach { listener ->
                        listener.onResolutionRequired(exception)
                    }
                }
            })
        }

        /**
         * Acts only while isRequesting is clear: it widens the displacement to 100 m, removes
         * current updates and starts them again through a new settings check.
         */
        fun restartUpdates(context: Activity) {
            if (!isRequesting) {
                isRequesting = true
                locationRequest.smallestDisplacement = 100f // 100 meters or 328 feet
                LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(this)
                checkSettings(context)
            }
        }

        /**
         * Clears both flags and removes updates; the request keeps whatever displacement it had.
         */
        fun reset() {
            updatesActive = false
            isRequesting = false
            LocationServices.getFusedLocationProviderClient(currentActivityContext).removeLocationUpdates(this)
        }

        /**
         * Restores the initial request values, for example undoing the 100 m displacement set by
         * restartUpdates.
         */
        fun resetRequest() {
            locationRequest.interval = interval
            locationRequest.fastestInterval = interval
            locationRequest.priority = Priority.PRIORITY_BALANCED_POWER_ACCURACY
            locationRequest.smallestDisplacement = displacement
            isRequesting = false
        }
    }
}
