/*
 * A BaseEvent with an error message and a showToast flag, fixed at construction.
 */
package com.landanor.RitchieBros.event

class FirebaseAnalyticsErrorEvent(
    val errorMessage: String,
    val showToast: Boolean
) : BaseEvent()
