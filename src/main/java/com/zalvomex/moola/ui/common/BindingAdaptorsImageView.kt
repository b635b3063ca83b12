/*
 * Binds images and icons onto ImageView for data binding: it loads URLs, resources, local files
 * and Base64 strings through Glide, draws ZXing barcodes, and picks icons from deal, search-item
 * and favourite state. Most network loads share one pattern: a Glide request with an error request
 * for a stock drawable that uses the same transforms, so fallbacks keep the same crop and corners.
 * The two option builders supply either a plain centre crop or a centre crop plus density-scaled
 * rounded corners. Encrypted images are first looked up in BitmapCache. On a miss they are read
 * and decrypted on Dispatchers.IO, then handed to Glide back on the main thread.
 */
package com.zalvomex.moola.ui.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Base64
import android.view.View
import android.widget.ImageView

import androidx.databinding.BindingAdapter

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.zalvomex.moola.R
import com.zalvomex.moola.model.toBarcodeFormat
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.EncryptUtils
import com.zalvomex.moola.viewmodels.MarketplaceSearchItem
import com.zalvomex.moolaapi.common.GlideApp
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.MerchantBox
import com.zalvomex.moolaapi.database.ProfileBox
import com.zalvomex.moolaapi.net.getImgUrl

import java.io.File
import java.io.FileNotFoundException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Loads an absolute URL with centre crop and rounded corners, falling back to default_front with
 * the same corners if Glide fails; a null or empty URL shows default_front through
 * loadDefaultImageView instead, which is centre-cropped but not rounded.
 */
@BindingAdapter("bind:imageUrl")
fun ImageView.setImageUrl(url: String?) {
    Timber.d("setImageURL imageUrl $url")
    // Built once and shared by the main request and its error request so that the fallback image
    // has the same shape.
    val options:RequestOptions=getCenterCropRoundedCornersOption(this)

    if (!url.isNullOrEmpty()) {
        Timber.d("not empty")
        GlideApp.with(context)
            .load( url )
            .error(
                GlideApp.with(context)
                    .load(R.drawable.default_front)
                    .apply(options))
            .apply(options)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    }
    else loadDefaultImageView(this)
}

/**
 * Shared empty-input fallback: default_front with centre crop only.
 */
fun loadDefaultImageView(view: ImageView){
    GlideApp.with(view.context)
        .load(R.drawable.default_front)
        .apply(getCenterCropOptions())
        .into(view)
}


/**
 * Resolves the deal's image name through getImgUrl before loading. A null deal leaves the view as
 * it is; a deal with no image shows the default picture.
 */
@BindingAdapter("bind:imageUrlConcatFromDeal")
fun ImageView.imageUrlConcatFromDeal(aDeal: Deal?) {

    Timber.d("setImageURL imageUrlConcat ${aDeal?.dealImg}")
    val options:RequestOptions = getCenterCropOptions()

    if (aDeal!=null) {
        if (!aDeal.dealImg.isNullOrEmpty()) {
            Timber.d("not empty")
            GlideApp.with(context)
                .load(aDeal.dealImg?.let { getImgUrl(it) })
                .error(
                    GlideApp.with(context)
                        .load(R.drawable.default_front)
                        .apply(options))
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this)
        }
        else loadDefaultImageView(this)
    }
}



/**
 * Same as imageUrlConcatFromDeal but takes the image name directly; the result is centre-cropped
 * without rounding.
 */
@BindingAdapter("bind:imageUrlConcat")
fun ImageView.imageUrlConcat(url: String?) {

    Timber.d("setImageURL imageUrlConcat $url")
    val options:RequestOptions = getCenterCropOptions()

    if (!url.isNullOrEmpty()) {
        Timber.d("not empty")
        GlideApp.with(context)
            .load(getImgUrl(url))
            .error(
                GlideApp.with(context)
                    .load(R.drawable.default_front)
                    .apply(options))
            .apply(options)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    }

    else loadDefaultImageView(this)
}


/**
 * Runs decryptString on the input, treats its output as Base64, decodes it to a bitmap and shows
 * it through setRoundedBitmap with centre crop.
 */
fun ImageView.decryptSetImageString(base64String: String) {
    val original = base64String.decryptString
    // Flag 0 is Base64.DEFAULT, so standard padded Base64 is expected.
    val decodedBytes = Base64.decode(original, 0)
    scaleType = ImageView.ScaleType.CENTER_CROP
    val aBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    setRoundedBitmap(aBitmap)
}

