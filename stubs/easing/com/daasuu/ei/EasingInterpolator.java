// Stand-in for the EasingInterpolator library's com.daasuu.ei.EasingInterpolator (not served
// here): an Interpolator that follows the chosen Ease curve (Robert Penner's easing equations).
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {

    private final Ease ease;

    public EasingInterpolator(Ease ease) {
        this.ease = ease;
    }

    @Override
    public float getInterpolation(float input) {
        switch (ease) {
            case ELASTIC_IN_OUT:
            default:
                return (float) elasticInOut(input);
        }
    }

    // Penner's elastic in-out with amplitude 1 and period 0.45 over a duration of 1: starts at 0,
    // ends at 1, oscillating past both ends.
    private static double elasticInOut(double t) {
        if (t == 0) return 0;
        t *= 2;
        if (t == 2) return 1;
        double p = 0.3 * 1.5;
        double s = p / 4;
        if (t < 1) {
            t -= 1;
            return -0.5 * (Math.pow(2, 10 * t) * Math.sin((t - s) * (2 * Math.PI) / p));
        }
        t -= 1;
        return Math.pow(2, -10 * t) * Math.sin((t - s) * (2 * Math.PI) / p) * 0.5 + 1;
    }
}
