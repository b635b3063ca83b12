/*
 * A form for adding a card or, when isEditing is set, editing one. The form is filled from the
 * ActiveSession draft, and hasChanges compares the fields against the same session values.
 * tryToAddCard validates the form, builds a Card that merges the fields, the session draft and,
 * when editing, the stored card, then saves it through CardUtils. A picture chosen for the change
 * is held in the ToChange fields of the session, which the save prefers over the current ones.
 * Back asks about unsaved edits before leaving.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController

import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.encryptString
import com.zalvomex.moola.ui.common.setRoundedBitmap
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.CardUtils
import com.zalvomex.moola.ui.dialogs.SaveChangesConfirmationDialog
import com.zalvomex.moola.viewmodels.MerchantViewModel
import com.zalvomex.moolaapi.database.Card
import com.zalvomex.moolaapi.database.CardBox
import com.zalvomex.moolaapi.database.MerchantBox
import com.zalvomex.moolaapi.model.MerchantFromCard

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Calendar
import java.util.Locale

import timber.log.Timber

/**
 * Adds a wallet card, or edits the one in the session (argument isEditing): merchant name, card
 * number, PIN, balance, expiry month or "never expires", and the front picture (the merchant's
 * first card design for a new card). The card draft lives in ActiveSession, filled by the scan or
 * search screens or, when editing, from the card shown.
 */
class EditCardFragment : Fragment() {

    /**
     * Read once on first use. It is false when there are no arguments.
     */
    val isEditing: Boolean by lazy { arguments?.getBoolean("isEditing") ?: false }

