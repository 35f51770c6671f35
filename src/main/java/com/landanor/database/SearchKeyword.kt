/*
 * Stores search keywords in a DBFlow table whose primary key is the keyword text, with each row
 * stamped with the time of its last save. Saving text that is already stored refreshes its
 * timestamp, so recency order follows use. findKeywords runs a prefix lookup, newest first, on the
 * io scheduler and delivers the results on the Android main thread. performHousekeeping uses the
 * same timestamps to delete rows older than the cutoff row.
 */
package com.landanor.database

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.sql.language.Delete
import com.raizlabs.android.dbflow.sql.language.Method
import com.raizlabs.android.dbflow.sql.language.Select
import com.raizlabs.android.dbflow.structure.BaseModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.observers.DisposableObserver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import io.reactivex.rxjava3.schedulers.Schedulers

@Table(database = HawkDatabase::class)
class SearchKeyword : BaseModel() {
    @Column(name = "timestamp")
    @JvmField
    var timestamp: Long = 0

    @PrimaryKey
    @Column(name = "keyword")
    @JvmField
    var keyword: String = ""

    /**
     * Resetting the timestamp before every save lets findKeywords order by last use and lets
     * housekeeping choose which rows to delete.
     */
    override fun save() {
        timestamp = System.currentTimeMillis()
        super.save()
    }

    override fun toString(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return "Keyword = $keyword, last used time ${dateFormat.format(Date(timestamp))}"
    }

    companion object {
        private const val MAX_SIZE = 200

        fun addKeywords(keywords: String) {
            val keyword = SearchKeyword()
            keyword.keyword = keywords
            keyword.save()
        }

        /**
         * Lowercases the input with the default locale and adds "%" to it, so "Cat" becomes the
         * LIKE pattern "cat%". The result holds at most limit rows, newest first, and the query
         * runs only when the Observable is subscribed.
         */
        fun findKeywords(keywords: String, limit: Int): Observable<List<SearchKeyword>> {
            val currentLang = Locale.getDefault()
            val lowercaseKeywords = keywords.lowercase(currentLang)
            return Observable
                .fromCallable {
                    (Select()
                        .from(SearchKeyword::class.java)
                        .where(SearchKeyword_Table.keyword.like("$lowercaseKeywords%"))
                        .orderBy(SearchKeyword_Table.timestamp, false)
                        .limit(limit)
                        .queryList())
                }
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
        }

        /**
         * Keeps only the [MAX_SIZE] most recently used keywords.
         */
        @JvmStatic
        fun performHousekeeping() {
            Observable
                .fromCallable {
                    // Counts the rows first, so the sorted query and the delete run only when
                    // there are more than MAX_SIZE rows.
                    val size = Select(Method.count()).from(SearchKeyword::class.java).count()
                    if (size > MAX_SIZE) {
                        Select().from(SearchKeyword::class.java)
                            .orderBy(SearchKeyword_Table.timestamp, false)
                            .query()
                            ?.let { cursor ->
                                cursor.move(MAX_SIZE)
                                cursor.getLong(1).also {
                                    // The cursor is closed before the delete runs on the same
                                    // table.
                                    cursor.close()
                                    Delete().from(SearchKeyword::class.java)
                                        .where(SearchKeyword_Table.timestamp.lessThan(it))
                                        .execute()
                                }

                            }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : DisposableObserver<Unit>() {

                    override fun onComplete() {}

                    override fun onNext(t: Unit) {}

                    // The result is ignored, and a failure is only printed, so nothing reaches the
                    // caller.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }
                })

        }
    }
}
