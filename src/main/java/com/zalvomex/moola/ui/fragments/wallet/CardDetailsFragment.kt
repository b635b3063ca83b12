/*
 * Shows one wallet card from the activity-wide merchant view model. Each emission of its cards
 * list takes the first card, loads it into ActiveSession through loadActiveSession, and then
 * redraws the picture, number, balance and barcode from that session. The picture's front or back
 * state is kept in showingBack, which every emission and hideBackImage set back to the front.
 * Barcode visibility follows barcodeStatus, and the balance button follows balanceCheck, which is
 * observed only for cards that are not custom.
 */
package com.zalvomex.moola.ui.fragments.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zalvomex.moola.R
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.model.toBarcodeFormat
import com.zalvomex.moola.ui.MainActivity
import com.zalvomex.moola.ui.common.setBarCode
import com.zalvomex.moola.ui.common.setRoundedBitmap
import com.zalvomex.moola.ui.common.setTotalBalance
import com.zalvomex.moola.ui.dialogs.ScanBarcodeFullScreenDialog
import com.zalvomex.moola.viewmodels.CardsViewModel
import com.zalvomex.moola.viewmodels.MerchantViewModel
import com.zalvomex.moolaapi.database.Card
import com.zalvomex.moolaapi.model.BarcodeStatus

import timber.log.Timber

/**
 * The "Card" tab of ViewCardsFragment: the card's picture (a tap turns it to the back picture and
 * back, a long press opens the card editor), its barcode (a tap shows it full screen for the
 * cashier), its number and balance, and the balance button the merchant supports.
 */
class CardDetailsFragment : Fragment() {

    /** The card shown; the first card of the merchant the parent screen loaded. */
    var currentCard: Card? = null

    /**
     * The long press on the picture calls this; setNavigateToEditCardFragment replaces it, and the
     * new callback applies to presses from then on.
     */
    private var navigateToEditCardFragment: () -> Unit = NavigateToEditCardCallback

    /**
     * True while the back picture is shown, so the next tap turns it to the front.
     */
    private var showingBack = false

    // Shared with ViewCardsFragment, which loads the merchant's cards into it.
    private val cardViewModel: MerchantViewModel by lazy {
        // The cast throws if this fragment is hosted by any activity other than MainActivity.
        // Because the provider is scoped to the activity, this fragment gets the same instance as
        // its siblings.
        ViewModelProvider(requireActivity() as MainActivity).get(MerchantViewModel::class.java)
    }

    private val cardsViewModel: CardsViewModel by lazy {
        // Scoped to the activity as well. It is used only to record that a card was viewed.
        ViewModelProvider(requireActivity()).get(CardsViewModel::class.java)
    }

    /**
     * Takes effect without re-registering the listener, because the long-press lambda reads the
     * field each time it runs.
     */
    fun setNavigateToEditCardFragment(navigate: () -> Unit) {
        navigateToEditCardFragment = navigate
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_card_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag defaults to false when there are no arguments or no such key.
        val isCustom = arguments?.getBoolean("isCustom") ?: false

        val front = view.findViewById<ImageView>(R.id.iv_card_front)
        // The tap is handled by a listener that is given this fragment.
        front.setOnClickListener(BackImageClickListener(this))
        front.setOnLongClickListener {
            navigateToEditCardFragment()
            true
        }

        view.findViewById<ImageView>(R.id.iv_barcode).setOnClickListener {
            // There is no full-screen barcode until a card has arrived.
            currentCard?.let { showBarcodeFullScreen() }
        }

        cardViewModel.cards.observe(viewLifecycleOwner, Observer { cards ->
            val card = cards?.firstOrNull() ?: return@Observer
            // This is true on the first emission for a card and false when the same card is
            // emitted again. For example, the first emission of card 5 compares null with 5 and
            // gives true, while a later emission of card 5 gives false. So the viewed update runs
            // once per card shown. A card whose id is null never counts as new.
            val isNewCard = currentCard?.cardId != card.cardId
            currentCard = card
            // Fills the session from the card: the pictures, barcode and the fields the editor
            // starts from.
            cardViewModel.loadActiveSession(card)
            // A new emission always starts on the front picture.
            showingBack = false
            // This must come after loadActiveSession, because showCard draws from ActiveSession
            // rather than from the card.
            showCard(card)
            if (isNewCard) {
                card.cardId?.let { cardsViewModel.updateCardViewedSingleCards(requireContext(), it) }
            }
        })

        // The status is compared by the enum constant's name, since the LiveData holds a String.
        cardViewModel.barcodeStatus.observe(viewLifecycleOwner, Observer { status ->
            // Storage-only merchants have no barcode to scan.
            requireView().findViewById<ImageView>(R.id.iv_barcode).visibility =
                if (status == BarcodeStatus.StorageOnly.name) View.GONE else View.VISIBLE
        })

        // Custom cards have no merchant, so no balance check is offered for them.
        if (!isCustom) {
            // The observer is given this fragment so it can drive the balance views.
            cardViewModel.balanceCheck.observe(viewLifecycleOwner, BalanceCheckObserver(this))
        } else {
            view.findViewById<TextView>(R.id.btn_check_balance).visibility = View.GONE
            view.findViewById<View>(R.id.btn_refresh_balance).visibility = View.GONE
        }
    }

