/*
 * Holds the deserialized suggestion list, and exposes one shared empty instance through empty().
 */
package com.landanor.RitchieBros.search.data

import com.landanor.RitchieBros.profile.verify.model.JsonModel

class AutoSuggestionResponse : JsonModel {

    private var response: List<AutoSuggestion> = emptyList()

    /**
     * @return filtered response with no duplicate categories
     */
    fun getUniqueSuggestions(): List<AutoSuggestion> {
        val done = HashSet<String?>()
        // HashSet.add returns false for a category already seen, so only the first suggestion of
        // each category is kept, in original order; null categories also survive once.
        return response.filter { done.add(it.category) }
    }

    companion object {
        /** An empty response */
        private val EMPTY_OBJECT: AutoSuggestionResponse = AutoSuggestionResponse()

        fun empty(): AutoSuggestionResponse = EMPTY_OBJECT
    }
}
