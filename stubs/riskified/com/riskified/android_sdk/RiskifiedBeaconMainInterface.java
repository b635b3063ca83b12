// Stand-in for the Riskified Android SDK's beacon interface (the SDK is not served here): the
// members the app calls.
package com.riskified.android_sdk;

import android.content.Context;

public interface RiskifiedBeaconMainInterface {
    void startBeacon(String shop, String token, Boolean debug, Context context);

    void updateSessionToken(String token);

    void logRequest(String url);

    String rCookie();

    void logSensitiveDeviceInfo();
}
