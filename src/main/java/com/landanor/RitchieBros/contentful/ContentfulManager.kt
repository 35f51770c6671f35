/*
 * Keeps one shared Contentful delivery client and turns entries of an annotated model class into
 * new instances by reflection. initialiseClient must succeed before loadContent is used; otherwise
 * loadContent emits an error. loadContent filters by content type, locale and field matches, runs
 * the query on the IO scheduler and delivers results on the main thread. transform and
 * transformObj then copy entry fields onto model fields with the same name, recursing into
 * model-typed fields.
 */
package com.landanor.RitchieBros.contentful

import io.reactivex.rxjava3.schedulers.Schedulers

import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.contentful.java.cda.TransformQuery
import com.landanor.RitchieBros.R
import com.landanor.RitchieBros.RBApp
import com.landanor.RitchieBros.api.instance
import com.landanor.RitchieBros.contentful.models.ContentfulModel
import com.landanor.RitchieBros.util.AesDecryptor

import io.reactivex.rxjava3.core.Observable

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import io.reactivex.rxjava3.functions.Consumer

object ContentfulManager {
    /**
     * Stays null until initialiseClient builds a client. A later successful call replaces it for
     * every caller.
     */
    private var contentfulClient: CDAClient? = null

    @SuppressWarnings("unchecked", "UNCHECKED_CAST")
    fun <V : Any, T> loadContent(
        responseType: Class<T>,
        params: Map<String, String> = emptyMap()
    ): Observable<V> {
        // The body runs on subscription, so the client is checked when the Observable is
        // subscribed, not when loadContent is called.
        return Observable.create { emitter ->
            contentfulClient?.let { client ->
                val contentType = responseType.getAnnotation(TransformQuery.ContentfulEntryModel::class.java)
                contentType?.let {
                    var query = client
                        .observe(CDAEntry::class.java)
                        .withContentType(it.value)
                        .withLocale(RBApp.instance.getString(R.string.contentful_locale))

                    // Each pair adds its own match filter. For example, a map of "title" to
                    // "loader" becomes where("fields.title[match]", "loader"), and several pairs
                    // stack.
                    if(params.isNotEmpty()) {
                        for ((k, v) in params) {
                            query = query.where("fields.$k[match]", v)
                        }
                    }

                    // Passing the inner subscription to the emitter means that disposing the outer
                    // Observable also cancels the query.
                    emitter.setDisposable(query
                        .all()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                            Consumer {
                                // The whole result arrives as one array, so subscribers get
                                // exactly one list and then completion.
                                emitter.onNext(transform(responseType, it))
                                emitter.onComplete()
                            },
                            Consumer {
                                emitter.onError(it)
                            }
                        ))

                } ?: run {
                    emitter.onError(Throwable("Data/Model class has to be annotated with 'ContentfulEntryModel' annotation"))
                }
            } ?: run {
                emitter.onError(Throwable("Contentful Client not initialised"))
            }
        }
    }

    /**
     * The value returned is a MutableList<T> cast to V, so callers should ask for V as a list of
     * T. Items that are not CDAEntry are skipped.
     */
    private fun <V, T> transform(c: Class<T>, array: CDAArray): V {
        val list = mutableListOf<T>()
        for (it in array.items()) {
            when(it) {
                is CDAEntry -> {
                    list.add(transformObj(c, it))
                }
            }
        }

        return list as V
    }

    @SuppressWarnings("unchecked", "UNCHECKED_CAST")
    private fun <T> transformObj(c: Class<T>, entry: CDAEntry): T {
        // Requires an accessible no-argument constructor. Failures here are outside the try below
        // and are not swallowed.
        val obj = c.newInstance()
        val fields = c.declaredFields

        fields.forEach { field ->
            val acc = field.isAccessible
            field.isAccessible = true

            try {
                // Only interfaces that the field's type declares directly are checked against
                // ContentfulModel.
                if (field.type.interfaces.contains(
                        ContentfulModel::class.java
                    )
                ) {
                    // The nested value must itself be a CDAEntry. A null or different value makes
                    // the cast throw, and the field is left unset.
                    field.set(
                        obj,
                        transformObj(
                            field.type,
                            entry.getField(field.name) as CDAEntry
                        )
                    )
                } else {
                    // Copies the raw value as-is. A value whose type does not match the field
                    // makes set throw, and the field keeps its default.
                    field.set(
                        obj,
                        entry.getField(field.name)
                    )
                }
            } catch (e: Exception) {
                // fields that cannot be mapped are left unset
            } finally {
                field.isAccessible = acc
            }
        }

        return obj
    }

    /**
     * A null config, a missing default space or an incomplete space leaves any existing client
     * unchanged.
     */
    fun initialiseClient(config: ContentfulConfig?) {
        config?.getDefaultSpace()?.let { space ->
            if (!space.isEmpty()) {
                val builder = CDAClient.builder()
                    .setSpace(space.id)
                    .setToken(AesDecryptor.decrypt(space.token!!))
                    .setEnvironment(space.environment)
                    .setEndpoint(instance!!.environment.contentfulUrl)

                // A null isPreview is treated as false.
                if (space.isPreview == true) builder.preview()

                contentfulClient = builder
                    .build()
            }
        }
    }

    /**
     * Returns true once initialiseClient has built a client.
     */
    fun isContentFullClientInitialized(): Boolean = (contentfulClient != null)
}
