/*
 * Fetches a card design's image and stores it as the session's front card, together with its saved
 * file path, id, URL, design and type. It then updates the edit screen. Glide's submit().get()
 * blocks the calling thread until the bitmap arrives, so load has to run off the main thread. Only
 * the image view updates are posted to the main dispatcher. Any exception, such as a failed
 * download or file save, shows the default image instead.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.widget.ImageView
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moolaapi.common.GlideApp
import com.zalvomex.moolaapi.database.CardBox
import com.zalvomex.moolaapi.model.CardDesigns
import com.zalvomex.moolaapi.net.getImgUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FirstCardDesignLoader(
    val designs: CardDesigns,
    val fragment: EditCardFragment
) {
    suspend fun load() {
        try {
            ActiveSession.frontBmp = GlideApp.with(fragment)
                .asBitmap()
                .load(
                    if (designs.imageFilename != null) getImgUrl(
                        designs.imageFilename!!
                    ) else null
                )
                .submit()
                .get()

            // The bitmap is written to a file named after the design's image filename, and the
            // session keeps the returned path.
            ActiveSession.frontImgPath =
                CardBox.saveImgToFile(
                    fragment.requireView().findViewById<ImageView>(R.id.front_pic).context,
                    designs.imageFilename!!,
                    ActiveSession.frontBmp!!
                )
            ActiveSession.frontImgId = designs.imageId
            ActiveSession.frontImgUrl = designs.imageFilename
            ActiveSession.selectedCardDesign = designs
            ActiveSession.type = "Moola"

            fragment.setupFrontImgChangableVariables()
            CoroutineScope(Dispatchers.Main).launch {
                fragment.setDesignToImageView(ActiveSession.frontBmp)
            }
        } catch (e: Exception) {
            CoroutineScope(Dispatchers.Main).launch {
                fragment.setDefaultToImageView()
            }
        }
    }
}
