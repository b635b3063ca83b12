/*
 * Lets the user edit a gift from the order history and resend it. The fragment fills the sender,
 * message, recipient and delivery-date fields from the item that the "orderHistoryId" argument
 * points to, or takes the recipient from ActiveSession. When the menu's done action is clicked, it
 * checks the fields and passes a ChangeGiftRequest to the shared OrderHistoryViewModel. The
 * changeGiftData callback that the fragment installs on that view model refreshes the fields and
 * offers a dialog that leads back. The calendarObject field carries the delivery date between
 * populate, the date picker and the request builder.
 */
package com.zalvomex.moola.ui.fragments.settings

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.AutoLockActivity
import com.zalvomex.moola.ui.common.getDecryptString
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.AuthUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.ui.common.utils.TimeUtils
import com.zalvomex.moola.viewmodels.OrderHistoryViewModel
import com.zalvomex.moolaapi.model.ChangeGiftRequest
import com.zalvomex.moolaapi.model.Recipient

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import timber.log.Timber

class EditGiftFragment : Fragment() {

    /**
     * The view model is scoped to the hosting AutoLockActivity, so other fragments of that
     * activity share it. The callback is installed on first read, which is normally populate
     * running from onResume.
     */
    val orderHistoryViewModel: OrderHistoryViewModel by lazy {
        ViewModelProvider(
            requireActivity() as AutoLockActivity
        ).get(OrderHistoryViewModel::class.java).also {
            // This replaces any changeGiftData set earlier. The guard skips all UI work once the
            // fragment is detached or has no view, because requireContext and requireView would
            // throw then.
            it.changeGiftData = { isChanged ->
                if (isChanged && isAdded && view != null) {
                    // The fields are refilled from the updated item before the confirmation dialog
                    // appears.
                    populate()
                    val dialog = DialogUtils.showOneButtonDialogWithText(
                        requireContext(),
                        getString(R.string.gift_resend_title),
                        getString(R.string.gift_resend_subtext)
                    )
                    // The dialog's only button is relabelled. A click both closes the dialog and
                    // leaves this screen.
                    val btnDetail = dialog.findViewById<Button>(R.id.btn_ok)
                    btnDetail.text = getString(R.string.back)
                    btnDetail.isAllCaps = false
                    btnDetail.setOnClickListener {
                        dialog.dismiss()
                        findNavController().popBackStack()
                    }
                    dialog.show()
                }
            }

        }
    }

