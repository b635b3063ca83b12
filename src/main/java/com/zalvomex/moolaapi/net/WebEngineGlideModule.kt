/*
 * Plugs WebEngine's shared OkHttpClient into Glide as the loader for URL images, so image
 * downloads pass through the same interceptor as API calls.
 */
package com.zalvomex.moolaapi.net

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.GlideModule
import java.io.InputStream

/** Loads Glide's images through WebEngine's client, so the MOOLA_SERVER setting covers the image hosts too. */
class WebEngineGlideModule : GlideModule {

    override fun applyOptions(context: Context, builder: GlideBuilder) {}

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // replace removes Glide's default GlideUrl-to-InputStream loaders. This may be the first
        // use of okHttpClient, which then builds it.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(WebEngine.okHttpClient))
    }
}
