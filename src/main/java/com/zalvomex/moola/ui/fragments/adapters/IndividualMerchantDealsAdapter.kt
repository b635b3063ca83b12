/*
 * Turns one merchant's deals into RecyclerView rows. It observes a list of deals and keeps only
 * two values from it: the percentage or fixed bonus deals, and a flag for whether any other kind
 * exists. Every row count and position is derived from those two values. The rows run header at 0,
 * bonus cards from 1, an optional section row, then the other-deals row and fine print as the last
 * two. The header count, the section and the fine print read the merchant's other deals from the
 * fragment's DealsViewModel when they bind, so they show whatever that list holds at that moment.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.ItemMerchantDealsBinding
import com.zalvomex.moola.databinding.ItemMerchantDealsHeaderBinding
import com.zalvomex.moola.databinding.ItemMerchantFacevalueViewBinding
import com.zalvomex.moola.viewmodels.DealsViewModel
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.model.LandingDealsCardViewData

/**
 * The rows of one merchant's deals page, top to bottom: a header with the number of deals, one
 * card per percentage or fixed bonus deal (two to a row), one section for the no-bonus and custom
 * amount deals when the merchant has any, the "other deals in this category" card, and the fine
 * print row.
 *
 * It observes the merchant's deals: the list holds the bonus deals plus, at most, one no-bonus or
 * custom deal that stands for the whole section, whose deals the section reads from
 * DealsViewModel.variableAmountMerchantDeals itself.
 */
