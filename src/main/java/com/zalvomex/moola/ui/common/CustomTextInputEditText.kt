package com.zalvomex.moola.ui.common

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

class CustomTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextInputEditText(context, attrs, defStyleAttr) {

    /**
     * Returns a new trimmed copy, so edits made on the returned Editable do not change the field.
     */
    override fun getText(): Editable? {
        return SpannableStringBuilder(super.getText().toString().trim())

    }
}
