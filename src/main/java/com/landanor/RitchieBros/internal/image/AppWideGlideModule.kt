/*
 * Configures app-wide Glide image loading. URL loads are routed through one OkHttp client built
 * here, and every request starts from shared defaults. Glide calls registerComponents and
 * applyOptions itself, through the generated module, during its initialization.
 */
package com.landanor.RitchieBros.internal.image

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.module.AppGlideModule
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.request.RequestOptions
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.landanor.RitchieBros.data.source.Logger
import okhttp3.OkHttpClient
import java.io.InputStream

class AppWideGlideModule : AppGlideModule() {
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {

        val builder = OkHttpClient.Builder()

        // The Stetho network interceptor is added only for staging builds, and skipped when the
        // build fingerprint is robolectric.
        if (Build.FINGERPRINT != "robolectric" && Logger.isStaging) {
            builder.addNetworkInterceptor(StethoInterceptor())
        }

        // replace removes the loaders already registered for GlideUrl to InputStream, so every URL
        // fetch uses this client.
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(builder.build())
        )
    }

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // A zero-length crossfade and dontAnimate together turn transitions off. ALL caches both
        // the source data and the decoded images. CENTER_OUTSIDE downsamples only as far as still
        // covering the target size.
        builder
            .setDefaultTransitionOptions(
                Drawable::class.java,
                DrawableTransitionOptions.withCrossFade(0)
            )
            .setDefaultRequestOptions(
                RequestOptions()
                    .dontAnimate()
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .downsample(DownsampleStrategy.CENTER_OUTSIDE)
            )
    }
}
