/*
 * Lookup parameters for suggestions. create pairs the search text with a fixed size of 5 and the
 * default language code read from the app's string resources.
 */
package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.profile.verify.model.JsonModel

class AutoSuggestionParams(
    private val freeText: String,
    private val size: Int,
    private val language: String
) : JsonModel {


    companion object {
        fun create(searchText: String): AutoSuggestionParams {
            val defaultLanguage = RBApp.instance.getString(R.string.defaultLanguageCode)
            return AutoSuggestionParams(searchText, 5, defaultLanguage)
        }
    }
}