/**
 * Same as decryptSetImageString but for Base64 that is not encrypted.
 */
fun ImageView.setImageString(base64String: String) {
    val decodedBytes = Base64.decode(base64String, 0)
    scaleType = ImageView.ScaleType.CENTER_CROP
    val aBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
    setRoundedBitmap(aBitmap)
}

/**
 * Shows an unencrypted local image file; an exception thrown while building or starting the
 * request falls back to the default picture.
 */
fun ImageView.setImageFromPath(filePath: String) {
    try {
        GlideApp.with(context)
            .load(Uri.fromFile(File(filePath)))
            .apply(getCenterCropRoundedCornersOption(this))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    } catch (e: Exception) {
        loadDefaultImageView(this)
    }
}

/**
 * Card images arrive encrypted, so non-empty URLs go through decryptAndGlide with rounded corners
 * rather than straight to Glide.
 */
@BindingAdapter("bind:cardImageUrl")
fun ImageView.setCardImageUrl(url: String?) {
    if(!url.isNullOrEmpty()) {
        Timber.d("bind:cardImageUrl $url")
        decryptAndGlide(
            url,
            context,
            getCenterCropRoundedCornersOption(this),
            this
        )
    }
    else loadDefaultImageView(this)
}



/**
 * Has no Glide error fallback; an empty URL shows the moola_purple drawable directly, without
 * transforms.
 */
@BindingAdapter("bind:centeredImageUrl")
fun ImageView.setCenteredImageUrl(url: String?) {
    if (!url.isNullOrEmpty())
    GlideApp.with(context)
            .load(url)
            .apply(getCenterCropRoundedCornersOption( this))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    else setImageResource(R.drawable.moola_purple)
}




/**
 * A failed load falls back to greystub with rounded corners. A missing URL instead shows
 * ic_custom_merchant directly, with no crop or rounding.
 */
@SuppressLint("CheckResult")
@BindingAdapter("bind:logo")
fun ImageView.setLogo(url: String?) {
    if( !url.isNullOrEmpty()) {
        val options:RequestOptions = getCenterCropRoundedCornersOption(this)
        GlideApp.with(context)
            .load(url)
            .error(
                GlideApp.with(context)
                    .load(R.drawable.greystub)
                    .apply(options))
            .apply(options)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    }
    else{
        setImageResource(R.drawable.ic_custom_merchant)
    }
}

/**
 * Uses a 15 corner radius instead of the default 7. An empty URL still loads greystub through
 * Glide, so the placeholder gets the same rounded shape as a real logo.
 */
@BindingAdapter("bind:logoForMerchantDeals")
fun ImageView.setLogoForMerchantDeals(url: String?) {
    var gsyImg=R.drawable.greystub

    if( !url.isNullOrEmpty()) {
        val options: RequestOptions = getCenterCropRoundedCornersOption(this, 15)
        GlideApp.with(context)
            .load(url)
            .error(
                GlideApp.with(context).load(gsyImg)
                    .apply(options))
            .apply(options)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    }
    else {
        val options: RequestOptions = getCenterCropRoundedCornersOption(this, 15)
        GlideApp.with(context)
            .load(gsyImg)
            .error(
                GlideApp.with(context).load(gsyImg)
                    .apply(options))
            .apply(options)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    }
}

//barcodeFormat is Integer data type; -1 falls back to CODE_128
@BindingAdapter("bind:barCode", "bind:barcodeFormat")
fun ImageView.setBarCode(code: String?, format:Int):String {
    var errMessage = ""
    val writer: MultiFormatWriter
    val encoder: BarcodeEncoder
    var result: BitMatrix
    // For -1 a CODE_128 encoding failure is also returned as a message.
    if(format == -1)
    {
        try {
        writer = MultiFormatWriter()
        // The width and height are the requested pixel size of the matrix; createBitmap turns each
        // set module into a black pixel.
        result = writer.encode(code?.trimEnd()?.trimStart(), BarcodeFormat.CODE_128, 1000, 150)
        encoder = BarcodeEncoder()
        val bitmap = encoder.createBitmap(result)
        setImageBitmap(bitmap)
        } catch (e: Exception) {
            Timber.e("setBarCode %s", e.message)
            errMessage= e.message ?: "Invalid code"
        }
    }
    else {
        try {
            writer = MultiFormatWriter()

            // Any other format value is mapped through toBarcodeFormat, and a failure there or in
            // encoding lands in the same catch as encoding errors.
            result = writer.encode(
                code?.trimEnd()?.trimStart(),
                format.toBarcodeFormat(),
                1000,
                150
            )
            encoder = BarcodeEncoder()
            val bitmap = encoder.createBitmap(result)
            setImageBitmap(bitmap)
        }
        catch (e: Exception) {

            Timber.e("setBarCode %s", e.message)
            errMessage= e.message ?: "Invalid code"
        }
    }

return errMessage
}



