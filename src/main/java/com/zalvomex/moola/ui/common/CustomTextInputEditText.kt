package com.zalvomex.moola.ui.common

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText

class CustomTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextInputEditText(context, attrs, defStyleAttr) {

    /**
     * Returns the field's own Editable, so edits made on it change the field.
     */
    override fun getText(): Editable? {
        return super.getText()
    }
}
