/*
 * Shows a searchable merchant list with a first-letter fast scroller and starts adding a card for
 * the merchant the user taps. The view model delivers merchants to MerchantAdaptor, which keeps
 * the full list and a filtered copy. Each change to the SearchView text runs the adaptor's Filter,
 * and an empty result pulses the add-custom-card layout. A tap resets ActiveSession, fills it from
 * the merchant, and navigates to edit card for storage-only merchants or to scan card otherwise.
 * The list and fastscroller are set up in onCreateView, so they exist before onViewCreated
 * attaches the search listeners that use fastscroller.
 */
package com.zalvomex.moola.ui.fragments.search

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.futuremind.recyclerviewfastscroll.SectionTitleProvider
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerThumbView
import com.reddit.indicatorfastscroll.FastScrollerView
import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.ItemCardFoundBinding
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moola.ui.common.EventType
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.viewmodels.SearchViewModel
import com.zalvomex.moolaapi.database.Merchant
import timber.log.Timber
import java.util.Locale

class SearchCardFragment : Fragment() {

  /**
   * Scoped to this fragment by ViewModelProvider(this) and created on first use, which is the
   * loadMerchants call during view creation.
   */
  private val searchViewModel: SearchViewModel by lazy {
    ViewModelProvider(this).get(SearchViewModel::class.java)
  }

  /**
   * The session is reset first so no field from a previously chosen card carries over into this
   * merchant's flow.
   */
  private val searchAdaptor by lazy {
    MerchantAdaptor {
      ActiveSession.reset()
      ActiveSession.cardName = it.companyName
      ActiveSession.merchantId = it.id
      ActiveSession.customMerchantId = it.customMerchantId
      Timber.d(ActiveSession.merchantId.toString())
      ActiveSession.barcodeFormat = it.barcodeType?.type
      ActiveSession.logoUrl = it.logoFilename
      // Card designs are downloaded only when the merchant has a custom merchant id.
      ActiveSession.customMerchantId?.let { AppUtils.downloadAllCardDesigns(requireContext(), it) }
      when {
        it.isStorageOnly() -> navToEditCard()
        else -> navToScanCard()
      }
    }.apply {
      // publishResults calls this whenever a search leaves the list empty.
      noSearchResults = { pulseView() }
    }
  }

  /**
   * Scales the add-custom-card layout up to 1.1 and back: repeatCount 1 with REVERSE plays forward
   * then backward once, about 620 ms in total. requireView means it can only be built after the
   * view exists, and its first use comes from search results.
   */
  val scaleDown by lazy {
    ObjectAnimator.ofPropertyValuesHolder(
      requireView().findViewById<LinearLayout>(R.id.add_custom_card_layout),
      PropertyValuesHolder.ofFloat("scaleX", 1.1f),
      PropertyValuesHolder.ofFloat("scaleY", 1.1f)
    ).apply {
      duration = 310
      repeatCount = 1
      repeatMode = ObjectAnimator.REVERSE
    }
  }

  /**
   * Assigned in loadMerchantsRecyclerView during onCreateView.
   */
  lateinit var merchant_list: RecyclerView

  lateinit var fastscroller: FastScrollerView

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    Timber.d("onCreateView ${System.currentTimeMillis()}")
    // The inflated view is passed in directly because requireView cannot return it until
    // onCreateView has returned.
    return inflater.inflate(R.layout.fragment_new_search_card, container, false).apply {
      loadMerchantsRecyclerView(this)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    Timber.d("OnViewCreated ${System.currentTimeMillis()}")
    loadSearchView()
    loadOnClickListeners()
    // Clears the session each time the view is created, so a fresh search starts with no card
    // data.
    ActiveSession.reset()
  }

  override fun onResume() {
    super.onResume()
    // Recycles any front and back bitmaps that ActiveSession still holds when this screen comes
    // back to the front.
    ActiveSession.frontBmp?.recycle()
    ActiveSession.backBmp?.recycle()
  }

