// Stand-in for Places SDK compat's com.google.android.libraries.places.compat.Place (places-compat
// is not served here): the members the app reads of one place's details.
package com.google.android.libraries.places.compat;

import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;

/**
 * Declares only these getters; the Places SDK's Place also has getId, getRating and others.
 */
public interface Place {
    CharSequence getName();

    CharSequence getAddress();

    CharSequence getPhoneNumber();

    Uri getWebsiteUri();

    LatLng getLatLng();

    /** A copy that outlives its buffer; this stand-in's places hold no buffer, so the place itself. */
    default Place freeze() {
        return this;
    }
}
