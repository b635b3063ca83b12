// Stand-in for Places SDK compat's GeoDataClient (places-compat is not served here). getPlaceById asks
// the Places web service for each place's details (maps/api/place/details/json), off the main thread,
// and completes the Task with them. The API key is the manifest's com.google.android.geo.API_KEY
// meta-data, as for the real SDK. The setting MOOLA_SERVER (system property moola.server or environment
// variable, e.g. http://127.0.0.1:8089) sends the request to that address instead, keeping its path,
// as the app's WebEngine does for its own requests.
package com.google.android.libraries.places.compat;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeoDataClient {
    private static final String DETAILS_URL = "https://maps.googleapis.com/maps/api/place/details/json";
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;

    GeoDataClient(Context context) {
        this.context = context;
    }

    public Task<PlaceBufferResponse> getPlaceById(String... placeIds) {
        TaskCompletionSource<PlaceBufferResponse> source = new TaskCompletionSource<>();
        String key = apiKey();
        EXECUTOR.execute(() -> {
            try {
                List<Place> places = new ArrayList<>();
                for (String id : placeIds) {
                    places.add(fetch(id, key));
                }
                source.setResult(new PlaceBufferResponse(places));
            } catch (Exception e) {
                // The task fails with whatever this code threw, such as an IOException for an HTTP
                // or status error, rather than the ApiException the Places SDK reports. A single
                // failing id drops the places already fetched.
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private String apiKey() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.google.android.geo.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static Place fetch(String placeId, String key) throws IOException {
        if (placeId == null) throw new IllegalArgumentException("placeId is null");
        String address = DETAILS_URL + "?placeid=" + URLEncoder.encode(placeId, "UTF-8")
                + (key == null ? "" : "&key=" + URLEncoder.encode(key, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) redirected(new URL(address)).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) throw new IOException("place details HTTP " + code + " for " + placeId);
            JsonObject body;
            try (InputStream in = connection.getInputStream()) {
                body = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            String status = string(body, "status");
            if (!"OK".equals(status) || !body.has("result")) {
                throw new IOException("place details " + status + " for " + placeId);
            }
            return PlaceEntity.from(body.getAsJsonObject("result"));
        } finally {
            connection.disconnect();
        }
    }

    private static URL redirected(URL url) throws IOException {
        String server = System.getProperty("moola.server");
        if (server == null) server = System.getenv("MOOLA_SERVER");
        if (server == null) return url;
        URL local = new URL(server);
        return new URL(local.getProtocol(), local.getHost(), local.getPort(), url.getFile());
    }

    static String string(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** One place of a details answer (formatted address and phone, website, location). */
    private static final class PlaceEntity implements Place {
        private final String name;
        private final String address;
        private final String phoneNumber;
        private final Uri websiteUri;
        private final LatLng latLng;

        private PlaceEntity(String name, String address, String phoneNumber, Uri websiteUri, LatLng latLng) {
            this.name = name;
            this.address = address;
            this.phoneNumber = phoneNumber;
            this.websiteUri = websiteUri;
            this.latLng = latLng;
        }

        static PlaceEntity from(JsonObject r) {
            String phone = string(r, "international_phone_number");
            if (phone == null) phone = string(r, "formatted_phone_number");
            String website = string(r, "website");
            LatLng latLng = null;
            JsonObject geometry = r.has("geometry") ? r.getAsJsonObject("geometry") : null;
            if (geometry != null && geometry.has("location")) {
                JsonObject location = geometry.getAsJsonObject("location");
                latLng = new LatLng(location.get("lat").getAsDouble(), location.get("lng").getAsDouble());
            }
            return new PlaceEntity(string(r, "name"), string(r, "formatted_address"),
                    phone, website == null ? null : Uri.parse(website), latLng);
        }

        @Override public CharSequence getName() { return name; }
        @Override public CharSequence getAddress() { return address; }
        @Override public CharSequence getPhoneNumber() { return phoneNumber; }
        @Override public Uri getWebsiteUri() { return websiteUri; }
        @Override public LatLng getLatLng() { return latLng; }
    }
}
