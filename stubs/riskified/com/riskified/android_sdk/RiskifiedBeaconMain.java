// Stand-in for the Riskified Android SDK's beacon (a fraud-check service that can't be reached
// here): it keeps the session token, the requests logged and a device cookie in memory, and sends
// nothing.
package com.riskified.android_sdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class RiskifiedBeaconMain implements RiskifiedBeaconMainInterface {
    public String shop;
    public String sessionToken;
    public final List<String> loggedRequests = new ArrayList<>();
    private String cookie;

    @Override
    public void startBeacon(String shop, String token, Boolean debug, Context context) {
        // The debug flag and the context are not used here, whereas the Riskified SDK uses them to
        // start a beacon that reports to its service.
        this.shop = shop;
        this.sessionToken = token;
        this.cookie = UUID.randomUUID().toString();
    }

    @Override
    public void updateSessionToken(String token) {
        sessionToken = token;
    }

    @Override
    public void logRequest(String url) {
        loggedRequests.add(url);
    }

    @Override
    public String rCookie() {
        return cookie;
    }

    @Override
    public void logSensitiveDeviceInfo() {
    }
}