  private fun loadOnClickListeners() {
    requireView().findViewById<LinearLayout>(R.id.add_custom_card_layout).setOnClickListener {
      ActiveSession.reset()
      // The current query text becomes the custom card's name.
      ActiveSession.cardName = requireView().findViewById<SearchView>(R.id.search_view).query.toString()

      GoogleAnalytics.log(EventType.tap_cant_find_merchant_MyWallet)
      navToScanCard()
    }
  }

  /**
   * The child indexes 0, 2, 1, 0 follow SearchView's internal layout, and each cast fails with
   * ClassCastException if that layout differs.
   */
  private fun loadSearchView() = with(requireView().findViewById<SearchView>(R.id.search_view)) {
    // Walks the SearchView's internal layout down to its text field
    val autoComplete = ((getChildAt(0) as LinearLayout).getChildAt(2) as LinearLayout).let {
      ((it.getChildAt(1) as LinearLayout).getChildAt(0) as AutoCompleteTextView).apply {
        textSize = 16f
      }
    }

    // The fast scroller is hidden while the search field has focus.
    setOnQueryTextFocusChangeListener { _, hasFocus ->
      if (hasFocus) fastscroller.visibility = View.GONE else fastscroller.visibility = View.VISIBLE
    }

    setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning true marks the submit as handled, so SearchView does not run its default
        // submit action.
        AppUtils.showKeyboard(context, autoComplete, false)
        return true
      }

