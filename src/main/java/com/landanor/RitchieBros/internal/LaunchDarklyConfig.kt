/*
 * Picks the SDK key that matches the app instance's environment. It returns null when there is no
 * instance, and throws if keys was never assigned, since keys is lateinit.
 */
package com.landanor.RitchieBros.internal

import com.landanor.RitchieBros.api.getInstance
import com.landanor.RitchieBros.profile.verify.model.JsonModel
import app.di.Environment

class LaunchDarklyConfig() : JsonModel {

    private lateinit var keys: LaunchDarklyConfigKeys

    fun getSdkKey(): String? {
        if (getInstance() != null) {
            return when (getInstance()!!.environment) {
                Environment.production -> keys.production
                // For example, wwwuat maps to the qa key, and any environment not listed here maps
                // to dev.
                Environment.uat, Environment.wwwuat -> keys.qa
                else -> keys.dev
            }
        }
        return null
    }
}
