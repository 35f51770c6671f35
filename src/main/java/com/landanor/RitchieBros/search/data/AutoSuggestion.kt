package com.landanor.RitchieBros.search.data

import android.os.Parcel
import android.os.Parcelable
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion
import com.google.gson.annotations.SerializedName
import com.landanor.RitchieBros.profile.verify.model.JsonModel
import com.landanor.RitchieBros.util.parseSearchNumber
import com.landanor.RitchieBros.util.SearchViewHandler.SearchType
import java.util.Locale

class AutoSuggestion() : JsonModel, SearchSuggestion, Parcelable {
    @SerializedName("category_seo_url")
    private var categorySeoUrl: String? = null

    @SerializedName("doc_count")
    private var docCount: Int? = null

    private var manufacturer: String? = null

    private var model: String? = null

    var category: String? = null
        private set

    val categoryOrEmpty: String
        get() = category.orEmpty()

    private var lotKeyword = ""
    private var query = ""

    var history: Boolean = false
        private set

    private var displayValue = ""

    var isLotSuggestion: Boolean = false
        private set

    private lateinit var searchType: SearchType

    /**
     * Constructor used to create the suggestion from the list of search responses from the endpoint
     *
     * @param orgValue the un-edited database string
     * @param query    the original query
     * @param history  true if only from history
     */
    constructor(orgValue: String, query: String, history: Boolean, lotKeyword: String, isLotSuggestion: Boolean = false) : this() {
        this.isLotSuggestion = isLotSuggestion
        this.lotKeyword = lotKeyword
        // Strips bold tags in any case, so "<B>Cat</b> 320" becomes "Cat 320".
        category = orgValue.replace("<b>", "", ignoreCase = true).replace("</b>", "", ignoreCase = true)

        // If the suggestion is an auto complete from the database and the search term is not a lot #, use keyword,
        // otherwise get the search type from the text
        val searchType = if (!history && !isLotSuggestion) {
            SearchType.Keyword
        } else {
            SearchType.from(categoryOrEmpty)
        }

        // Store the search type
        this.searchType = searchType

        // Is this a valid lot number?
        val isLotNumber =
            (if (this.searchType is SearchType.Lot) categoryOrEmpty.parseSearchNumber() else null) != null &&
                (!history || query.startsWith(lotKeyword, ignoreCase = true))

        this.query = query

        // If the search type is a lot, format the text to only have the shortened lot number
        if (isLotNumber) {
            // Shorten the category if a lot search
            category = "$lotKeyword ${categoryOrEmpty.parseSearchNumber()}"

            // Shorten the query if it starts with the lot keyword
            if (query.startsWith(lotKeyword, ignoreCase = true)) {
                this.query = "$lotKeyword ${query.parseSearchNumber()}"
            }
        }

        this.history = history
        // Splits on single spaces and drops blank pieces. Case is folded with the default locale,
        // the same as the token comparison below.
        val parts = this.query.lowercase(Locale.getDefault()).split(" ").filter { it.trim().isNotEmpty() }.toMutableList()
        if (parts.size > 1) {
            // Longest parts first
            parts.sortWith(compareByDescending { it.length })
        }
        // Also match the lot keyword when the query starts with it
        if (isLotNumber && query.startsWith(lotKeyword, ignoreCase = true)) {
            parts += lotKeyword.lowercase(Locale.getDefault())
        }

        // Highlight the parts of the text that match a part of the query
        var startPos = 0
        val formatted = StringBuilder()
        // Greedy left-to-right scan. At each position, the first matching part is wrapped in a
        // grey font tag and skipped. Otherwise one character is copied as it is. An empty query
        // leaves the category unchanged.
        while (startPos < categoryOrEmpty.length) {
            val strLen = categoryOrEmpty.length - startPos
            var matched = false
            for (part in parts) {
                if (matched) {
                    break
                }
                if (part.length <= strLen) {
                    val token = categoryOrEmpty.substring(startPos, startPos + part.length)
                    // Is the current text the same as the query part
                    if (token.lowercase(Locale.getDefault()) == part) {
                        formatted.append("<font color=\"#A8A8A8\">$token</font>")
                        startPos += part.length
                        matched = true
                    }
                }
            }

            if (!matched) {
                formatted.append(categoryOrEmpty[startPos])
                startPos++
            }
        }

        this.displayValue = formatted.toString()
    }

    /**
     * Constructor used with Parcel
     *
     * @param source Parcel
     */
    constructor(source: Parcel) : this(
        source.readString()!!,
        source.readString()!!,
        source.readInt() > 0,
        source.readString()!!,
        source.readInt() > 0
    )

    /**
     * Changes this instance and returns it for chaining. displayValue is not recomputed.
     */
    fun markHistory(): AutoSuggestion {
        this.history = true
        return this
    }

    override fun getBody() = displayValue

    override fun type() = 1
    override fun getIconUrl(): String? = null
    override fun getIconDescription(): String? = null


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match the Parcel constructor.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(category)
        dest.writeString(query)
        dest.writeInt((if (history) 1 else 0))
        dest.writeString(lotKeyword)
        dest.writeInt((if (isLotSuggestion) 1 else 0))
    }

    companion object CREATOR : Parcelable.Creator<AutoSuggestion> {
        /** An empty suggestion */
        private val NO_SUGGESTION: AutoSuggestion = AutoSuggestion()

        override fun createFromParcel(parcel: Parcel): AutoSuggestion {
            return AutoSuggestion(parcel)
        }

        override fun newArray(size: Int): Array<AutoSuggestion?> {
            return arrayOfNulls(size)
        }

        /**
         * Empty suggestion
         *
         * @return the empty object
         */
        fun empty(): AutoSuggestion {
            return NO_SUGGESTION
        }
    }
}
