/*
 * Runs a screen that lists the user's saved payment methods and can switch to an inline
 * add-credit-card form. onViewCreated wires the click listeners, the list, one text watcher per
 * form field, the tooltip and the country spinner, then asks the view model to load payment
 * methods; the view model's LiveData feeds the adapter. As the user types, each watcher validates
 * its field and reformats the text (card number spacing, the MM/yy slash, postal code spacing). A
 * valid value is written into the shared creditCard object and sets the matching ready flag; an
 * invalid value nulls that data and clears the flag. The toolbar action calls checkAndSubmitCard,
 * which checks those flags in a fixed order before building the address and passing the card to
 * the view model. isInAddCardFlow decides whether the toolbar action and the back press act on the
 * form or navigate up.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.realexpayments.remote.RealexRemote
import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.FragmentSelectPaymentMethodBinding
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.common.utils.CheckoutUtils
import com.zalvomex.moola.ui.common.utils.DialogUtils
import com.zalvomex.moola.ui.fragments.adapters.PaymentMethodsAdapter
import com.zalvomex.moola.viewmodels.PaymentsViewModel
import com.zalvomex.moolaapi.model.Address
import com.zalvomex.moolaapi.model.CreditCard
import com.zalvomex.moolaapi.model.CreditCardType
import com.zalvomex.moolaapi.model.MoolaPaymentMethod
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.callApi
import com.zalvomex.moolaapi.net.ApiErrorResponse

import java.util.Locale
import java.util.regex.Pattern

import okhttp3.ResponseBody

import timber.log.Timber

class SelectPaymentMethodFragment : Fragment() {
    /**
     * The view model, the swipe helper and the adapter are each built lazily from a provider that
     * receives this fragment, so each is created once, on first use, and then reused.
     */
    internal val paymentsViewModel: PaymentsViewModel by lazy { PaymentsViewModelProvider(this)() }
    private val itemTouchHelper: ItemTouchHelper by lazy { ItemTouchHelperProvider(this)() }
    internal val paymentMethodAdapter: PaymentMethodsAdapter by lazy { PaymentMethodAdapterProvider(this)() }

    /**
     * Created once, on first read. The delete path below does not use it and builds a new progress
     * dialog on every call.
     */
    val circleProgress: Dialog by lazy { DialogUtils.showProgressCircleDialog(requireContext()) }

    lateinit var binding: FragmentSelectPaymentMethodBinding
    /**
     * False shows the saved-methods list and true shows the add-card form. Only
     * changeUIToAddCreditCard sets it. The toolbar action and onBackPressed read it to choose
     * between acting on the form and navigating up.
     */
    private var isInAddCardFlow = false

    /**
     * Shared by all the field watchers. A field whose input passes validation writes its value
     * here; a field that fails sets its value back to null. So at submit time this object holds
     * only accepted values. clearAllFieldsForAddCardFlow resets it.
     */
    val creditCard: CreditCard by lazy {
        CreditCardProvider()
    }

    /**
     * Each flag becomes true only when its own watcher accepts the field. checkAndSubmitCard stops
     * at the first of these flags that is false. Street number, street name and city have no flag
     * and are checked by length at submit time.
     */
    var isCardNameReady = false
    var isCardNumberReady = false
    var isExpiryReady = false
    var isCVCReady = false
    var isZipReady = false

    /**
     * Set by the card-number watcher on the first change to that field. The CVC watcher checks
     * isInitialized before reading it, because the user can type a CVC before any card number.
     */
    lateinit var brand: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call onCreateOptionsMenu is never invoked, and neither the submit action
        // nor menuItem would exist.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_payment_method, container, false)
        // aDeal is copied into the binding only when the view is created. A later change to
        // ActiveSession.aDeal does not reach the layout unless it is set again.
        binding.aDeal = ActiveSession.aDeal
        return binding.root
    }

    /**
     * Assigned in onCreateOptionsMenu. changeUIToAddCreditCard sets its visibility, so the menu
     * must already be created when the add-card button is tapped, or reading it throws.
     */
    lateinit var menuItem: MenuItem

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.select_payment_menu, menu)
        // Scans the inflated menu for the submit action. The action starts hidden and is shown
        // only while the add-card form is open.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            if (item.itemId == R.id.set_selected_payment) {
                menuItem = item
                item.isVisible = false
                // The listener goes on the item's action view, because taps on a custom action
                // view do not go through onOptionsItemSelected.
                item.actionView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (item.itemId == R.id.set_selected_payment) {
                            // In the form, the action validates and submits the card. In the list,
                            // the action simply navigates up.
                            if (isInAddCardFlow)
                                checkAndSubmitCard()
                            else findNavController().navigateUp()
                        }
                    }
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each setup step looks up views through requireView, so the steps must run here, after
        // the view exists. The load starts last, once the adapter is already observing
        // paymentMethods.
        setupOnClickListeners()
        setupPaymentMethodsRecyclerView()
        setupTextWatcherForAddCCFlow()
        setupToolTip()
        setupSpinnerAdapter()

        paymentsViewModel.loadPaymentMethodsFromProfileApi(requireContext())
    }

    private fun setupSpinnerAdapter() {
        val spinner = requireView().findViewById<Spinner>(R.id.country_spinner)

        // The province spinner's list depends on the country position. Position 0 loads Canadian
        // provinces and position 1 loads US states. Any other position leaves the current province
        // adapter in place.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {}

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                when (position) {
                    // * US states
                    1 -> {
                        // Creating adapter for spinner
                        val dataAdapter = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_item, resources.getStringArray(R.array.US_STATES)
                        )
                        // Drop down layout style
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                        // attaching data adapter to spinner
                        requireView().findViewById<Spinner>(R.id.province_list_spinner).adapter = dataAdapter
                    }
                    // * Canadian provinces
                    0 -> {
                        // Creating adapter for spinner
                        val dataAdapter = ArrayAdapter(
                                requireContext(),
                                android.R.layout.simple_spinner_item, resources.getStringArray(R.array.CA_PROVINCES)
                        )
                        // Drop down layout style
                        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                        // attaching data adapter to spinner
                        requireView().findViewById<Spinner>(R.id.province_list_spinner).adapter = dataAdapter
                    }
                }
                // The postal/ZIP field is cleared on every country change. Its allowed length and
                // format depend on the selected country: the ZIP watcher compares the selected
                // item's text with "CA". That text and the position mapping above must agree with
                // the order of the country array.
                requireView().findViewById<EditText>(R.id.et_cc_zip).text.clear()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels the pending tooltip hide posted by the tooltip button, so the animation does not
        // fire while the fragment is paused.
        requireView().findViewById<RelativeLayout>(R.id.tooltip_cc).removeCallbacks(runnable)
    }

    private fun setupToolTip() {
        // The tooltip text is the formatted string with the list of accepted cards from
        // CheckoutUtils filled in.
        requireView().findViewById<TextView>(R.id.tooltip_cc_text).text =
                getString(R.string.cc_tooltip_text, CheckoutUtils.getAvailableCreditCardText())
    }

    /*
         * Related to deleting CC's
         */

    internal fun deletePaymentMethodFromID(position: Int) {
        // Does nothing when the adapter has no id for the position. On success the list is
        // reloaded from the API, so the adapter receives a fresh list instead of removing the row
        // locally. Exceptions and error codes are only logged, so a failed delete leaves the list
        // as it was. All dialog arguments are created each time this runs.
        paymentMethodAdapter.getPaymentMethodId(position)?.let { paymentMethodId ->
            callApi(
                    onSuccess = { _: ResponseBody? ->
                        Timber.d("Deleted payment method $paymentMethodId")
                        paymentsViewModel.loadPaymentMethodsFromProfileApi(requireContext())
                    },
                    onException = { exception: Exception ->
                        Timber.e(exception)
                    },
                    onError = { code: Int, errorResponse: ApiErrorResponse? ->
                        Timber.d("Delete failed with code $code: $errorResponse")
                    },
                    onFinish = {},
                    showProgressBar = true,
                    isInternetConnected = AppUtils.isNetworkConnected(requireContext()),
                    dialogProgressCircle = DialogUtils.showProgressCircleDialog(requireContext()),
                    dialogServiceUnavailable = DialogUtils.showServiceUnavailableDialog(requireContext()),
                    dialogApiUnauthenticated = DialogUtils.showApiUnauthenticatedDialog(requireContext(), requireContext().applicationContext),
                    dialogConnectivity = DialogUtils.showConnectivityDialog(requireContext())
            ) { deletePaymentMethodsAsync(accessToken = Prefs.accessToken, id = paymentMethodId) }
        }
    }

    /**
     * Plays the shrink-and-slide animation on the tooltip. The tooltip button posts it with a 3000
     * ms delay, and both that button and onPause remove it.
     */
    val runnable = Runnable {
        requireView().findViewById<RelativeLayout>(R.id.tooltip_cc).startAnimation(tooltipAway(requireView().findViewById<RelativeLayout>(R.id.tooltip_cc)))
    }

    private fun setupPaymentMethodsRecyclerView() {
        with(requireView().findViewById<RecyclerView>(R.id.rc_payment_methods)) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = paymentMethodAdapter
            // Nested scrolling is turned off, so the list scrolls with its parent instead of by
            // itself.
            isNestedScrollingEnabled = false
            // The adapter is itself the Observer, so each new paymentMethods value goes straight
            // into it for as long as the view lifecycle is active.
            paymentsViewModel.paymentMethods.observe(viewLifecycleOwner, paymentMethodAdapter)
            itemTouchHelper.attachToRecyclerView(this)
        }
        // Hide the top divider unless Google Pay is available
        if (arguments?.getBoolean("isPayWithGoogleAvailable") != true)
            // The divider stays only when the argument is explicitly true. A missing bundle or a
            // missing key hides it, the same as false.
            requireView().findViewById<View>(R.id.top_divider_for_payment_methods).visibility = View.GONE
    }

    private fun setupTextWatcherForAddCCFlow() {
        // * setup Name on Credit Card EditText TextWatcher
        requireView().findViewById<EditText>(R.id.et_cc_name).addTextChangedListener(object : TextWatcher {
            // The name counts as ready at three or more characters. Shorter text, empty included,
            // shows the error. For example, "Al" shows the error and "Ali" clears it.
            override fun afterTextChanged(p0: Editable?) {
                p0?.apply {
                    if (p0.length > 2) {
                        isCardNameReady = true
                        changeErrorViews(false, requireView().findViewById<EditText>(R.id.et_cc_name), requireView().findViewById<LinearLayout>(R.id.cc_name_error_message))
                    } else {
                        isCardNameReady = false
                        changeErrorViews(true, requireView().findViewById<EditText>(R.id.et_cc_name), requireView().findViewById<LinearLayout>(R.id.cc_name_error_message))
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        // * setup CC Number EditText TextWatcher
        with(requireView().findViewById<EditText>(R.id.et_cc_number)) {
            this.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, keyCode: Int, event: KeyEvent?): Boolean {
                    Timber.d("keyCode = Enter")
                    // Either a hardware Enter or any of the listed IME actions moves focus to the
                    // expiry field. Returning true consumes every editor action, even ones that do
                    // not move focus.
                    if (KeyEvent.KEYCODE_ENTER == event?.keyCode || listOf(
                                    EditorInfo.IME_ACTION_NEXT,
                                    EditorInfo.IME_ACTION_NONE,
                                    EditorInfo.IME_ACTION_SEND,
                                    EditorInfo.IME_ACTION_DONE).contains(keyCode))
                        requireView().findViewById<EditText>(R.id.et_cc_expiry).requestFocus()
                    return true
                }
            })
            this.addTextChangedListener(object : TextWatcher {
                // Holds the last formatted text this watcher wrote back. The replace at the end of
                // afterTextChanged fires this watcher again; on that pass the text equals current,
                // so the watcher stops instead of looping.
                private var current = ""

                override fun afterTextChanged(p0: Editable?) {
                    // Both lengths are computed from the raw field text, spaces included, before
                    // the digits are cleaned.
                    val cardLength = CheckoutUtils.getPossibleCardLength(p0.toString())
                    val cardSpaceLength = CheckoutUtils.getPossibleCardSpaceLength(p0.toString())

                    if (p0.toString() != current) {
                        // Only digits are kept, so spaces from earlier formatting and any pasted
                        // separators are ignored when the brand is detected and the number
                        // validated.
                        val clean = p0.toString().replace("[^\\d]".toRegex(), "")
                        // * Determine the card brand from the digits typed so far
                        brand = CheckoutUtils.getPossibleCardType(clean)
                        Timber.d("getPossibleCardType $brand")
                        // * Set CVC text field's maxlength according to brand we set above
                        requireView().findViewById<EditText>(R.id.et_cc_cvc).apply {
                            // The CVC field's maximum length is reset on every number change, so a
                            // change of brand immediately changes how many CVC characters can be
                            // typed.
                            filters = arrayOf(InputFilter.LengthFilter(CheckoutUtils.getCVCLength(brand)))
                        }
                        // * Change CVC hint text according to Brand
                        changeCVCHintTextAccordingToBrand(brand)
                        // When the cleaned digits exceed the brand's length, current is not
                        // updated. The replace below then writes back the previous formatted text,
                        // which undoes the extra digit. For example, with a 16-digit limit, typing
                        // a 17th digit restores the 16-digit value.
                        if (clean.length <= cardLength) { // changing validation accordingly with current creditCard Type
                            current = addSpacingToCardNumber(clean, cardSpaceLength)
                            // Any input filters are removed from the editable before the whole
                            // text is replaced, so no length filter can cut the formatted text
                            // with its added spaces.
                            p0?.filters = arrayOf<InputFilter>() // clear any filters before replacing the text
                            validateCardNumberAccordingToGivenCardLength(clean, cardLength, brand)
                        }
                        p0?.replace(0, p0.length, current, 0, current.length)
                    }
                }

                private fun changeCVCHintTextAccordingToBrand(brand: String) {
                    requireView().findViewById<EditText>(R.id.et_cc_cvc).hint =
                            when (brand) {
                                CreditCardType.AMEX.name -> {
                                    "****"
                                }
                                else -> {
                                    "***"
                                }
                            }
                }

                // Validation runs only when the digit count exactly equals the brand length. A
                // valid number is stored with its brand and focus jumps to expiry. An invalid
                // full-length number shows the error on the number layout. Any shorter input
                // clears the stored number and hides the error, so no error shows while the user
                // is still typing.
                private fun validateCardNumberAccordingToGivenCardLength(userInput: String, cardLength: Int, brand: String) {
                    if (userInput.length == cardLength) {
                        if (RealexRemote.validateCardNumber(userInput)) {
                            isCardNumberReady = true
                            creditCard.cardNumber = userInput
                            creditCard.creditCardType = brand
                            requireView().findViewById<EditText>(R.id.et_cc_expiry).requestFocus()
                        } else {
                            isCardNumberReady = false
                            creditCard.cardNumber = null
                            creditCard.creditCardType = null
                            changeErrorViews(true, requireView().findViewById<LinearLayout>(R.id.cc_card_number_layout), requireView().findViewById<LinearLayout>(R.id.cc_card_number_error_msg))
                        }
                    } else {
                        isCardNumberReady = false
                        creditCard.cardNumber = null
                        creditCard.creditCardType = null
                        changeErrorViews(false, requireView().findViewById<LinearLayout>(R.id.cc_card_number_layout), requireView().findViewById<LinearLayout>(R.id.cc_card_number_error_msg))
                    }
                }

                // For AMEX, the first condition holds only at index 4 and the second only at index
                // 10. That groups 15 digits as 4-6-5, for example "123456789012345" becomes "1234
                // 567890 12345". Other brands get a space every cardSpaceLength digits; with 4,
                // "1234567890123456" becomes "1234 5678 9012 3456".
                private fun addSpacingToCardNumber(clean: String, cardSpaceLength: Int): String {
                    val builder = StringBuilder()
                    if (brand == CreditCardType.AMEX.name) {
                        for (i in clean.indices) {
                            if (i in 0..5 && i % 4 == 0 && i > 0) // amex splits into 4444 666666 55555
                                builder.append(" ")
                            else if (i in 6..11 && i % 10 == 0 && i > 0)
                                builder.append(" ")
                            builder.append(clean[i])
                        }
                    } else {
                        for (i in clean.indices) {
                            if (i % cardSpaceLength == 0 && i > 0)
                                builder.append(" ")
                            builder.append(clean[i])
                        }
                    }
                    return builder.toString()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            })
        }

        // * setup Expiry-Date EditText TextWatcher
        with(requireView().findViewById<EditText>(R.id.et_cc_expiry)) {
            onFocusChangeListener = FocusScrollListener(this@SelectPaymentMethodFragment)
            this.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    /*
                    expiry date format
                    MM/yy
                    */
                    p0?.apply {
                        // Only the slash is removed to get the raw digits. They are computed
                        // before this pass edits the text, and each edit below fires the watcher
                        // again with the new text.
                        val userInputExpiryDate = p0.toString().replace("/".toRegex(), "")
                        // * for responding to DELETION events,
                        if (p0.isNotEmpty() && p0.length % 3 == 0 && '/' == p0[p0.length - 1]) // drop a trailing '/'
                            p0?.run { ((delete(p0.length - 1, p0.length))) }

                        // * for adding '/' to expiry date
                        if (p0.isNotEmpty() && p0.length % 3 == 0 && Character.isDigit(p0[p0.length - 1]) && (TextUtils.split(p0.toString(), "/").size <= 2))
                            p0.run { insert(p0.length - 1, "/") }

                        // * expiry date Regex validation
                        if (userInputExpiryDate.isNotEmpty() && userInputExpiryDate.length == 4) {
                            Timber.d("userInputExpiryDate $userInputExpiryDate")
                            if (RealexRemote.validateExpiryDateFormat(userInputExpiryDate) && RealexRemote.validateExpiryDateNotInPast(userInputExpiryDate)) {
                                isExpiryReady = true
                                creditCard.cardExpMonth = userInputExpiryDate.substring(0, 2).toInt()
                                // The two-digit year is prefixed with "20", so "12/34" stores
                                // month 12 and year 2034. Focus then moves on to the CVC field.
                                creditCard.cardExpYear = ("20" + userInputExpiryDate.substring(2, 4)).toInt()
                                requireView().findViewById<EditText>(R.id.et_cc_cvc).requestFocus()
                            } else {
                                isExpiryReady = false
                                creditCard.cardExpMonth = null
                                creditCard.cardExpYear = null
                                changeErrorViews(true, requireView().findViewById<EditText>(R.id.et_cc_expiry), requireView().findViewById<LinearLayout>(R.id.cc_expiry_error_message))
                            }
                        } else {
                            isExpiryReady = false
                            creditCard.cardExpMonth = null
                            creditCard.cardExpYear = null
                            changeErrorViews(false, requireView().findViewById<EditText>(R.id.et_cc_expiry), requireView().findViewById<LinearLayout>(R.id.cc_expiry_error_message))
                        }
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            })
        }

        // * setup CVC EditText TextWatcher
        requireView().findViewById<EditText>(R.id.et_cc_cvc).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                /*
                CVC validation
                CVC / CVV
                */
                p0?.apply {
                    // At least three characters are needed, and a brand must already be set. If
                    // the card number was never touched, the CVC stays not ready and no error is
                    // shown. AMEX uses the separate AMEX check; every other brand uses the general
                    // CVN check.
                    if (p0.length > 2 && this@SelectPaymentMethodFragment::brand.isInitialized) { //within the correct Cvc range
                        if (brand == CreditCardType.AMEX.name)
                            if (RealexRemote.validateAmexCvn(p0.toString())) {
                                isCVCReady = true
                                creditCard.cardCvn = p0.toString()
                                changeErrorViews(false, requireView().findViewById<EditText>(R.id.et_cc_cvc), requireView().findViewById<LinearLayout>(R.id.cc_cvc_error_message))
                            } else {
                                isCVCReady = false
                                creditCard.cardCvn = null
                                changeErrorViews(true, requireView().findViewById<EditText>(R.id.et_cc_cvc), requireView().findViewById<LinearLayout>(R.id.cc_cvc_error_message))
                            }
                        else if (RealexRemote.validateCvn(p0.toString())) {
                            isCVCReady = true
                            creditCard.cardCvn = p0.toString()
                            changeErrorViews(false, requireView().findViewById<EditText>(R.id.et_cc_cvc), requireView().findViewById<LinearLayout>(R.id.cc_cvc_error_message))
                        } else {
                            isCVCReady = false
                            creditCard.cardCvn = null
                            changeErrorViews(true, requireView().findViewById<EditText>(R.id.et_cc_cvc), requireView().findViewById<LinearLayout>(R.id.cc_cvc_error_message))
                        }
                    } else {
                        // Short input clears the stored CVC and hides the error, so no error shows
                        // while the user is still typing.
                        isCVCReady = false
                        creditCard.cardCvn = null
                        changeErrorViews(false, requireView().findViewById<EditText>(R.id.et_cc_cvc), requireView().findViewById<LinearLayout>(R.id.cc_cvc_error_message))
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        // * setup ZIP EditText TextWatcher
        with(requireView().findViewById<EditText>(R.id.et_cc_zip)) {
            onFocusChangeListener = FocusScrollDelayedListener(this, this@SelectPaymentMethodFragment)
            addTextChangedListener(object : TextWatcher {
                var current = ""
                override fun afterTextChanged(editable: Editable?) {
                    editable?.apply {
                        if (editable.isNotEmpty()) {
                            // "CA" allows six characters, not counting the space; every other
                            // country text allows five.
                            val maxLength = when (requireView().findViewById<Spinner>(R.id.country_spinner).selectedItem.toString()) {
                                "CA" -> {
                                    6
                                }
                                else -> {
                                    // for US
                                    5
                                }
                            }

                            // The same write-back guard as the card number. current holds the last
                            // formatted value, and clean input longer than maxLength leaves
                            // current unchanged, so the extra character is undone by the replace
                            // below.
                            if (editable.toString() != current) {
                                val clean = editable.toString().replace("\\s".toRegex(), "")
                                if (clean.length <= maxLength) {
                                    // Any in-range edit first drops readiness and hides the error.
                                    // Only an exact-length value that passes validation turns the
                                    // flag back on.
                                    isZipReady = false
                                    changeErrorViews(false, requireView().findViewById<EditText>(R.id.et_cc_zip), requireView().findViewById<LinearLayout>(R.id.cc_postal_or_zip_error_message))
                                    when (maxLength) {
                                        6 -> {
                                            // A Canadian code gets a space before its fourth
                                            // character, so "K1A0B1" is shown as "K1A 0B1". A US
                                            // ZIP is kept as typed.
                                            current = addSpacingToPostalCode(clean)
                                        }
                                        5 -> {
                                            current = clean
                                        }
                                    }
                                    if (clean.length == maxLength)
                                        if (validateZipCodeOrPostalCode(clean, maxLength)) {
                                            Timber.d("Good $clean")
                                            isZipReady = true
                                            changeErrorViews(false, requireView().findViewById<EditText>(R.id.et_cc_zip), requireView().findViewById<LinearLayout>(R.id.cc_postal_or_zip_error_message))
                                        } else {
                                            Timber.d("Bad $clean")
                                            isZipReady = false
                                            changeErrorViews(true, requireView().findViewById<EditText>(R.id.et_cc_zip), requireView().findViewById<LinearLayout>(R.id.cc_postal_or_zip_error_message))
                                        }
                                }
                                // The text written back is uppercased, so lowercase letters typed
                                // by the user are stored and shown in capitals.
                                editable.replace(0, editable.length, current.toUpperCase(Locale.getDefault()), 0, current.length)
                            }
                        }
                    }
                }

                // Validates the space-free value. Five characters must match the US ZIP pattern.
                // Six must match a letter-digit-letter, digit-letter-digit Canadian shape with
                // limited letter sets, where the optional space matches nothing because spaces
                // were already removed.
                private fun validateZipCodeOrPostalCode(clean: String, maxLength: Int) =
                        when (maxLength) {
                            5 -> // US zip code
                                Pattern.matches("\\d{5}([ \\-]\\d{4})?", clean)
                            6 -> // Canadian postal code
                                Pattern.matches("[ABCEGHJKLMNPRSTVXY]\\d[ABCEGHJ-NPRSTV-Z][ ]?\\d[ABCEGHJ-NPRSTV-Z]\\d", clean)
                            else -> {
                                false
                            }
                        }

                // Builds the display form of a Canadian postal code by inserting one space before
                // index 3.
                private fun addSpacingToPostalCode(clean: String): String {
                    val builder = StringBuilder()
                    for (i in clean.indices) {
                        if (i == 3)
                            builder.append(" ")
                        builder.append(clean[i])
                    }
                    return builder.toString()
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            })
        }

        // * setup Street Number EditText TextWatcher
        requireView().findViewById<EditText>(R.id.et_cc_street_number).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                p0?.apply {
                    // Street number, street name and city only switch their error styling. While
                    // typing, two or fewer characters show the error. checkAndSubmitCard checks
                    // these fields separately by length.
                    if (p0.length > 2) {
                        changeErrorViews(false, requireView().findViewById<EditText>(R.id.et_cc_street_number), requireView().findViewById<LinearLayout>(R.id.cc_street_number_error_message))
                    } else {
                        changeErrorViews(true, requireView().findViewById<EditText>(R.id.et_cc_street_number), requireView().findViewById<LinearLayout>(R.id.cc_street_number_error_message))
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        // * setup Street Name EditText TextWatcher
        requireView().findViewById<EditText>(R.id.et_cc_street_name).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                p0?.apply {
                    if (p0.length > 2) {
                        changeErrorViews(false, requireView().findViewById<EditText>(R.id.et_cc_street_name), requireView().findViewById<LinearLayout>(R.id.cc_street_name_error_message))
                    } else {
                        changeErrorViews(true, requireView().findViewById<EditText>(R.id.et_cc_street_name), requireView().findViewById<LinearLayout>(R.id.cc_street_name_error_message))
                    }
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        // * setup City EditText TextWatcher
        with(requireView().findViewById<EditText>(R.id.et_cc_city)) {
            this.onFocusChangeListener = FocusScrollDelayedListener(this, this@SelectPaymentMethodFragment)
            this.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(p0: Editable?) {
                    p0?.apply {
                        if (p0.length > 2) {
                            changeErrorViews(false, requireView().findViewById<EditText>(R.id.et_cc_city), requireView().findViewById<LinearLayout>(R.id.cc_city_error_message))
                        } else {
                            changeErrorViews(true, requireView().findViewById<EditText>(R.id.et_cc_city), requireView().findViewById<LinearLayout>(R.id.cc_city_error_message))
                        }
                    }
                }

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            })
        }
    }


    /**
     * Swaps the field's background between the error and normal rounded drawables. The message is
     * hidden with INVISIBLE rather than GONE, so it keeps its space and the fields below do not
     * shift when it toggles.
     */
    private fun changeErrorViews(isError: Boolean, et_source: View, error_view: LinearLayout) {
        val isErrorRes = if (isError) R.drawable.rounded_white_rect_10_add_card_error else R.drawable.rounded_white_rect_10_add_card
        val isErrorVisibility = if (isError) View.VISIBLE else View.INVISIBLE
        et_source.setBackgroundResource(isErrorRes)
        error_view.visibility = isErrorVisibility
    }

    private fun setupOnClickListeners() {
        requireView().findViewById<LinearLayout>(R.id.btn_add_new_credit_card).setOnClickListener {
            changeUIToAddCreditCard(true)
        }

        requireView().findViewById<ImageView>(R.id.btn_tooltip).setOnClickListener {
            // The pending hide is removed before the new one is posted, so repeated taps restart
            // the 3000 ms timer instead of stacking several hides.
            requireView().findViewById<RelativeLayout>(R.id.tooltip_cc).removeCallbacks(runnable)
            requireView().findViewById<RelativeLayout>(R.id.tooltip_cc).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.tooltip_cc).postDelayed(runnable, 3000)
        }
    }

    private fun tooltipAway(tooltip: View): AnimationSet {
        // AnimationSet(true) makes the child animations share the set's interpolator. The set's
        // 106 ms duration applies to both children.
        val animationSet = AnimationSet(true)
        animationSet.duration = 106
        animationSet.repeatCount = 0

        // This constructor scales from full size to zero around the pivot point (0,0). Together
        // with the translation below, the tooltip shrinks while moving 500 px right and 100 px
        // down.
        val scaleAnimation = ScaleAnimation(
                1f, 0f,
                1f, 0f
        )
        animationSet.addAnimation(scaleAnimation)

        val translateAnimation = TranslateAnimation(0f, 500f, 0f, 100f)
        animationSet.addAnimation(translateAnimation)

        animationSet.setAnimationListener(TooltipAwayAnimationListener(tooltip))

        return animationSet
    }

    /**
     * Fields are checked in this order: name, expiry, CVC, card number, street number, city, ZIP.
     * The first failing field gets the error styling, a bounce and focus, and the method returns
     * at once, so each tap flags one field. Street number and city need at least two characters;
     * the other checked fields need their ready flag.
     */
    private fun checkAndSubmitCard() {
        with(requireView().findViewById<EditText>(R.id.et_cc_name)) {
            if (text.isEmpty() || !isCardNameReady) {
                changeErrorViews(true, this, requireView().findViewById<LinearLayout>(R.id.cc_name_error_message))
                AppUtils.doBounceAnimation(this)
                this.requestFocus()
                return
            }
        }
        with(requireView().findViewById<EditText>(R.id.et_cc_expiry)) {
            if (text.isEmpty() || !isExpiryReady) {
                changeErrorViews(true, this, requireView().findViewById<LinearLayout>(R.id.cc_expiry_error_message))
                AppUtils.doBounceAnimation(this)
                this.requestFocus()
                return
            }
        }
        with(requireView().findViewById<EditText>(R.id.et_cc_cvc)) {
            if (text.isEmpty() || !isCVCReady) {
                changeErrorViews(true, this, requireView().findViewById<LinearLayout>(R.id.cc_cvc_error_message))
                AppUtils.doBounceAnimation(this)
                this.requestFocus()
                return
            }
        }
        with(requireView().findViewById<EditText>(R.id.et_cc_number)) {
            if (text.isEmpty() || !isCardNumberReady) {
                changeErrorViews(true, requireView().findViewById<LinearLayout>(R.id.cc_card_number_layout), requireView().findViewById<LinearLayout>(R.id.cc_card_number_error_msg))
                AppUtils.doBounceAnimation(this)
                this.requestFocus()
                return
            }
        }
        with(requireView().findViewById<EditText>(R.id.et_cc_street_number)) {
            if (text.isEmpty() || this.text.toString().length < 2) {
                changeErrorViews(true, requireView().findViewById<EditText>(R.id.et_cc_street_number), requireView().findViewById<LinearLayout>(R.id.cc_street_number_error_message))
                AppUtils.doBounceAnimation(this)
                this.requestFocus()
                return
            }
        }
        with(requireView().findViewById<EditText>(R.id.et_cc_city)) {
            if (text.isEmpty() || this.text.toString().length < 2) {
                changeErrorViews(true, requireView().findViewById<EditText>(R.id.et_cc_city), requireView().findViewById<LinearLayout>(R.id.cc_city_error_message))
                AppUtils.doBounceAnimation(this)
                this.requestFocus()
                return
            }
        }
        with(requireView().findViewById<EditText>(R.id.et_cc_zip)) {
            if (text.isEmpty() || !isZipReady) {
                changeErrorViews(true, requireView().findViewById<EditText>(R.id.et_cc_zip), requireView().findViewById<LinearLayout>(R.id.cc_postal_or_zip_error_message))
                AppUtils.doBounceAnimation(this)
                this.requestFocus()
                return
            }
        }

        // Only reached once every check above passes, so creditCard already holds the validated
        // number, expiry and CVC.
        creditCard.cardHolderName = requireView().findViewById<EditText>(R.id.et_cc_name).text.toString()
        // coerceAtMost caps each substring end at 19. A 25-character street name becomes its first
        // 19 characters, and a shorter value is kept whole.
        creditCard.address = // * street number and street name are cut to at most 19 characters
                Address(
                        requireView().findViewById<EditText>(R.id.et_cc_street_number).text.toString().substring(0, requireView().findViewById<EditText>(R.id.et_cc_street_number).text.length.coerceAtMost(19)),
                        requireView().findViewById<EditText>(R.id.et_cc_street_name).text.toString().substring(0, requireView().findViewById<EditText>(R.id.et_cc_street_name).text.length.coerceAtMost(19)),
                        requireView().findViewById<EditText>(R.id.et_cc_city).text.toString(),
                        requireView().findViewById<Spinner>(R.id.province_list_spinner).selectedItem.toString(),
                        requireView().findViewById<Spinner>(R.id.country_spinner).selectedItem.toString(),
                        requireView().findViewById<EditText>(R.id.et_cc_zip).text.toString().replace("\\s".toRegex(), "")
                )

        // The assembled card goes to the view model, which sends it to the API. This method does
        // nothing further.
        paymentsViewModel.addCCToAPI(creditCard, requireContext())
    }

    internal fun addMoolaPaymentMethodToActiveSessionThenNavigateBackToCheckout(aMoolaPaymentMethod: MoolaPaymentMethod) {
        // Stores the chosen method in the shared ActiveSession before leaving. The CVC field is
        // used only as the view for hiding the keyboard and for navigating up.
        ActiveSession.aMoolaPaymentMethod = aMoolaPaymentMethod
        AppUtils.showKeyboard(requireContext(), requireView().findViewById<EditText>(R.id.et_cc_cvc), false) // hide the keyboard
        AppUtils.navigateUp(requireContext(), requireView().findViewById<EditText>(R.id.et_cc_cvc), findNavController())
    }

    /**
     * Clearing the text fires each watcher. The number, expiry and CVC watchers respond to empty
     * text by dropping their ready flags and hiding their errors. The name, street and city
     * watchers show an error on empty text, so that error is hidden again right after each clear.
     */
    private fun clearAllFieldsForAddCardFlow() {
        // * Clear CC Object Values
        creditCard.reset()

        // * CC Name
        with(requireView().findViewById<EditText>(R.id.et_cc_name)) {
            text.clear()
            changeErrorViews(false, this, requireView().findViewById(R.id.cc_name_error_message))
        }

        // * Card Number
        with(requireView().findViewById<EditText>(R.id.et_cc_number)) {
            text.clear()
        }

        // * Expiry Date
        with(requireView().findViewById<EditText>(R.id.et_cc_expiry)) {
            text.clear()
        }

        // * CVC
        with(requireView().findViewById<EditText>(R.id.et_cc_cvc)) {
            text.clear()
        }

        // * ZIP (Country Segment)
        with(requireView().findViewById<EditText>(R.id.et_cc_zip)) {
            text.clear()
        }

        // * Street Name
        with(requireView().findViewById<EditText>(R.id.et_cc_street_name)) {
            text.clear()
            changeErrorViews(false, this, requireView().findViewById(R.id.cc_street_name_error_message))
        }

        // * Street Number
        with(requireView().findViewById<EditText>(R.id.et_cc_street_number)) {
            text.clear()
            changeErrorViews(false, this, requireView().findViewById(R.id.cc_street_number_error_message))
        }

        // * City
        with(requireView().findViewById<EditText>(R.id.et_cc_city)) {
            text.clear()
            changeErrorViews(false, this, requireView().findViewById(R.id.cc_city_error_message))
        }
    }

    private fun changeUIToAddCreditCard(shouldChange: Boolean) {
        // Fields are cleared both when the form opens and when it closes, so a new add-card
        // session never starts with values from an earlier one.
        clearAllFieldsForAddCardFlow()
        isInAddCardFlow = shouldChange
        val stateOfPaymentMethodsLayout = if (shouldChange) View.GONE else View.VISIBLE
        val stateOfAddCreditCardLayout = if (shouldChange) View.VISIBLE else View.GONE

        requireView().findViewById<LinearLayout>(R.id.payment_methods_layout).visibility = stateOfPaymentMethodsLayout
        requireView().findViewById<FrameLayout>(R.id.add_credit_card_layout).visibility = stateOfAddCreditCardLayout
        // The submit action is visible only while the form is shown.
        menuItem.isVisible = isInAddCardFlow
    }

    private fun validateVISACardNumber(userInput: String) {
        // VISA VALIDATION - VISA can have stored card lengths of 13,16,19
        if (userInput.length != 13 && userInput.length != 16 && userInput.length != 19) {
            isCardNumberReady = false
            creditCard.cardNumber = null
            creditCard.creditCardType = null
            changeErrorViews(false, requireView().findViewById<EditText>(R.id.et_cc_number), requireView().findViewById<LinearLayout>(R.id.cc_card_number_error_msg))
        } else if (RealexRemote.validateCardNumber(userInput)) {
            isCardNumberReady = true
            creditCard.cardNumber = userInput
            creditCard.creditCardType = brand
        } else {
            isCardNumberReady = false
            creditCard.cardNumber = null
            creditCard.creditCardType = null
            changeErrorViews(true, requireView().findViewById<EditText>(R.id.et_cc_number), requireView().findViewById<LinearLayout>(R.id.cc_card_number_error_msg))
        }
    }

    fun onBackPressed(): Boolean {
        // In the form, back hides the keyboard and returns to the list, which also clears the
        // form. Otherwise it navigates up. The method returns false in both branches.
        if (isInAddCardFlow) {
            AppUtils.showKeyboard(requireContext(), requireView().findViewById<EditText>(R.id.et_cc_cvc), false)
            changeUIToAddCreditCard(false)
        } else findNavController().navigateUp()

        return false
    }
}
