// Stand-in for Places SDK compat's com.google.android.libraries.places.compat.Places (places-compat
// is not served here): the entry point that hands out the place-details client.
package com.google.android.libraries.places.compat;

import android.content.Context;

public final class Places {
    private Places() {
    }

    public static GeoDataClient getGeoDataClient(Context context) {
        return new GeoDataClient(context.getApplicationContext());
    }
}
