/*
 * Shows a filtered list of payment methods in a RecyclerView and keeps one of them selected,
 * copying that choice into ActiveSession.aMoolaPaymentMethod. As an Observer, it passes each new
 * list through onChanged, which filters the list, picks the selected row and redraws. A tap on a
 * row moves the selection and calls setTokenIdtoPrefs. Adapter positions equal list indices plus
 * numberToAdjustSizeOfList.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.zalvomex.moola.databinding.ItemPaymentmethodsBinding
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.CheckoutUtils
import com.zalvomex.moolaapi.model.MoolaPaymentMethod
import com.zalvomex.moolaapi.model.Prefs

import timber.log.Timber

class PaymentMethodsAdapter(private val isPayWithGoogleAvailable: Boolean? = true) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Observer<List<MoolaPaymentMethod>?> {

    private var listOfPaymentMethods = listOf<MoolaPaymentMethod>()
    /**
     * Adapter position of the chosen row, or -1 for none; onChanged resets it, and isSelected may
     * fill it in while rows bind.
     */
    var selectedIndex = -1

    /**
     * Called at the end of every onChanged, with true when nothing is left to show.
     */
    var noCardsFound: (Boolean) -> Unit = {}
    var onClickPaymentMethod: () -> Unit = {}
    private var GOOGLEPAY = 0
    private var OTHERPAYMENT = 1
    /**
     * At 0, adapter position 2 is list item 2; every lookup subtracts this offset.
     */
    private var numberToAdjustSizeOfList = 0

    override fun onChanged(list: List<MoolaPaymentMethod>?) {
        list?.let {
            // Keeps only methods whose card type is among the available types; a method with no
            // card type, or a null list of available types, is dropped.
            listOfPaymentMethods = it.filter { moolaPaymentMethod ->
                moolaPaymentMethod.creditCardType?.let {
                    Timber.d("supportedCreditCard $it")
                    CheckoutUtils.getAvailablePaymentMethodsAndCreditCardTypes()?.contains(it)
                        ?: false
                } ?: kotlin.run { false }
            }
            // Selection order is the session's method, then Prefs' last used method, then the
            // first item. If the session method was filtered out, nothing is selected.
            selectedIndex = -1
            if (ActiveSession.aMoolaPaymentMethod!=null){
                listOfPaymentMethods.firstOrNull() { ActiveSession.aMoolaPaymentMethod?.paymentReference == it.paymentReference }?.let { moolaPaymentMethod ->
                    Timber.d("listOfPaymentMethods.firstOrNull")
                    selectedIndex = listOfPaymentMethods.indexOf(moolaPaymentMethod) +numberToAdjustSizeOfList
                }
            }else {
                var i = listOfPaymentMethods.indexOfFirst {
                    Prefs.lastUsedPaymentMethod?.paymentReference == it.paymentReference
                }
                if (i >= 0) {
                    Timber.d("listOfPaymentMethods.find")
                    selectedIndex = i+numberToAdjustSizeOfList
                    // The remembered method also becomes the session method, so the next update
                    // takes the first branch.
                    ActiveSession.aMoolaPaymentMethod = listOfPaymentMethods[i]
                } else {
                    listOfPaymentMethods.firstOrNull()?.let { moolaPaymentMethod ->
                        Timber.d("listOfPaymentMethods.firstOrNull")
                        selectedIndex = listOfPaymentMethods.indexOf(moolaPaymentMethod) +numberToAdjustSizeOfList
                        ActiveSession.aMoolaPaymentMethod = moolaPaymentMethod
                    }
                }
            }
            notifyDataSetChanged()
        }
        // Reports the list after filtering, so a list whose methods are all filtered
        // out reports no cards found.
        noCardsFound(list == null || listOfPaymentMethods.isEmpty())
    }

    fun getPaymentMethodId(position: Int): Long? {
       // A position outside the list throws.
       return (listOfPaymentMethods[position-numberToAdjustSizeOfList].id)
    }

    override fun getItemViewType(position: Int): Int {

        // Every row has the same view type, so onCreateViewHolder always builds a PaymentMethodVH.
        return OTHERPAYMENT


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemPaymentmethodsBinding.inflate(LayoutInflater.from(parent.context))
        return PaymentMethodVH(binding)
    }

    override fun getItemCount() = listOfPaymentMethods.size + numberToAdjustSizeOfList

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as PaymentMethodVH
            vh.bind(listOfPaymentMethods[position-numberToAdjustSizeOfList])
            vh.setSelected(isSelected(position))
            vh.binding.clickListener = View.OnClickListener {
                // The position is captured at bind time. Tapping the row that is already selected
                // skips the redraw but still stores the choice and fires the callback.
                if (position != selectedIndex){
                    val prevSelectedIndex = selectedIndex
                    selectedIndex = position
                    Timber.d("currentPosition $position prevSelectedIndex $prevSelectedIndex selectedIndex $selectedIndex")
                    notifyItemChanged(prevSelectedIndex)
                    notifyItemChanged(position)
                }
                setTokenIdtoPrefs()
            }
    }

    private fun isSelected(position: Int): Boolean {
        return if (selectedIndex != -1) {
            selectedIndex == position
        } else {
            // With no selection yet, a bound row that matches the session method, or else the last
            // used method, becomes selected as a side effect of binding.
            if (listOfPaymentMethods[position-numberToAdjustSizeOfList].paymentReference == ActiveSession.aMoolaPaymentMethod?.paymentReference) {
                selectedIndex = position
                true
            } else if (listOfPaymentMethods[position-numberToAdjustSizeOfList].paymentReference == Prefs.lastUsedPaymentMethod?.paymentReference) {
                selectedIndex = position
                true
            } else {
                false
            }
        }
    }

    fun setTokenIdtoPrefs() {
        if (selectedIndex > -1) {
            // Logs a change when the selected reference differs from either the last used or the
            // session reference, and only if its card type is non-null.
            if (listOfPaymentMethods[selectedIndex-numberToAdjustSizeOfList].paymentReference != Prefs.lastUsedPaymentMethod?.paymentReference
                ||listOfPaymentMethods[selectedIndex-numberToAdjustSizeOfList].paymentReference !=ActiveSession.aMoolaPaymentMethod?.paymentReference) {
                listOfPaymentMethods[selectedIndex-numberToAdjustSizeOfList].let {
                    it.creditCardType?.let {
                        GoogleAnalytics.logChangePaymentInfo(it)
                    }
                }
            }
            // Only ActiveSession is written here; Prefs is read but not updated.
            ActiveSession.aMoolaPaymentMethod = listOfPaymentMethods[selectedIndex-numberToAdjustSizeOfList]
        }
        // Runs on every tap, even when no row is selected.
        onClickPaymentMethod.invoke()
    }


}