/**
 * isFixed is checked before isPCT; a deal that is neither keeps whatever image the view already
 * had.
 */
@SuppressLint("CheckResult")
@BindingAdapter("bind:bonusType")
fun ImageView.setBonusTypeImg(aDeal: Deal) {
    if(aDeal.isFixed()){
        setImageResource(R.drawable.ic_fixed)
    }
    else if(aDeal.isPCT()){
        setImageResource(R.drawable.ic_percent)
    }
}

/**
 * Category wins over keyword, and keyword over merchant. A merchant with no id, or whose stored
 * record has no logo, gets greystub from setLogoForMerchantDeals.
 */
@SuppressLint("CheckResult")
@BindingAdapter("bind:searchIcons")
fun ImageView.setSearchIcons(aMarketplaceItem: MarketplaceSearchItem) {
    if(aMarketplaceItem.isCategory()){
        setImageResource(R.drawable.ic_category)
    }
    else if(aMarketplaceItem.isKeyword()){
        setImageResource(R.drawable.ic_keyword)
    }
    else if(aMarketplaceItem.isMerchant()) {
        aMarketplaceItem.merchantId?.toLong()?.let {
            setLogoForMerchantDeals(MerchantBox.getMerchantFromID(it)?.logoFilename)
        }
    }
}

/**
 * Shows the filled heart when the deal's merchant id appears among the profile's favourited
 * merchants, and the empty heart otherwise. A null deal or merchant id leaves the view unchanged.
 */
@SuppressLint("CheckResult")
@BindingAdapter("bind:favouriteHeartIconMarketplaceDeal")
fun ImageView.favouriteHeartIconMarketplace(aDeal: Deal?) {

    if (aDeal != null) {
        val aMerchantId= aDeal.merchant?.id?.toLong()
        if (aMerchantId != null) {
            // A null favourites list makes this null as well, so it shows the unfavourited icon.
            val aFavouritedMerchant= ProfileBox.getFavouritedMerchants()?.firstOrNull { it.merchantId == aMerchantId }
            when {
                aFavouritedMerchant != null -> {
                    setImageResource(R.drawable.ic_fav_marketplace)
                }
                else -> {
                    setImageResource(R.drawable.ic_unfav_marketplace)
                }
            }
        }
    }
}


/**
 * Centre crop only, used for default pictures and image-name URLs.
 */
fun getCenterCropOptions(): RequestOptions {
    val options = RequestOptions()
    // The return value is ignored because transforms changes this new, unlocked options object in
    // place.
    options.transforms(CenterCrop())
    return options
}



/**
 * Applies CenterCrop first, then RoundedCorners, so the corners are cut on the already-cropped
 * image; the radius is value passed through AppUtils.dp with the screen density.
 */
fun getCenterCropRoundedCornersOption(view: ImageView, value:Int=7):RequestOptions{
    val options = RequestOptions()
    options.transforms(
        CenterCrop(),
        RoundedCorners(AppUtils.dp(AppUtils.getAppDensity(view.context),value))
    )
    return options
}

/**
 * Shows an encrypted remote image. It uses the BitmapCache entry for the URL if there is one, or
 * else downloads, decrypts, decodes and caches it off the main thread before loading it.
 */
