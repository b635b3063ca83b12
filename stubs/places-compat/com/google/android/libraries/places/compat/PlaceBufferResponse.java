// Stand-in for Places SDK compat's PlaceBufferResponse (places-compat is not served here): the places
// a getPlaceById call found, in the order of the ids asked for.
package com.google.android.libraries.places.compat;

import java.util.Collections;
import java.util.List;

public class PlaceBufferResponse {
    private final List<Place> places;

    PlaceBufferResponse(List<Place> places) {
        this.places = Collections.unmodifiableList(places);
    }

    public Place get(int position) {
        return places.get(position);
    }

    /** Frees the buffer; this stand-in keeps its places in a plain list, so there is nothing to free. */
    public void release() {
    }
}
