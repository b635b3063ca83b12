// Stand-in for Google Pay's PaymentsClient: Google Pay is never ready and never pays here, unless a
// test's own call to setReadyToPayForTest says it is ready.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private static boolean readyForTest;
    final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    /** For tests only: makes isReadyToPay answer ready. */
    public static void setReadyToPayForTest(boolean ready) {
        readyForTest = ready;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(readyForTest && request != null);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "Google Pay is not available")));
    }
}
