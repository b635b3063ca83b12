// Stand-in for Google Pay's com.google.android.gms.wallet.WalletConstants (play-services-wallet;
// Google Pay is not served here): the member the app reads, with the Google Pay API's value.
package com.google.android.gms.wallet;

public final class WalletConstants {
    /** The Google Pay test environment: no real transactions (Google Pay API value 3). */
    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
