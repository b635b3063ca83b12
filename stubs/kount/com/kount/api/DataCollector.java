// Stand-in for the Kount device data collector SDK's com.kount.api.DataCollector (not served
// here): the members the app calls. It checks the configuration and the session id as the SDK
// does, gathers the device facts locally (Kount's collector servers can't be reached here) and
// reports the result to the completion handler.
package com.kount.api;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class DataCollector {

    public enum LocationConfig { REQUEST_PERMISSION, COLLECT, SKIP }

    public enum Error { CONTEXT_NOT_SET, MERCHANT_ID_NOT_SET, ENVIRONMENT_NOT_SET, INVALID_SESSION_ID }

    public interface CompletionHandler {
        void completed(String sessionID);

        void failed(String sessionID, Error error);
    }

    private static final int ENVIRONMENT_TEST = 1;
    private static final int ENVIRONMENT_PRODUCTION = 2;

    // Kount session ids: 1 to 32 letters, digits, '_' or '-'
    private static final Pattern SESSION_ID = Pattern.compile("[A-Za-z0-9_-]{1,32}");

    private static DataCollector instance;

    private Context context;
    private int merchantId;
    private int environment;
    private boolean debug;
    private LocationConfig locationConfig = LocationConfig.REQUEST_PERMISSION;
    private final Map<String, Map<String, String>> collected = new LinkedHashMap<>();

    public static synchronized DataCollector getInstance() {
        if (instance == null) instance = new DataCollector();
        return instance;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setMerchantID(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setEnvironment(int environment) {
        this.environment = environment;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setLocationCollectorConfig(LocationConfig config) {
        this.locationConfig = config;
    }

    public void collectForSession(String sessionID, CompletionHandler handler) {
        Error error = null;
        if (context == null) error = Error.CONTEXT_NOT_SET;
        else if (merchantId <= 0) error = Error.MERCHANT_ID_NOT_SET;
        else if (environment != ENVIRONMENT_TEST && environment != ENVIRONMENT_PRODUCTION) error = Error.ENVIRONMENT_NOT_SET;
        else if (sessionID == null || !SESSION_ID.matcher(sessionID).matches()) error = Error.INVALID_SESSION_ID;
        if (error != null) {
            if (debug) Log.d("DataCollector", sessionID + " failed: " + error);
            if (handler != null) handler.failed(sessionID, error);
            return;
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("merchantId", String.valueOf(merchantId));
        data.put("environment", environment == ENVIRONMENT_PRODUCTION ? "production" : "test");
        data.put("model", Build.MODEL);
        data.put("osVersion", Build.VERSION.RELEASE);
        data.put("locale", Locale.getDefault().toString());
        data.put("timeZone", TimeZone.getDefault().getID());
        data.put("location", locationConfig.name());
        synchronized (collected) {
            collected.put(sessionID, data);
        }
        if (debug) Log.d("DataCollector", sessionID + " collected " + data);
        if (handler != null) handler.completed(sessionID);
    }
}