    /**
     * Holds the chosen delivery date. It stays null until populate finds a scheduled date or the
     * user picks one, and prepareChangeGiftRequest reads it.
     */
    var calendarObject: Calendar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked and the done action never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_edit_gift, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadOnClickListener()
    }

    override fun onDetach() {
        super.onDetach()
        // Resets the session recipient when the fragment leaves its activity, because populate
        // prefers ActiveSession.aRecipient over the stored recipient.
        ActiveSession.resetRecipientInformation()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume. The fields therefore reflect ActiveSession.aRecipient as it
        // is when the screen returns, and setText replaces whatever was typed before.
        populate()
    }

    /**
     * If there are no arguments, or no item or giftInfo matches, every field is left untouched. A
     * missing "orderHistoryId" key reads as 0.
     */
    private fun populate() {
        arguments?.let {
            val bundle = it
            val orderHistoryId = bundle.getLong("orderHistoryId")
            orderHistoryViewModel.getOrderHistoryItemFromOrderHistoryId(orderHistoryId)?.giftInfo?.let { orderHistoryItem ->
                requireView().findViewById<EditText>(R.id.et_sender_name).setText(orderHistoryItem.buyerNickname)
                requireView().findViewById<EditText>(R.id.et_sender_message).setText(orderHistoryItem.message)

                // A session recipient wins over the stored one. Its email is used as it is, while
                // the stored email goes through getDecryptString. Both email boxes get the same
                // text, so the match check passes unless the user edits one.
                val newRecipient = ActiveSession.aRecipient
                if (newRecipient != null) {
                    requireView().findViewById<EditText>(R.id.et_first_name).setText(newRecipient.name)
                    requireView().findViewById<EditText>(R.id.et_receipt_email)
                        .setText(newRecipient.email)
                    requireView().findViewById<EditText>(R.id.et_confirm_email)
                        .setText(newRecipient.email)
                } else {
                    orderHistoryItem.recipient?.let { recipient ->
                        requireView().findViewById<EditText>(R.id.et_first_name).setText(recipient.name)
                        requireView().findViewById<EditText>(R.id.et_receipt_email)
                            .setText(recipient.email?.getDecryptString())
                        requireView().findViewById<EditText>(R.id.et_confirm_email)
                            .setText(recipient.email?.getDecryptString())
                    }
                }

                // The scheduled date is in epoch milliseconds. When it is null, calendarObject
                // keeps its previous value.
                orderHistoryItem.dateScheduled?.let { dateInMillisecond ->
                    val calendar = Calendar.getInstance()
                    calendarObject = calendar
                    calendar.timeInMillis = dateInMillisecond
                    requireView().findViewById<TextView>(R.id.tv_date_display).text =
                        TimeUtils.convertToDeliveryDate(calendar, false)
                }
            }
        }
        Timber.d("Test Test ================${requireView().findViewById<EditText>(R.id.et_first_name).text.toString()}")
    }

    private fun loadOnClickListener() {
        requireView().findViewById<LinearLayout>(R.id.btn_show_date_picker)
            .setOnClickListener {
                showDatePickerDialog()
            }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.edit_gift_menu, menu)
        for (index in 0 until menu.size()) {
            val item = menu.getItem(index)
            if (item.itemId == R.id.btn_done) {
                item.actionView.setOnClickListener {
                    // Nothing is sent when validation fails. allFieldsAreFilledAndChecked gives
                    // its own visual feedback in that case.
                    if (allFieldsAreFilledAndChecked()) {
                        arguments?.let {
                            val bundle = it
                            val orderHistoryId = bundle.getLong("orderHistoryId")
                            orderHistoryViewModel.changeClaimGiftInformation(
                                requireContext(),
                                prepareChangeGiftRequest(),
                                orderHistoryId
                            )
                        }
                    }
                }
            }
        }
    }

    private fun prepareChangeGiftRequest(): ChangeGiftRequest {

        // The email text is sent exactly as typed, without the trim that the match check applies.
        val recipient = Recipient(
            requireView().findViewById<EditText>(R.id.et_first_name).text.toString(),
            requireView().findViewById<EditText>(R.id.et_receipt_email).text.toString()
        )

        return ChangeGiftRequest(
            recipient = recipient,
            buyerNickname = requireView().findViewById<EditText>(R.id.et_sender_name).text.toString(),
            message = requireView().findViewById<EditText>(R.id.et_sender_message).text.toString(),
            // Only a date after today is sent as a scheduled delivery date
            dateDelivery = if (calendarObject == null || DateUtils.isToday(calendarObject!!.timeInMillis)) {
                // Any time today yields no delivery date, whatever the hour.
                null
            } else if (calendarObject!!.timeInMillis < System.currentTimeMillis()) {
                null
            } else {
                // The picked Calendar keeps the time of day from when the picker opened. So a
                // picker opened at 14:30 with a date two days ahead sends that day at 14:30.
                calendarObject!!.timeInMillis
            }
        )

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        handlePermissionsResult(grantResults)
    }

    private fun handlePermissionsResult(grantResults: IntArray) {
        // Only the first result is checked. An empty array, as from a cancelled request, navigates
        // nowhere.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            navigateToContactsForGifting()
        }
    }

    private fun navigateToContactsForGifting() {
        val action =
            EditGiftFragmentDirections.actionEditGiftFragmentToContactsForGiftingFragment()
        AppUtils.navigate(requireContext(), requireView(), findNavController(), action)
    }

    private fun showDatePickerDialog() {
        // One Calendar serves as the initial selection, the minimum date and then the maximum
        // date. It is also the object the listener edits, so the order of the steps below matters.
        val myCalendar = Calendar.getInstance()

        val date = DatePickerDialog.OnDateSetListener { _: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int ->
            myCalendar.set(Calendar.YEAR, year)
            myCalendar.set(Calendar.MONTH, monthOfYear)
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val myFormat = "yyyy/MM/dd"
            val sdf = SimpleDateFormat(myFormat, Locale.US)
            // calendarObject becomes this same instance. Setting year, month and day overrides the
            // 90-day shift while the time of day stays.
            calendarObject = myCalendar
            requireView().findViewById<TextView>(R.id.tv_date_display).text =
                TimeUtils.convertToDeliveryDate(myCalendar, false)
        }

        // Selectable range: today up to 90 days ahead
        val dateDialog = DatePickerDialog(
            requireContext(), date, myCalendar[Calendar.YEAR],
            myCalendar[Calendar.MONTH], myCalendar[Calendar.DAY_OF_MONTH]
        )
        // The minimum is read before the 90-day shift. The range therefore runs from now, day 0,
        // to the same time on day 90.
        dateDialog.datePicker.minDate = myCalendar.timeInMillis
        myCalendar.add(Calendar.DATE, 90)
        dateDialog.datePicker.maxDate = myCalendar.timeInMillis
        // This replaces the default negative button with one that only dismisses the dialog.
        dateDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel") { dialog, which ->
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                dateDialog.dismiss()
            }
        }

        dateDialog.show()
    }

    private fun allFieldsAreFilledAndChecked(): Boolean {
        val firstViewThatIsNullOrMismatched: View? =
            if (requireView().findViewById<EditText>(R.id.et_first_name).text.isEmpty()) {
                requireView().findViewById(R.id.et_first_name)
            } else if (requireView().findViewById<EditText>(R.id.et_receipt_email).text.isEmpty() || !AuthUtils.isEmailValid(
                    requireView().findViewById<EditText>(R.id.et_receipt_email).text.toString()
                )
            ) {
                requireView().findViewById(R.id.et_receipt_email)
            } else if (requireView().findViewById<EditText>(R.id.et_confirm_email).text.isEmpty() || !AuthUtils.isMatch(
                    requireView().findViewById<EditText>(R.id.et_receipt_email).text.toString().trim(),
                    requireView().findViewById<EditText>(R.id.et_confirm_email).text.toString().trim()
                )
            ) {
                requireView().findViewById(R.id.et_confirm_email)
            } else {
                if (requireView().findViewById<EditText>(R.id.et_sender_name).text.isEmpty()) {
                    requireView().findViewById(R.id.et_sender_name)
                } else null
            }

        // Only the first failing field bounces and takes focus, so errors appear one at a time.
        return if (firstViewThatIsNullOrMismatched != null) {
            AppUtils.doBounceAnimation(firstViewThatIsNullOrMismatched)
            firstViewThatIsNullOrMismatched.requestFocus()
            false
        } else true
    }
}