class IndividualMerchantDealsAdapter(private val fragment: Fragment) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Observer<List<Deal?>?> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder;
     * onBindViewHolder dispatches on the holder's class instead, so a new row kind needs both.
     */
    private val TYPE_HEADER = 0
    private val TYPE_DEAL = 1
    private val TYPE_CUSTOM_OR_VARIABLE_DEALS = 2
    private val TYPE_OTHER_DEALS = 3
    private val TYPE_FINE_PRINT = 4

    private var bonusDeals: List<Deal> = listOf()
    private var hasCustomOrVariableDeals = false

    /**
     * Deals of other merchants in a category of this merchant; null until the fragment finds one.
     */
    var otherDealsInCategoryData: LandingDealsCardViewData? = null

    //Custom LISTENERS, set through the functions below
    private var emptyDealsListener: () -> Unit = EmptyDealsCallback
    private var merchantDealsLoadedListener: () -> Unit = MerchantDealsLoadedCallback
    private var dealClickedListener: (Deal) -> Unit = DealClickedCallback
    private var customDealClickedListener: (Deal) -> Unit = CustomDealClickedCallback
    private var goToMerchantDealsPageListener: (Long, Deal, String?) -> Unit = MerchantDealsPageCallback
    private var goToFinePrintPageListener: (String) -> Unit = FinePrintPageCallback

    /**
     * The same instance the fragment uses, so the section reads the deals loaded for this merchant.
     */
    private val dealsViewModel by lazy {
        (ViewModelProvider(fragment))[DealsViewModel::class.java]
    }

    /**
     * Runs on every null or empty emission, so it may be called more than once.
     */
    fun setOnEmptyDeals(listener: () -> Unit) {
        emptyDealsListener = listener
    }

    /**
     * Runs after notifyDataSetChanged, so the adapter already reports the new row count when it
     * fires.
     */
    fun setOnMerchantDealsLoaded(listener: () -> Unit) {
        merchantDealsLoadedListener = listener
    }

    fun setOnDealClicked(listener: (Deal) -> Unit) {
        dealClickedListener = listener
    }

    fun setOnCustomDealClicked(listener: (Deal) -> Unit) {
        customDealClickedListener = listener
    }

    fun setOnGoToMerchantDealsPage(listener: (Long, Deal, String?) -> Unit) {
        goToMerchantDealsPageListener = listener
    }

    fun setOnGoToFinePrintPage(listener: (String) -> Unit) {
        goToFinePrintPageListener = listener
    }

    /**
     * A null or empty list means the merchant has no active deals: the rows stay as they are and
     * the empty listener is told.
     */
    override fun onChanged(deals: List<Deal?>?) {
        // A list holding only nulls filters down to empty and is treated as no deals.
        val merchantDeals = deals?.filterNotNull()
        if (merchantDeals.isNullOrEmpty()) {
            emptyDealsListener()
            return
        }
        // Keeps source order; these become the cards at positions 1 to bonusDeals.size.
        bonusDeals = merchantDeals.filter { it.isPCT() || it.isFixed() }
        // Only the presence of such deals is kept; their contents come from the view model when
        // the section binds.
        hasCustomOrVariableDeals = merchantDeals.any { !it.isPCT() && !it.isFixed() }
        notifyDataSetChanged()
        merchantDealsLoadedListener()
    }

    /**
     * Shows the given deals in the "other deals" card, redrawing that row only.
     */
    fun updateOtherDealsInCategory(data: LandingDealsCardViewData) {
        otherDealsInCategoryData = data
        // With no rows yet the data is only stored; the row picks it up later through bind(this).
        if (itemCount > 0) {
            // The other-deals row is always second from last: with 3 bonus deals and a section
            // there are 7 rows, so it sits at 5.
            notifyItemChanged(itemCount - 2)
        }
    }

    /**
     * Reads the current LiveData value at call time without observing it; a null value gives an
     * empty list and null entries are dropped.
     */
    private fun customOrVariableDeals(): List<Deal> =
        dealsViewModel.variableAmountMerchantDeals.value.orEmpty().filterNotNull()

    /**
     * The row right after the header and cards, e.g. 4 for 3 bonus deals; with no section, that
     * position holds the other-deals row instead.
     */
    private fun customOrVariablePosition() = 1 + bonusDeals.size

    override fun getItemCount(): Int {
        // Nothing is shown before the deals have loaded
        if (bonusDeals.isEmpty() && !hasCustomOrVariableDeals) return 0
        // Header, cards, optional section, other deals and fine print: 3 bonus deals with a
        // section give 1 + 3 + 1 + 2 = 7 rows, and 6 without one.
        return 1 + bonusDeals.size + (if (hasCustomOrVariableDeals) 1 else 0) + 2
    }

    /**
     * Checks run in order: with 3 bonus deals and no section, position 4 fails the section test
     * and matches itemCount - 2, and 5 falls through to fine print.
     */
    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> TYPE_HEADER
        position < customOrVariablePosition() -> TYPE_DEAL
        position == customOrVariablePosition() && hasCustomOrVariableDeals -> TYPE_CUSTOM_OR_VARIABLE_DEALS
        position == itemCount - 2 -> TYPE_OTHER_DEALS
        else -> TYPE_FINE_PRINT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> IndividualMerchantDealsHeaderViewHolder(
                ItemMerchantDealsHeaderBinding.inflate(inflater, parent, false)
            )

            TYPE_DEAL -> IndividualMerchantDealsViewHolder(
                ItemMerchantDealsBinding.inflate(inflater, parent, false)
            ).apply {
                // Forwarders read the adapter's listeners at click time, so listeners set after
                // the holders exist still take effect.
                onDealClicked = { dealClickedListener(it) }
                onRangeDealClicked = { customDealClickedListener(it) }
            }

            TYPE_CUSTOM_OR_VARIABLE_DEALS -> IndividualMerchantDealFacevalueRecyclerViewVH(
                fragment,
                ItemMerchantFacevalueViewBinding.inflate(inflater, parent, false)
            ).apply {
                onDealClicked = { dealClickedListener(it) }
                onCustomDealClicked = { customDealClickedListener(it) }
            }

            TYPE_OTHER_DEALS -> IndividualMerchantDealOtherDealRecyclerViewVH(
                ItemMerchantFacevalueViewBinding.inflate(inflater, parent, false)
            ).apply {
                onGoToMerchantDealsPage = { merchantId, deal, categoryName ->
                    goToMerchantDealsPageListener(merchantId, deal, categoryName)
                }
            }

            else -> FinePrintViewHolder(
                inflater.inflate(R.layout.item_merchant_fine_print, parent, false)
            ).apply {
                onGoToFinePrintPage = { goToFinePrintPageListener(it) }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header count adds all of the view model's other deals to the bonus cards, e.g. 3 + 2
        // = 5. Deal cards subtract one for the header. The section gets a titled card, and the
        // fine print gets the bonus deals followed by the other deals.
        when (holder) {
            is IndividualMerchantDealsHeaderViewHolder ->
                holder.bind(bonusDeals.size + customOrVariableDeals().size)
            is IndividualMerchantDealsViewHolder -> holder.bind(bonusDeals[position - 1])
            is IndividualMerchantDealFacevalueRecyclerViewVH -> holder.bind(
                LandingDealsCardViewData(
                    holder.itemView.context.getString(R.string.get_custom_ranged_string),
                    null,
                    customOrVariableDeals()
                )
            )
            is IndividualMerchantDealOtherDealRecyclerViewVH -> holder.bind(this)
            is FinePrintViewHolder -> holder.bind(bonusDeals + customOrVariableDeals())
        }
    }
}