    private fun showCard(card: Card) {
        // Returns without drawing when the view is gone, for example when hideBackImage is called
        // after the view was destroyed.
        val view = view ?: return
        view.findViewById<ImageView>(R.id.iv_card_front).let { front ->
            if (ActiveSession.frontBmp != null) front.setRoundedBitmap(ActiveSession.frontBmp)
            else front.setImageResource(R.drawable.default_front)
        }
        // Prefers the display number and falls back to the barcode when the card has none.
        val number = ActiveSession.displayCard ?: ActiveSession.barcode
        view.findViewById<TextView>(R.id.tv_card_number).text = number
        view.findViewById<TextView>(R.id.tv_card_balance).apply {
            // The balance row shows only when the card has a balance.
            visibility = if (card.balanceInCents != null) View.VISIBLE else View.GONE
            card.balanceInCents?.let { setTotalBalance(it) }
        }
        // A barcode that cannot be drawn is only logged. The number and balance set above stay
        // shown.
        try {
            view.findViewById<ImageView>(R.id.iv_barcode)
                .setBarCode(ActiveSession.barcode, (card.barcodeType ?: cardViewModel.barcodeType).toBarcodeFormat())
        } catch (e: Exception) {
            // The card's own barcode type wins, and the merchant's default barcode type is used
            // when it has none.
            Timber.e(e, "barcode of card ${card.cardId} cannot be drawn")
        }
    }

    /**
     * Turns the card picture to its back; called again while the back shows, it turns it to the
     * front.
     */
    fun showBackImage(card: Card) {
        // Does nothing when there is no view.
        val front = view?.findViewById<ImageView>(R.id.iv_card_front) ?: return
        // A second call while the back is shown acts as a toggle back to the front.
        if (showingBack) {
            hideBackImage(card)
            return
        }
        showingBack = true
        front.setRoundedBitmap(ActiveSession.backBmp)
    }

    /** Shows the card's front picture again (also when the card has no back picture). */
    fun hideBackImage(card: Card) {
        // The flag is cleared before the redraw, so the next showBackImage turns to the back
        // again.
        showingBack = false
        showCard(card)
    }

    /**
     * Asks the view model to fetch the balance; the result arrives through its LiveData.
     */
    fun checkGiveXBalance(cardId: Long) {
        cardViewModel.checkGiveXBalance(requireContext(), cardId)
    }

    /**
     * Draws the barcode and number with the same fallbacks as showCard. Views the dialog layout
     * lacks are skipped.
     */
    private fun showBarcodeFullScreen() {
        val dialog = ScanBarcodeFullScreenDialog(requireContext())
        dialog.findViewById<ImageView>(R.id.iv_barcode_full_screen)?.setBarCode(ActiveSession.barcode, (currentCard?.barcodeType ?: cardViewModel.barcodeType).toBarcodeFormat())
        dialog.findViewById<TextView>(R.id.tv_barcode_full_screen)?.text = ActiveSession.displayCard ?: ActiveSession.barcode
        // Tapping anywhere on the barcode area closes the dialog.
        dialog.findViewById<View>(R.id.full_screen_barcode)?.setOnClickListener(ScanBarcodeDismissListener(dialog))
        dialog.show()
    }
}
