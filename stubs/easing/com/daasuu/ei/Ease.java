// Stand-in for the EasingInterpolator library's com.daasuu.ei.Ease (not served here): the easing
// curve the app uses.
package com.daasuu.ei;

public enum Ease {
    ELASTIC_IN_OUT
}