    // The wallet cards of the merchant shown; the delete flow reads how many remain.
    internal val cardViewModel: MerchantViewModel by lazy {
        // This is the same activity-scoped instance the card screens use.
        ViewModelProvider(requireActivity()).get(MerchantViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the edit mode gets a menu, so the delete action exists only for cards already
        // stored.
        setHasOptionsMenu(isEditing)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The form starts from the session draft. hasChanges must compare with exactly these
        // values and fallbacks, or an untouched form would count as changed.
        view.findViewById<EditText>(R.id.et_card_merchant).setText(ActiveSession.cardName)
        view.findViewById<EditText>(R.id.et_card_number).setText(ActiveSession.displayCard ?: ActiveSession.barcode)
        view.findViewById<EditText>(R.id.et_card_pin).setText(ActiveSession.pincode ?: "")
        view.findViewById<EditText>(R.id.et_card_balance).setText(sessionBalanceText())
        view.findViewById<TextView>(R.id.edMonth).text = ActiveSession.dateExpired ?: ""
        view.findViewById<CheckBox>(R.id.neverExpires).apply {
            // A new card starts unchecked even with no expiry. An edited card without an expiry
            // starts checked.
            isChecked = isEditing && ActiveSession.dateExpired == null
            // Checking the box clears the month; unchecking it does not restore the month.
            setOnCheckedChangeListener { _, checked ->
                if (checked) view.findViewById<TextView>(R.id.edMonth).text = ""
            }
        }
        view.findViewById<TextView>(R.id.edMonth).setOnClickListener { showExpiryPicker() }
        view.findViewById<Button>(R.id.btn_save_card).setOnClickListener { tryToAddCard() }

        // A picture already in the session is shown. Otherwise the default picture stays until the
        // design loader replaces it.
        if (ActiveSession.frontBmp != null) {
            setDesignToImageView(ActiveSession.frontBmp)
        } else {
            setDefaultToImageView()
            // A new card takes the merchant's first card design as its picture.
            MerchantBox.getMerchantCardDesignsFromCustomId(ActiveSession.customMerchantId)?.firstOrNull()?.let { design ->
                CoroutineScope(Dispatchers.IO).launch { FirstCardDesignLoader(design, this@EditCardFragment).load() }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The item's title and action view use the same delete string.
        val delete = menu.add(Menu.NONE, Menu.NONE, Menu.NONE, R.string.delete_card_dialog_positive)
        delete.setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
        // With a custom action view, taps reach this TextView's listener, not
        // onOptionsItemSelected. The padding is in pixels.
        delete.actionView = TextView(requireContext()).apply {
            text = getString(R.string.delete_card_dialog_positive)
            setPadding(24, 0, 24, 0)
            setOnClickListener(DeleteMenuClickListener(this@EditCardFragment))
        }
    }

    private fun showExpiryPicker() {
        val now = Calendar.getInstance()
        // The picker opens on the current month; the day is ignored.
        val picker = DatePickerDialog(requireContext(), { _, year, month, _ ->
            view?.findViewById<TextView>(R.id.edMonth)?.text =
                String.format(Locale.US, "%02d/%04d", month + 1, year)
            // Picking a month undoes never expires.
            view?.findViewById<CheckBox>(R.id.neverExpires)?.isChecked = false
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), 1)
        // The cancel button is replaced with one whose listener is given the picker and this
        // fragment.
        picker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), DatePickerCancelListener(picker, this))
        picker.show()
    }

    /** Keeps the picture now shown as the one a save will store. */
    fun setupFrontImgChangableVariables() {
        // tryToAddCard reads each of these values with the plain session field as its fallback, so
        // the picture shown now is what gets stored.
        ActiveSession.frontBmpToChange = ActiveSession.frontBmp
        ActiveSession.frontImgIdToChange = ActiveSession.frontImgId
        ActiveSession.frontImgTypeToChange = ActiveSession.type
        ActiveSession.frontImgPathToChange = ActiveSession.frontImgPath
        ActiveSession.frontImgUrlToChange = ActiveSession.frontImgUrl
        ActiveSession.imageChanged = true
    }

    fun setDesignToImageView(bitmap: Bitmap?) {
        view?.findViewById<ImageView>(R.id.front_pic)?.setRoundedBitmap(bitmap)
    }

    fun setDefaultToImageView() {
        view?.findViewById<ImageView>(R.id.front_pic)?.setImageResource(R.drawable.default_front)
    }

    /** The session card's balance as the balance field shows it, e.g. 1250 cents as "12.50". */
    private fun sessionBalanceText() = ActiveSession.balanceInCents?.let { String.format(Locale.US, "%.2f", it / 100f) } ?: ""

    /**
     * Reports no changes when the view is gone, so back then leaves without asking.
     */
    private fun hasChanges(): Boolean {
        val view = view ?: return false
        // Any one differing field is enough. The never-expires box counts only through the month
        // text it clears.
        return view.findViewById<EditText>(R.id.et_card_number).text.toString() != (ActiveSession.displayCard ?: ActiveSession.barcode) ||
            view.findViewById<EditText>(R.id.et_card_pin).text.toString() != (ActiveSession.pincode ?: "") ||
            view.findViewById<EditText>(R.id.et_card_merchant).text.toString() != ActiveSession.cardName ||
            view.findViewById<TextView>(R.id.edMonth).text.toString() != (ActiveSession.dateExpired ?: "") ||
            view.findViewById<EditText>(R.id.et_card_balance).text.toString() != sessionBalanceText()
    }

    /**
     * Stores the card from the form and the session draft. A card with no number is not stored:
     * the field is marked instead.
     */
    fun tryToAddCard() {
        // Nothing is saved without a view to read from.
        val view = view ?: return
        val numberField = view.findViewById<EditText>(R.id.et_card_number)
        val number = numberField.text.toString().trim()
        val name = view.findViewById<EditText>(R.id.et_card_merchant).text.toString().trim()
        // The number is checked before the name, so only one field bounces per tap. Only the
        // number field also takes focus.
        if (number.isEmpty()) {
            AppUtils.doBounceAnimation(numberField)
            numberField.requestFocus()
            return
        }
        if (name.isEmpty()) {
            AppUtils.doBounceAnimation(view.findViewById<EditText>(R.id.et_card_merchant))
            return
        }
        val pin = view.findViewById<EditText>(R.id.et_card_pin).text.toString().trim()
        // A blank or non-numeric balance becomes null, which stores no balance. A value such as
        // 12.5 is rounded to 1250 cents.
        val balance = view.findViewById<EditText>(R.id.et_card_balance).text.toString().trim()
            .toFloatOrNull()?.let { Math.round(it * 100) }
        // The expiry is null when never expires is checked or when no month was picked.
        val expiry = if (view.findViewById<CheckBox>(R.id.neverExpires).isChecked) null
            else view.findViewById<TextView>(R.id.edMonth).text.toString().ifEmpty { null }

        // When editing, the stored card supplies the id, creation time, order id and merchant, so
        // these survive the edit.
        val existing = if (isEditing) CardBox.getCardFromId(ActiveSession.cardId) else null
        // A new card takes the current time in milliseconds as its id.
        val card = Card(
            cardId = existing?.cardId ?: System.currentTimeMillis(),
            barcodeNo = (if (number == ActiveSession.displayCard && ActiveSession.barcode.isNotEmpty()) ActiveSession.barcode else number).encryptString,
            displayCardNo = number.encryptString,
            barcodeType = ActiveSession.barcodeFormat,
            pinCode = if (pin.isEmpty()) null else pin.encryptString,
            dateCreated = existing?.dateCreated ?: System.currentTimeMillis(),
            dateExpired = expiry,
            dealId = ActiveSession.dealId,
            orderId = existing?.orderId,
            notes = ActiveSession.notes,
            balanceInCents = balance,
            name = name,
            frontImgId = ActiveSession.frontImgIdToChange ?: ActiveSession.frontImgId,
            frontImgFilename = ActiveSession.frontImgUrlToChange ?: ActiveSession.frontImgUrl,
            frontImgPath = ActiveSession.frontImgPathToChange ?: ActiveSession.frontImgPath,
            backImgId = ActiveSession.backImgId,
            backImgFilename = ActiveSession.backImgUrl,
            backImgPath = ActiveSession.backImgPath,
            merchant = existing?.merchant ?: MerchantFromCard(
                id = ActiveSession.merchantId,
                companyName = name,
                customMerchantId = ActiveSession.customMerchantId ?: MerchantBox.getUniqueMerchantUUID(),
                type = if (ActiveSession.merchantId == null) "Custom" else "Moola",
                defaultBarcodeType = ActiveSession.barcodeFormat
            ),
            frontImgSource = ActiveSession.frontImgTypeToChange ?: ActiveSession.type,
            showNew = !isEditing
        )
        // The session's card id is taken from the card returned by addCard.
        val saved = CardUtils.addCard(card, requireContext())
        Timber.d("card saved ${saved.cardId}")
        ActiveSession.cardId = saved.cardId
        // Runs only after the card above has read the pending picture values.
        ActiveSession.resetToChangeValues()
        // Only edits are logged here.
        if (isEditing) GoogleAnalytics.log(EventType.edit_card)

        // The factory builds the confirmation dialog, which then shows the saved name and the
        // session's front picture.
        CardAddedDialogFactory(this)().apply {
            findViewById<TextView>(R.id.txt_main).text = name
            findViewById<ImageView>(R.id.front_pic).setRoundedBitmap(ActiveSession.frontBmp)
            show()
        }
    }

    /**
     * Called by MainActivity on back: unsaved edits ask first (close, save, or discard and leave).
     */
    fun onBackPressed(): Boolean {
        // With unsaved edits, the dialog decides. Its buttons close the dialog, save through
        // tryToAddCard, or navigate up.
        if (hasChanges()) {
            val dialog = SaveChangesConfirmationDialog(requireContext())
            dialog.findViewById<View>(R.id.iv_close)?.setOnClickListener(CloseDialogClickListener(dialog))
            dialog.findViewById<View>(R.id.btn_save_changes)?.setOnClickListener(TryAddCardClickListener(dialog, this))
            dialog.findViewById<View>(R.id.btn_discard_changes)?.setOnClickListener(NavigateUpClickListener(dialog, this))
            dialog.show()
        } else {
            // The draft is reset before leaving, so the next add starts empty.
            ActiveSession.resetForManualEntry()
            findNavController().navigateUp()
        }
        // The press is always consumed, so MainActivity takes no further back action here.
        return true
    }
}
