/*
 * Shows a wallet of cards as RecyclerView rows, either as a vertical list or a horizontal strip
 * chosen by the horizontal flag. As a LiveData observer it receives card lists in onChanged, which
 * rebuilds filteredItems through filterBy and then sets sizeToIncrease. getItemCount,
 * getItemViewType and onBindViewHolder all read filteredItems and sizeToIncrease, so they must be
 * refreshed together. View holders get callbacks that forward row actions to the adapter's public
 * lambda properties.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.ItemHomeHorizontalCardBinding
import com.zalvomex.moola.databinding.ItemHomeMerchantCardBinding
import com.zalvomex.moola.databinding.ItemHomeProcessingCardBinding
import com.zalvomex.moola.viewmodels.HomeItem
import com.zalvomex.moolaapi.common.Const
import com.zalvomex.moolaapi.database.Card
import com.zalvomex.moolaapi.database.CardBox
import com.zalvomex.moolaapi.database.ProcessingCardBox
import com.zalvomex.moolaapi.model.Prefs
import com.zalvomex.moolaapi.net.getImgUrl
import timber.log.Timber

/**
 * horizontal is nullable; null matches neither == true nor == false, so it gets no add-card slot
 * and no processing rows, and it falls through to the horizontal view type.
 */
class CardsAdapter(val horizontal: Boolean? = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Observer<List<Card>?> {
    var onLongClicked: ((String, View) -> Unit) = { s: String, view: View -> }
    var onAddNewCard: (() -> Unit) = { }
    var onCheckCardListIfEmpty: (() -> Unit) = { }
    var onGoToMyOrder: (() -> Unit) = { }
    var onGoToMerchantDealsPage: ((Long) -> Unit) = { merchantId: Long -> }
    var onDeleteProcessingCardAndRefresh: ((Long) -> Unit) = { id: Long -> }
    var onGoToInformationFragment: (() -> Unit) = { }
    var onGoToBTCOrderDetail: ((Long) -> Unit) = { orderNo: Long -> }
    var onGoToPaymentCardVerificationPage: ((Long) -> Unit) = { orderNo: Long -> }
    private var cards: List<Card> = ArrayList()
    var filteredItems = mutableListOf<HomeItem>()
    /**
     * Extra leading slot for the add-card row in horizontal mode. It starts at 1, so before any
     * data arrives a horizontal strip shows one add-card row.
     */
    var sizeToIncrease: Int = 1
    /**
     * A null list is ignored, so the previous cards and items stay on screen.
     */
    override fun onChanged(t: List<Card>?) {
        if (t != null) {
            cards = t
            Timber.d("onChanged")
            filterBy()

            // Set after filterBy so it reflects the rebuilt list. For example, one item gives 1,
            // so a horizontal count of 2; three items give 0, so a count of 3.
            sizeToIncrease = if (filteredItems.size < 2) 1 else 0
            onCheckCardListIfEmpty()
        }
    }
    /**
     * Rebuilds filteredItems in display order: processing cards first (vertical only, highest id
     * first), then pinned merchant groups, then unpinned groups ordered by the saved sort
     * preference.
     */
    fun filterBy() {
        filteredItems.clear()
        if (horizontal == false) {
            // get a list of processing cards
            val items = ProcessingCardBox.getProcessingCardsFromProcessingCardBox().map {
                HomeItem(
                        id = it.id,
                        name = it.name,
                        imgUrl = it.imgUrl,
                        type = it.type,
                        merchantId = it.merchantId,
                        status = it.status,
                        isVerificationRequired = it.isVerificationRequired,
                        paymentMethod = it.paymentMethod,
                        paymentType = it.paymentType,
                        invoice = it.invoice,
                        orderNo = it.orderNo
                )
            }.sortedByDescending { it.id }
            filteredItems.addAll(items)
        }

        // Cards with no merchant or a null customMerchantId all fall into one shared null group.
        val grouped = cards.groupBy { it.merchant?.customMerchantId }
        val items = mutableListOf<HomeItem>()
        for ((customMerchantId, cards) in grouped) {
            // The newest card comes first, and subList(0, 1) below makes it the group's one
            // representative row. groupBy never yields an empty group, so the subList is in range.
            val sortedCards = cards.sortedByDescending { it.dateCreated }
            val cardCount = sortedCards.size
            // Sums only the non-null balances. For example, 500, null and 250 give 750 with
            // showBalance true; if every balance is null, the total is 0 and showBalance stays
            // false.
            var totalBalance: Int = 0
            var showBalance = false
            for (card in sortedCards) {
                val balanceInCents = card.balanceInCents
                if (balanceInCents != null) {
                    totalBalance += balanceInCents
                    showBalance = true
                }
            }
            // The null group gets access time 0 and no pin date, so it can never be pinned and
            // sorts last under recently viewed.
            val cardDateAccess = if (customMerchantId != null) CardBox.getCardDateAccess(customMerchantId) ?: 0L else 0L
            val datePinned = if (customMerchantId != null) CardBox.getCardDatePinned(customMerchantId) else null
            // number carries the group size, and showNew needs both a deal id and showNew set to
            // true on the newest card.
            val items1 = sortedCards.subList(0, 1).map { card ->

                HomeItem(
                        id = card.cardId, name = card.name, merchantFromCard = card.merchant,
                        timeCreated = card.dateCreated, imgPath = card.frontImgPath, imgUrl = card.frontImgFilename?.let { imgFilename -> getImgUrl(imgFilename) }, encrypted = card.frontImgSource == "User",
                        number = cardCount, showBalance = showBalance, balance = totalBalance, showNew = (card.dealId != null) && (card.showNew == true),
                        timeAccessed = cardDateAccess, timePinned = datePinned
                )
            }
            items.addAll(items1)
        }


        // Pinned groups always come ahead of unpinned ones, newest pin first, whatever the sort
        // preference.
        val pinnedItems = items.filter { it.timePinned != null }
        filteredItems.addAll(pinnedItems.sortedByDescending { it.timePinned })
        val nonPinnedItems = items.filter { it.timePinned == null }
        var unpinnedItems = nonPinnedItems
        // If the preference matches none of the options, unpinned groups keep groupBy order, which
        // is the order each merchant first appears in cards.
        when (Prefs.walletSortOptions) {
            Const.Companion.WalletSortOptions.recentlyViewed.ordinal -> {
                unpinnedItems = nonPinnedItems.sortedByDescending { it.timeAccessed }
            }
            Const.Companion.WalletSortOptions.balanceHighest.ordinal -> {
                unpinnedItems = nonPinnedItems.sortedByDescending { it.balance }
            }
            Const.Companion.WalletSortOptions.dateNewest.ordinal -> {
                unpinnedItems = nonPinnedItems.sortedByDescending { it.timeCreated }
            }
            Const.Companion.WalletSortOptions.alphabetical.ordinal -> {
                // Null names sort as empty strings, so they come first.
                unpinnedItems = nonPinnedItems.sortedBy { if (it.name == null) "" else it.name }
            }
        }
        filteredItems.addAll(unpinnedItems)
        // A full refresh is used because the list is rebuilt from scratch.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Only the horizontal strip adds the add-card slot; vertical lists show exactly
        // filteredItems.
        return if (horizontal == true) filteredItems.size + sizeToIncrease else filteredItems.size
    }

    /**
     * Checks run in order. The add-card test comes first because position 0 has no matching item
     * in a short horizontal strip. The processing test is vertical only, where positions map
     * directly onto filteredItems.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getAddCardViewType(position)) {
            CardAdapterViewType.ADDCARDVIEW.ordinal
        } else if (getProcessingCardViewType(position)) {
            CardAdapterViewType.PROCESSINGVIEW.ordinal
        } else {
            if (getVerticalViewType()) {
                CardAdapterViewType.VERTICALVIEW.ordinal
            } else {
                CardAdapterViewType.HORIZONTALVIEW.ordinal
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The add-card row has no bound data; a tap only calls onAddNewCard.
        return if (viewType == CardAdapterViewType.ADDCARDVIEW.ordinal) {
            val view = inflater.inflate(R.layout.item_add_card, parent, false)
            val viewHolder = PlusViewHolder(view)
            viewHolder.itemView.setOnClickListener {
                onAddNewCard()
            }
            viewHolder
        } else if (viewType == CardAdapterViewType.PROCESSINGVIEW.ordinal) {
            val binding = ItemHomeProcessingCardBinding.inflate(inflater)
            val viewHolder = HomeProcessingCardViewHolder(binding)
            // Each forwarding lambda reads the adapter property when it is called. Callbacks
            // assigned after the holder exists still take effect.
            viewHolder.onDeleteProcessingCardAndRefresh = { id ->
                onDeleteProcessingCardAndRefresh(id)
            }
            viewHolder.onGoToMerchantDealsPage = { merchantId ->
                onGoToMerchantDealsPage(merchantId)
            }
            viewHolder.onGoToMyOrder = {
                onGoToMyOrder()
            }
            viewHolder.onGoToInformationFragment = {
                onGoToInformationFragment()
            }
            viewHolder.onGoToBTCOrderDetail = {orderNo ->
                onGoToBTCOrderDetail(orderNo)
            }
            viewHolder.onGoToPaymentCardVerificationPage = {orderNo ->
                onGoToPaymentCardVerificationPage(orderNo)
            }
            viewHolder
        } else {
            if (viewType == CardAdapterViewType.VERTICALVIEW.ordinal) {
                val binding = ItemHomeMerchantCardBinding.inflate(inflater)
                val viewHolder = HomeMerchantCardViewHolder(binding)
                // Only vertical merchant rows forward long clicks; horizontal holders get no
                // callbacks.
                viewHolder.onLongClicked = { id: String, view: View ->
                    onLongClicked(id, view) }
                viewHolder
            } else {
                val binding = ItemHomeHorizontalCardBinding.inflate(inflater)
                HorizontalCardViewHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With no items nothing is bound, which covers the horizontal add-card row shown before
        // any data.
        if (filteredItems.isNotEmpty()) {
            when {
                isHorizontalAndCardsAreLessThanTwo() -> {
                    // Position 0 is the add-card row and needs no binding. Later positions step
                    // back by sizeToIncrease, so position 1 binds item 0.
                    if (position > 0) {
                        val merchantCardPos: Int = position - sizeToIncrease
                        val item = filteredItems[merchantCardPos]
                        (holder as HorizontalCardViewHolder).bind(item)
                    }
                }
                // Here sizeToIncrease is 0 after onChanged, so positions map directly onto items.
                isHorizontalAndCardsAreMoreThanTwo() -> {
                    val merchantCardPos: Int = position - sizeToIncrease
                    val item = filteredItems[merchantCardPos]
                    (holder as HorizontalCardViewHolder).bind(item)
                }
                // The same test that getItemViewType used, so the holder here is the processing
                // holder.
                isVerticalAndProcessingCard(position) -> {
                    val item = filteredItems[position]
                    (holder as HomeProcessingCardViewHolder).bind(item)
                }
                else -> {
                    // This covers vertical merchant rows and the null-orientation case. Null
                    // orientation was given a horizontal holder, so the holder type decides which
                    // bind is called.
                    val item = filteredItems[position]
                    if (holder is HorizontalCardViewHolder) holder.bind(item) else (holder as HomeMerchantCardViewHolder).bind(item)
                }
            }
        }
    }

    private fun getAddCardViewType(position: Int): Boolean {
        // Only a short horizontal strip (fewer than two items) reserves position 0 for the add
        // card.
        return position == 0 && horizontal == true && filteredItems.size < 2
    }

    private fun getProcessingCardViewType(position: Int): Boolean {
        return horizontal == false && filteredItems[position].isProcessing == true
    }

    private fun getVerticalViewType(): Boolean {
        return horizontal == false
    }

    private fun isHorizontalAndCardsAreLessThanTwo(): Boolean {
        return horizontal == true && filteredItems.size < 2
    }

    private fun isHorizontalAndCardsAreMoreThanTwo(): Boolean {
        return horizontal == true && filteredItems.size >= 2
    }

    private fun isVerticalAndProcessingCard(position: Int): Boolean {
        return horizontal == false && filteredItems[position].isProcessing == true
    }
}