      override fun onQueryTextChange(newText: String?): Boolean {
        // Filter does the matching in performFiltering and posts the result through
        // publishResults, so the list updates after the filtering finishes rather than during the
        // keystroke.
        searchAdaptor.filter.filter(newText)
        return true
      }
    })
  }

  private fun pulseView() {
    // The isRunning check stops repeated empty results from restarting a pulse that is still
    // playing.
    if (!scaleDown.isRunning) scaleDown.start()
  }

  private fun loadMerchantsRecyclerView(view: View) {
    merchant_list = view.findViewById(R.id.merchant_list)
    fastscroller = view.findViewById(R.id.fastscroller)
    merchant_list.layoutManager = LinearLayoutManager(merchant_list.context)
    merchant_list.adapter = searchAdaptor
    val indicator: FastScrollerView = view.findViewById(R.id.fastscroller)

    // Each row's indicator is its first character, upper-cased, or "#" if that character is a
    // digit. For example, "7 Days" gives "#" and "boots" gives "B".
    indicator.setupWithRecyclerView(
      recyclerView = merchant_list,
      getItemIndicator = { position: Int ->
        val title =
          if (TextUtils.isDigitsOnly(searchAdaptor.merchants[position].companyName.take(1)))
            "#"
          else
            searchAdaptor.merchants[position].companyName.take(1).uppercase(Locale.getDefault())
        FastScrollItemIndicator.Text(title)
      }
    )

    // Puts the chosen row at the very top of the list, offset 0, rather than just scrolling it
    // into view.
    indicator.itemIndicatorSelectedCallbacks += object :
      FastScrollerView.ItemIndicatorSelectedCallback {
      override fun onItemIndicatorSelected(
        indicator: FastScrollItemIndicator,
        indicatorCenterY: Int,
        itemPosition: Int
      ) {
        Timber.d("onItemIndicatorSelected itemPosition: $itemPosition")
        (merchant_list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
          itemPosition,
          0
        )
      }
    }
    val indicatorThumb: FastScrollerThumbView = view.findViewById(R.id.fastscroller_thumb)
    indicatorThumb.setupWithFastScroller(indicator)

    searchViewModel.notFound.observe(viewLifecycleOwner) {
    }

    // Each emission replaces both the shown and the full lists, so any filter in place is dropped
    // until the query changes again.
    searchViewModel.newMerchantCards.observe(viewLifecycleOwner) {
      searchAdaptor.loadMerchants(it)
    }

    searchViewModel.loadMerchants(context!!)
  }

  /**
   * The soft keyboard is hidden before navigating so it does not stay open over the next screen.
   */
  private fun navToScanCard() {
    requireView().findViewById<SearchView>(R.id.search_view).context.getSystemService(Context.INPUT_METHOD_SERVICE)
      .let { it as InputMethodManager }.hideSoftInputFromWindow(requireView().findViewById<SearchView>(R.id.search_view).windowToken, 0)
    val action =
      SearchCardFragmentDirections.actionNewSearchCardFragmentToScanCardFragment()
    AppUtils.navigate(requireView().findViewById<SearchView>(R.id.search_view).context, requireView().findViewById(R.id.search_view), findNavController(), action)
  }

  private fun navToEditCard() {
    requireView().findViewById<SearchView>(R.id.search_view).context.getSystemService(Context.INPUT_METHOD_SERVICE)
      .let { it as InputMethodManager }.hideSoftInputFromWindow(requireView().findViewById<SearchView>(R.id.search_view).windowToken, 0)
    // Storage-only merchants skip scanning, so any barcode and display card left in the session
    // are cleared.
    ActiveSession.barcode = ""
    ActiveSession.displayCard = null
    val action =
      SearchCardFragmentDirections.actionNewSearchCardFragmentToEditCardFragment()
    AppUtils.navigate(requireView().findViewById<SearchView>(R.id.search_view).context, requireView().findViewById(R.id.search_view), findNavController(), action)
  }

  /**
   * merchants is what the list shows, and unfiltereds is the full list that every search filters
   * from.
   */
  class MerchantAdaptor(
    private val onItemClicked: (Merchant) -> Unit
  ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SectionTitleProvider, Filterable {

    var merchants = emptyList<Merchant>()

    var noSearchResults: () -> Unit = {}

    private var unfiltereds = emptyList<Merchant>()

    override fun getFilter() = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults =
          FilterResults().apply {
            values =
              if (constraint.isNullOrEmpty() || constraint.length <= 0)
                unfiltereds
              else
                unfiltereds.filter {
                  // The query is lower-cased and stripped of everything but ASCII letters and
                  // digits before the substring test, so "H&M" becomes "hm".
                  it.searchName.contains(
                    constraint.toString().lowercase(Locale.getDefault()).replace("[^A-Za-z0-9]".toRegex(), "")
                  )
                }
          }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
          results?.run {
            // Replaces the shown list with the filter result.
            merchants = values as List<Merchant>
            if (merchants.isNullOrEmpty()) noSearchResults.invoke()
            notifyDataSetChanged()
          }
        }
      }

    /**
     * Unlike the fast-scroll indicator, this gives the raw first character, with no upper-casing
     * and no "#" for digits.
     */
    override fun getSectionTitle(position: Int) =
      merchants[position].companyName.take(1)

    /**
     * Sets both lists, so later searches filter this new data.
     */
    fun loadMerchants(newCards: List<Merchant>) {
      merchants = newCards
      unfiltereds = newCards
      notifyDataSetChanged()
    }

    override fun getItemCount() = merchants.size

    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): RecyclerView.ViewHolder {
      val binding =
        ItemCardFoundBinding.inflate(LayoutInflater.from(parent.context))
      return MerchantCardViewHolder(binding)
    }

    override fun onBindViewHolder(
      holder: RecyclerView.ViewHolder,
      position: Int
    ) {
      (holder as MerchantCardViewHolder).bind(merchants[position])
      // The position is captured at bind time, but the merchant is read from the current list when
      // the tap happens.
      holder.itemView.setOnClickListener { onItemClicked(merchants[position]) }
    }

    /**
     * All rows share one view type, so every holder is a MerchantCardViewHolder, which the cast in
     * onBindViewHolder relies on.
     */
    override fun getItemViewType(position: Int) = 0

  }

  class MerchantCardViewHolder(private val binding: ItemCardFoundBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(card: Merchant) {
      // Hands the merchant to the item layout's data-binding variable.
      binding.card = card
    }
  }

}
