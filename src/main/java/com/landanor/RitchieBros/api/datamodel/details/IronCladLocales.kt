/*
 * Reads a locale string from the app's string resources, so the value can differ with the device's
 * resource configuration.
 */
package com.landanor.RitchieBros.api.datamodel.details

import android.content.Context
import com.landanor.RitchieBros.R

class IronCladLocales {

    companion object {

        @JvmStatic
        fun getIPLocale(context: Context): String {
            return context.resources.getString(R.string.locale_iron_clad_core)
        }
    }
}
