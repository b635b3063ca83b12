package com.zalvomex.moola.ui.fragments.adapters

// default callback for the fine print page
internal object FinePrintPageCallback : (String) -> Unit {
    /**
     * The url is ignored, so nothing opens unless another callback is supplied.
     */
    override fun invoke(url: String) {
        // no-op
    }
}
