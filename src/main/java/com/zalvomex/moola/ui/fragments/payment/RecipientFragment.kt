/*
 * Edits the gift recipient, delivery date, sender name and personal message held in the shared
 * ActiveSession object. Each resume refills the fields from ActiveSession, and pause, back and the
 * menu's done action write them back. Only done validates first, and only done and back navigate
 * up. The gift switch writes ActiveSession.isGift at once and toggles the gray overlay. The date
 * picker feeds calendarObject, and the contacts button asks for contact access before opening the
 * contacts screen. Click handlers are attached in onViewCreated, before onResume first reads the
 * session.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.Manifest
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.AuthUtils
import com.zalvomex.moola.ui.common.utils.CheckoutUtils
import com.zalvomex.moola.ui.common.utils.TimeUtils
import com.zalvomex.moolaapi.model.Recipient
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import timber.log.Timber

class RecipientFragment : Fragment() {

    /**
     * Delivery date for this screen, set by loadFromActiveSession or the date picker and assigned
     * to ActiveSession.deliveryDate on every save. Both sides hold the same Calendar reference,
     * not a copy.
     */
    var calendarObject: Calendar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the done action never gets its
        // listener.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_recipient, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadOnClickListeners()
    }

    override fun onResume() {
        super.onResume()
        loadFromActiveSession()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.gift_menu, menu)

        val size = menu.size()
        for (i in 0 until size) {
            val menuItem = menu.getItem(i)
            if (menuItem.itemId == R.id.btn_done) {
                // The done item is shown through an action view, so the listener goes on that
                // view. Validation then decides whether anything is saved.
                menuItem.actionView.setOnClickListener( object: View.OnClickListener{
                    override fun onClick(v: View?) {
                        checkToSeeIfAllFieldsAreFilled()
                    }
                })
            }
        }
    }

    /**
     * Saves with navigation, so this both stores the fields and navigates up itself before
     * returning false.
     */
    fun onBackPressed(): Boolean {
        savetoActiveSession()
        return false
    }

    override fun onPause() {
        super.onPause()
        // Saves without navigating and without validation, so partial input is kept and onResume
        // restores it.
        savetoActiveSession(false)
    }

    private fun loadFromActiveSession() {
        Timber.d("loadFromActiveSession ${ActiveSession.aRecipient}")
        with(ActiveSession) {
            // The listener is removed before setting isChecked so restoring the saved state does
            // not fire checkChangedListener. It is reattached afterwards.
            requireView().findViewById<Switch>(R.id.switch_is_gift).setOnCheckedChangeListener(null)
            requireView().findViewById<Switch>(R.id.switch_is_gift).isChecked = isGift
            requireView().findViewById<Switch>(R.id.switch_is_gift).setOnCheckedChangeListener(checkChangedListener)
            // Syncs the overlay with isGift here, because the listener was off while isChecked
            // changed.
            changeVisibilityOfGiftingInformationLayout()

            // When no date was saved, calendarObject is seeded with now; when one was saved,
            // calendarObject is seeded with that date, so a later save without picking keeps
            // it.
            if (deliveryDate != null) {
                val calendar = deliveryDate!!
                calendarObject = calendar
                requireView().findViewById<TextView>(R.id.tv_date_display).text = TimeUtils.convertToDeliveryDate(calendar, false)
            } else {
                val calendar = Calendar.getInstance()
                calendarObject = calendar
                requireView().findViewById<TextView>(R.id.tv_date_display).text = TimeUtils.convertToDeliveryDate(calendar, false)
            }

            // Only non-null values overwrite the fields. A null name or email leaves the field's
            // current text in place.
            aRecipient?.apply {
                if (aRecipient?.name != null) {
                    val name = aRecipient?.name
                    Timber.d("loadFromActiveSession $name")
                    requireView().findViewById<EditText>(R.id.et_first_name).apply {
                        with(text) {
                            clear()
                        }
                        setText(name)
                        // Puts the cursor after the restored text.
                        setSelection(text.length)
                    }
                }

                if (aRecipient?.email != null) {
                    val email = aRecipient?.email

                    Timber.d("loadFromActiveSession $email")
                    requireView().findViewById<EditText>(R.id.et_receipt_email).apply {
                        setText(email)
                        setSelection(text.length)
                    }
                    // Both email fields get the same value, so the match check in validation
                    // passes on reload without retyping.
                    requireView().findViewById<EditText>(R.id.et_confirm_email).apply {
                        setText(email)
                        setSelection(text.length)
                    }
                }
            }

            val senderName = CheckoutUtils.getSenderNicknameFromBuyerObject()
            // The buyer's nickname is only a hint. savetoActiveSession reads text, so an untouched
            // sender field is still saved as null.
            if (senderName.isNotEmpty()) {
                requireView().findViewById<EditText>(R.id.et_sender_name).apply {
                    hint = senderName
                }
            }

            // from and personalMsg are restored only when non-null.
            this.from?.let {
                requireView().findViewById<EditText>(R.id.et_sender_name).setText(it)
            }

            this.personalMsg?.let {
                requireView().findViewById<EditText>(R.id.et_sender_message).setText(it)
            }
        }
    }

    private fun loadOnClickListeners() {
        with(requireView()) {
            findViewById<LinearLayout>(R.id.btn_show_date_picker).apply {
                setOnClickListener {
                    showDatePickerDialog()
                }
            }
            // The contacts screen opens from the permission result (handlePermissionsResult).
            findViewById<View>(R.id.btn_pick_from_contacts).setOnClickListener {
                requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS), 0)
            }
        }
    }

    /**
     * Created lazily once, so each resume reattaches the same listener instance after the
     * temporary detach.
     */
    private val checkChangedListener: CompoundButton.OnCheckedChangeListener by lazy {
        object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                ActiveSession.isGift = isChecked
                changeVisibilityOfGiftingInformationLayout()
            }
        }
    }

    // Permissions
    override fun onRequestPermissionsResult(request: Int, permissions: Array<String>, results: IntArray) {
        super.onRequestPermissionsResult(request, permissions, results)
        handlePermissionsResult(results)
    }

    private fun handlePermissionsResult(results: IntArray) {
        // An interrupted permission request delivers an empty result array
        when (results.firstOrNull()) {
            PackageManager.PERMISSION_GRANTED -> {
                navigateToContactsForGifting()
            }
            // A denial leaves the screen as it is.
            PackageManager.PERMISSION_DENIED -> {
            }
        }
    }

    private fun navigateToContactsForGifting() {
        val navDirections = RecipientFragmentDirections.actionRecipientFragmentToContactsForGiftingFragment()
        AppUtils.navigate(requireContext(), requireView(), findNavController(), navDirections)
    }

    /**
     * On failure nothing is saved here; onPause later stores the partial input without navigating.
     */
    private fun checkToSeeIfAllFieldsAreFilled() {
        if (allFieldsAreFilledAndChecked()) {
            savetoActiveSession()
        }
    }

    private fun savetoActiveSession(shouldNavigate: Boolean? = true) {
        with(ActiveSession) {
            // Falls back to the current time when calendarObject was never set.
            deliveryDate = calendarObject ?: Calendar.getInstance()
            // prepareRecipientFromEditTexts as shown always returns a Recipient, so this block
            // always runs. When allFieldsAreNull reports true, the session recipient is cleared to
            // null rather than stored empty.
            prepareRecipientFromEditTexts()?.apply {
                val hasNonExistentPerson = allFieldsAreNull()
                ActiveSession.aRecipient = if (hasNonExistentPerson) null else this
            }

            // An empty sender name becomes null so the reload skips it. personalMsg, by contrast,
            // is stored even when empty.
            this.from = when {
                requireView().findViewById<EditText>(R.id.et_sender_name).text.isNotEmpty() -> requireView().findViewById<EditText>(R.id.et_sender_name).text.toString()
                else -> null
            }

            this.personalMsg = requireView().findViewById<EditText>(R.id.et_sender_message).text.toString()

            if (shouldNavigate == true) {
                AppUtils.navigateUp(requireContext(),
                    requireView().findViewById<LinearLayout>(R.id.gift_information_layout), findNavController())
            }
        }
    }

    private fun prepareRecipientFromEditTexts(): Recipient? {
        val _recipient = Recipient()

        if (requireView().findViewById<EditText>(R.id.et_receipt_email).text.isEmpty()
            || (!AuthUtils.isEmailValid(requireView().findViewById<EditText>(R.id.et_receipt_email).text.toString()) && requireView().findViewById<EditText>(R.id.et_confirm_email).text.isEmpty())) {
            _recipient.email = null
        } else if (AuthUtils.isMatch(requireView().findViewById<EditText>(R.id.et_receipt_email).text.toString().trim(), requireView().findViewById<EditText>(R.id.et_confirm_email).text.toString().trim())) {
            _recipient.email = requireView().findViewById<EditText>(R.id.et_receipt_email).text.toString().trim()
        } else {
            _recipient.email = null
        }

        when {
            // The name is stored untrimmed, and text made only of spaces counts as present.
            requireView().findViewById<EditText>(R.id.et_first_name).text.isNotEmpty() -> {
                _recipient.name = requireView().findViewById<EditText>(R.id.et_first_name).text.toString()
            }
            else -> {
                _recipient.name = null
            }
        }

        return _recipient
    }

    private fun allFieldsAreFilled(): Boolean {
        return (!requireView().findViewById<EditText>(R.id.et_first_name).text.isEmpty()
                && !requireView().findViewById<EditText>(R.id.et_receipt_email).text.isEmpty()
                && !requireView().findViewById<EditText>(R.id.et_confirm_email).text.isEmpty())
    }

    /**
     * Checks run only while the gift switch is on; otherwise this returns true. The first failing
     * field wins, in this order: empty name, empty email, invalid email, empty confirmation,
     * mismatch. For example, an empty name is flagged even when both emails are also empty.
     */
    private fun allFieldsAreFilledAndChecked(): Boolean {
        var firstEditText: EditText? = null

        if (requireView().findViewById<Switch>(R.id.switch_is_gift).isChecked) {
            if (requireView().findViewById<EditText>(R.id.et_first_name).text.isEmpty()) {
                firstEditText = requireView().findViewById<EditText>(R.id.et_first_name)
            } else if (requireView().findViewById<EditText>(R.id.et_receipt_email).text.isEmpty()) {
                firstEditText = requireView().findViewById<EditText>(R.id.et_receipt_email)
            } else if (!AuthUtils.isEmailValid(requireView().findViewById<EditText>(R.id.et_receipt_email).text.toString())) {
                firstEditText = requireView().findViewById<EditText>(R.id.et_receipt_email)
            } else if (requireView().findViewById<EditText>(R.id.et_confirm_email).text.isEmpty()) {
                firstEditText = requireView().findViewById<EditText>(R.id.et_confirm_email)
            } else if (!AuthUtils.isMatch(requireView().findViewById<EditText>(R.id.et_receipt_email).text.toString().trim(), requireView().findViewById<EditText>(R.id.et_confirm_email).text.toString().trim())) {
                firstEditText = requireView().findViewById<EditText>(R.id.et_confirm_email)
            }
        }

        return when {
            firstEditText != null -> {
                firstEditText.requestFocus()
                // Scrolls to the flagged field's bottom edge, then bounces it so the user sees
                // which field failed.
                requireView().findViewById<ScrollView>(R.id.scrollview_recipientinfo).smoothScrollTo(0, firstEditText.bottom)
                AppUtils.doBounceAnimation(firstEditText)
                false
            }
            else -> true
        }
    }
    private fun showDatePickerDialog() {
        // The dialog always opens on today, not on calendarObject. This one Calendar supplies the
        // initial date and both bounds.
        val myCalendar = Calendar.getInstance()
        val datePickerDialog = DatePickerDialog(requireContext(), object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
                myCalendar.set(Calendar.YEAR, year)
                myCalendar.set(Calendar.MONTH, month)
                myCalendar.set(Calendar.DAY_OF_MONTH, day)
                val myFormat = "yyyy/MM/dd"
                val sdf = SimpleDateFormat(myFormat, Locale.US)

                // Only year, month and day are replaced, so the stored value keeps the time of day
                // from when the dialog was opened. The 90-day shift is overwritten too.
                calendarObject = myCalendar
                requireView().findViewById<TextView>(R.id.tv_date_display).text = TimeUtils.convertToDeliveryDate(myCalendar, false)
            }
        }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH))
        // minDate must be read before the add below, because add mutates the same Calendar. Opened
        // on the 1st of a month, the range runs from then to 90 days later.
        datePickerDialog.datePicker.minDate = myCalendar.timeInMillis
        myCalendar.add(Calendar.DATE, 90)
        datePickerDialog.datePicker.maxDate = myCalendar.timeInMillis
        // Replaces the default negative button with one that only dismisses, leaving
        // calendarObject untouched.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
            DialogInterface.OnClickListener { dialog, which ->
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    datePickerDialog.dismiss()
                }
            })
        datePickerDialog.show()
    }

    internal fun changeVisibilityOfGiftingInformationLayout() {
        // When this is a gift, the gray view is hidden and its listener removed, so the fields
        // below it take input.
        if (ActiveSession.isGift)  {
            requireView().findViewById<View>(R.id.gray_view).visibility = View.GONE
            requireView().findViewById<View>(R.id.gray_view).setOnClickListener(null)
        } else {
            requireView().findViewById<View>(R.id.gray_view).visibility = View.VISIBLE
            // The empty listener makes the visible gray view clickable, so it consumes taps
            // instead of passing them to views beneath it.
            requireView().findViewById<View>(R.id.gray_view).setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {}
            })
        }
    }
}
