/*
 * Displays a Place through data binding and forwards taps to callbacks set by the caller. The
 * constructor inflates and attaches the binding, then wires four click handlers. Each handler
 * reads the currently bound place when it is clicked. setPlace replaces the place.
 */
package com.zalvomex.moola.ui.common

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.compat.Place
import com.zalvomex.moola.databinding.ItemPlaceBinding

class PlaceLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
        defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    private val binding: ItemPlaceBinding

    /**
     * Each callback defaults to a no-op until the caller assigns it.
     */
    var call: (String) -> Unit = {}
    var showOnGoogleMap: (String) -> Unit = {}
    var centerTo: (LatLng) -> Unit = {}
    var viewUri: (Uri) -> Unit = {}

    init {
        ItemPlaceBinding.inflate(LayoutInflater.from(context), this, true).also {
            // Each handler reads the place at click time, so it follows later setPlace calls; a
            // null place or field skips the callback.
            it.onClickItem = OnClickListener { _ ->
                it.place?.latLng?.let(centerTo)
            }
            it.onClickMap = OnClickListener { _ ->
                it.place?.address?.toString()?.let(showOnGoogleMap)
            }
            it.onClickPhone = OnClickListener { _ ->
                it.place?.phoneNumber?.toString()?.let(call)
            }
            it.onClickUrl = OnClickListener { _ ->
                it.place?.websiteUri?.let(viewUri)
            }
            binding = it
        }
    }

    fun setPlace(place: Place) {
        binding.place = place
        // Applies the binding now rather than on the next frame, so the views show the place
        // before this returns.
        binding.executePendingBindings()
    }
}
