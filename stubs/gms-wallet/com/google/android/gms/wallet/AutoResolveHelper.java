// Stand-in for Google Pay's AutoResolveHelper: Google Pay's sheet can't open here, so a task that
// failed (the stand-in never pays) resolves to nothing and the checkout stays as it is.
package com.google.android.gms.wallet;

import android.app.Activity;
import com.google.android.gms.tasks.Task;

public final class AutoResolveHelper {
    private AutoResolveHelper() {}

    public static <T> void resolveTask(Task<T> task, Activity activity, int requestCode) {
    }
}