fun decryptAndGlide(url:String, context: Context, options: RequestOptions, view:View){
    if( BitmapCache.bitmapFrom(url) != null){
        Timber.d("decryptAndGlide: $url")
        GlideApp.with(context)
            .load(BitmapCache.bitmapFrom(url))
            .apply(options)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(view as ImageView)
    }
    else{
        // Glide's download and get block, so they must run off the main thread; the into calls are
        // switched back to Main because Glide accepts targets only on the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            Timber.d("decryptAndGlide corountine $url")
            try {
                // download fetches the raw bytes into a local file, so the encrypted content
                // reaches EncryptUtils unchanged.
                val file = GlideApp.with(context)
                    .download(url)
                    .submit()
                    .get()

                val decryptedContent = EncryptUtils.decryptToByteArray(file.readBytes())

                // The lambda builds the bitmap to store under the url key; the lookup below reads
                // it back by the same key.
                BitmapCache.add(url) {
                    Timber.d("decryptAndGlide corountine add $url")
                    var aBitmap = BitmapFactory.decodeByteArray(
                        decryptedContent,
                        0,
                        decryptedContent.size
                    )

                    // Portrait images are turned landscape: for example a 600 by 900 bitmap
                    // rotated 90 degrees comes back as 900 by 600.
                    if(aBitmap.height > aBitmap.width){
                        val w: Int = aBitmap.width
                        val h: Int = aBitmap.height
                        // Setting post rotate at 90 degree
                        val matrix = Matrix()
                        matrix.postRotate(90f)

                        aBitmap = Bitmap.createBitmap(aBitmap,0,0, w, h, matrix, false)
                    }
                    aBitmap
                }
                withContext(Dispatchers.Main) {
                    Timber.d("decryptAndGlide corountine Main $url")
                    GlideApp.with(context)
                        .load(BitmapCache.bitmapFrom(url))
                        .apply(options)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(view as ImageView)
                }
            } catch (e: FileNotFoundException) {
                // Both catch branches show default_front with the caller's options.
                Timber.e("setImageURL: FileNotFoundException $e")
                withContext(Dispatchers.Main) {
                    GlideApp.with(context)
                        .load(R.drawable.default_front)
                        .apply(options).into(view as ImageView)
                }
            }
            catch (e: Exception) {
                Timber.e("setImageURL: Exception $e")
                withContext(Dispatchers.Main) {
                    GlideApp.with(context)
                        .load(R.drawable.default_front)
                        .apply(options).into(view as ImageView)
                }
            }
        }
    }
}

/**
 * Local counterpart of decryptAndGlide: it reads the encrypted file from disk instead of
 * downloading it and uses the default 7 corner radius.
 */
fun ImageView.setEncryptedImageFromPath(filePath: String) {
    val options: RequestOptions = getCenterCropRoundedCornersOption(this)

    if( BitmapCache.bitmapFrom(filePath) != null){
        Timber.d("decryptAndGlide: $filePath")
        GlideApp.with(context)
            .load(BitmapCache.bitmapFrom(filePath))
            .apply(options)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(this)
    }
    else{
        // As in decryptAndGlide, a read or decryption failure inside this coroutine is turned
        // into a placeholder.
        CoroutineScope(Dispatchers.IO).launch {
            try {
            // Here the file read and decryption run inside the BitmapCache lambda, so any failure
            // there is caught by the surrounding try.
            BitmapCache.add(filePath){
                Timber.d("decryptAndGlide corountine add $filePath")
                val decryptedContent = EncryptUtils.decryptToByteArray(File(filePath).readBytes())

                var aBitmap = BitmapFactory.decodeByteArray(
                    decryptedContent,
                    0,
                    decryptedContent.size
                )

                // Same rule as decryptAndGlide: a bitmap taller than it is wide is rotated 90
                // degrees.
                if(aBitmap.height > aBitmap.width){
                    val w: Int = aBitmap.width
                    val h: Int = aBitmap.height
                    // Setting post rotate at 90 degree
                    val matrix = Matrix()
                    matrix.postRotate(90f)

                    aBitmap = Bitmap.createBitmap(aBitmap,0,0, w, h, matrix, false)
                }
                aBitmap
            }
            // Glide needs the main thread for into, so the load of the cached bitmap is switched
            // back to Main.
            withContext(Dispatchers.Main) {
                GlideApp.with(this@setEncryptedImageFromPath.context)
                    .load(BitmapCache.bitmapFrom(filePath))
                    .apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(this@setEncryptedImageFromPath)
            }
            } catch (e: Exception) {
                Timber.e("setEncryptedImageFromPath: Exception $e")
                withContext(Dispatchers.Main) {
                    GlideApp.with(this@setEncryptedImageFromPath.context)
                        .load(R.drawable.default_front)
                        .apply(options).into(this@setEncryptedImageFromPath)
                }
            }
        }
    }
}
