/*
 * Handles the date picker's cancel button. If no month has been entered, it falls back to marking
 * the card as never expiring.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.TextView
import com.zalvomex.moola.R

internal class DatePickerCancelListener(
    private val datePicker: DatePickerDialog,
    private val fragment: EditCardFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // cancel button clicked
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            // When CANCEL on the datepicker has been clicked
            datePicker.dismiss()
            val edText = fragment.view?.findViewById<TextView>(R.id.edMonth)
            // An empty month field ticks the never-expires box. If the view or text is missing,
            // the null-safe chain compares null with 0, which is false, so the box is left as it
            // is.
            if (edText?.text?.length == 0) fragment.view?.findViewById<CheckBox>(R.id.neverExpires)?.isChecked =
                true
        }
    }
}
