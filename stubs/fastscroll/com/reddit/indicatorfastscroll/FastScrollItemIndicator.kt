// Stand-in for com.reddit.indicatorfastscroll.FastScrollItemIndicator (reddit's indicator-fast-scroll), not served.
package com.reddit.indicatorfastscroll

/** One entry of a [FastScrollerView]'s column of indicators. */
sealed class FastScrollItemIndicator {
    data class Text(val text: String) : FastScrollItemIndicator()
}
