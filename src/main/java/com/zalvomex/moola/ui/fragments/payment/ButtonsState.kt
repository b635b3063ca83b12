/*
 * Enum listing three states for a pair of left and right buttons.
 */
package com.zalvomex.moola.ui.fragments.payment

enum class ButtonsState {
    GONE, LEFT_VISIBLE, RIGHT_VISIBLE
}
