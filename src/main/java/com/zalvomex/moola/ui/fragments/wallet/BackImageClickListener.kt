/*
 * Reacts to a tap on the card's back image. On an IO coroutine it decrypts the current card's
 * back-image file into ActiveSession. Then, on the main thread, it asks the fragment to show the
 * image, or to hide it when the card stores no path.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.view.View
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.utils.EncryptUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BackImageClickListener(val fragment: CardDetailsFragment): View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.currentCard != null) {

            CoroutineScope(Dispatchers.IO).launch {


                val card = fragment.currentCard!!

                if (card.backImgPath != null) {
                    ActiveSession.backBmp = EncryptUtils.getBmpFromEncryptedFile(card.backImgPath!!)

                    ActiveSession.backImgId = card.backImgId
                    // View updates must run on the main thread, so the result is handed back here.
                    withContext(Dispatchers.Main) {
                        fragment.showBackImage(card)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        fragment.hideBackImage(card)
                    }
                }
            }

        }
    }
}
