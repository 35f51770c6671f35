package com.landanor.RitchieBros.internal.image

import J4.g_2
import N4.k_2
import S4.a_2
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.resource.bitmap.n_2
import com.bumptech.glide.request.RequestOptions
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.landanor.RitchieBros.data.source.Logger
import okhttp3.OkHttpClient
import java.io.InputStream

class AppWideGlideModule : a_2() {
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {

        val builder = OkHttpClient.Builder()

        // Stetho's interceptor is added only on staging builds, and never under Robolectric, whose
        // fingerprint is "robolectric".
        if (Build.FINGERPRINT != "robolectric" && Logger.isStaging()) {
            builder.addNetworkInterceptor(StethoInterceptor())
        }

        // The OkHttp client is built here, after the optional interceptor, so a later
        // addNetworkInterceptor call would not reach Glide's loads.
        registry.r(
            g_2::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(builder.build())
        )
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        builder
            .setDefaultTransitionOptions(
                Drawable::class.java,
                k_2.h(0)
            )
            .setDefaultRequestOptions(
                RequestOptions()
                    .g()
                    .f(F4.a_2.a)
                    .h(n_2.d)
            )
    }
}
