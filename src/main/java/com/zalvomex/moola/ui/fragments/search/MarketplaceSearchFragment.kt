/*
 * Drives a marketplace search screen with a vertical list of search items and a letter fast
 * scroller, a grid of deals with a sort spinner, and a strip of category chips. onCreateView sets
 * up the vertical list and fast scroller. onViewCreated then sets up the grid, the search view,
 * click handlers and chips, in that order, since the search view setup reads rc_vertical. Picking
 * an item routes on its type: Category and Keyword items reload deals through dealsViewModel and
 * restyle the search bar, while Merchant items navigate to a merchant deals screen. Flags such as
 * hasArgument, sortOptSet and currentShowGrid are internal, and the listener objects built here
 * receive the fragment itself.
 */
package com.zalvomex.moola.ui.fragments.search

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerThumbView
import com.reddit.indicatorfastscroll.FastScrollerView
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.MainActivity
import com.zalvomex.moola.ui.common.GoogleAnalytics
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moola.ui.fragments.adapters.DealsAdapter
import com.zalvomex.moola.ui.fragments.adapters.LandingPageViewType
import com.zalvomex.moola.ui.fragments.adapters.MarketplaceSearchAdapter
import com.zalvomex.moola.viewmodels.DealsViewModel
import com.zalvomex.moola.viewmodels.MarketplaceSearchItem
import com.zalvomex.moola.viewmodels.MarketplaceSearchItemType
import com.zalvomex.moola.viewmodels.ProfileViewModel
import com.zalvomex.moolaapi.database.DealsBox
import com.zalvomex.moolaapi.database.SortOptions
import kotlin.jvm.internal.Ref
import timber.log.Timber
import java.util.Locale

class MarketplaceSearchFragment : Fragment() {

    /**
     * The vertical search list, assigned in setupFastScroller during onCreateView, so it is
     * readable in every later callback.
     */
    private lateinit var rc_vertical: RecyclerView
    private lateinit var fastScrollerView: FastScrollerView
    /**
     * The query text field taken from inside the SearchView in setupMarketplaceSearchView; reading
     * it before onViewCreated throws because it is lateinit.
     */
    lateinit var autoComplete: AutoCompleteTextView

    /**
     * Last option picked in the spinner; the spinner listener uses it to ignore repeated events,
     * and onResume uses it to restore the selection.
     */
    private var currentSortOption: SortOptions? = null
    /**
     * When non-null, onResume shows the sort controls and rebuilds the spinner from this list;
     * when null it hides them.
     */
    internal var currentSortOptions: List<SortOptions>? = null

    /**
     * Built on first access from this fragment, as are dealsAdapter and dealsViewModel below.
     */
    val marketPlaceSearchAdapter: MarketplaceSearchAdapter by lazy(MarketplaceSearchAdapterProvider(this))

    val dealsAdapter: DealsAdapter by lazy(DealsAdapterFactory(this))

    /**
     * Stays -1 until the grid setup finds a non-empty deals list, then holds that list's size.
     */
    internal var currentItemCount = -1

    val dealsViewModel: DealsViewModel by lazy(DealsViewModelFactory(this))
    val profileViewModel: ProfileViewModel by lazy {
        ViewModelProvider(this).get(
            ProfileViewModel::class.java
        )
    }

    /**
     * Set in onPause and cleared only in onDestroy, so it stays true after a later onResume.
     */
    internal var leavePageButNotDestroyed = false
    /**
     * When false, onViewCreated hides the search overlay frame and sets the activity title
     * instead.
     */
    internal var showSearchView = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_marketplace_search, container, false)
        setupFastScroller(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // True only for a non-empty searchQuery; a missing key or an empty string both give false.
        arguments?.get("searchQuery")?.toString().let {
            hasArgument = !it.isNullOrEmpty()
        }
        setupMarketplaceGridRecyclerviewForSearch()
        setupMarketplaceSearchView()
        setupOnClickListeners()
        setupOtherCategoriesView()
        requireView().findViewById<FrameLayout>(R.id.fl_sv_overlay).visibility =
            if (!showSearchView) View.GONE else View.VISIBLE
        if (!showSearchView) {
            (requireActivity() as MainActivity).putTitle(getString(R.string.deals_near_you))
        }
    }

    /**
     * The spinner is rebuilt on every resume, with the saved option passed in so it can be
     * selected again.
     */
    override fun onResume() {
        super.onResume()
        currentSortOptions?.let {
            showSpinner(true)
            setupSpinner(it, currentSortOption)
        } ?: showSpinner(false)
    }

    override fun onPause() {
        leavePageButNotDestroyed = true
        super.onPause()
    }

    override fun onDestroy() {
        leavePageButNotDestroyed = false
        super.onDestroy()
    }

    internal var currentMarketplaceSearchItem: MarketplaceSearchItem? = null

    /**
     * Does nothing without location permission; otherwise it calls AppUtils.getLastKnownLatLng and
     * then asks the view model to load nearby merchants.
     */
    fun loadNearByMerchant() {
        if (AppUtils.hasLocationPermissionGranted(requireContext())) {
            AppUtils.getLastKnownLatLng(requireContext())
            dealsViewModel.loadNearByMerchant(requireContext())
        }
    }

    /**
     * Reloads the keyword search only when the view model's searched keyword is exactly the
     * literal "Deals Near You"; no keyword or type is passed.
     */
    fun updateNearByMerchant() {
        if (dealsViewModel.searchedKeyword == "Deals Near You") {
            dealsViewModel.loadDealsFromKeywordSearch(requireContext())
        }
    }

    /**
     * Set from the searchQuery argument in onViewCreated and cleared whenever
     * changeSearchListToGrid shows the grid.
     */
    internal var hasArgument = false

    /**
     * Tries four matches in order. First, an item whose enumValue equals the query ignoring case
     * (query "Abc" matches enumValue "abc"). Next, a keyword item whose name matches. Next, the
     * VIEWALLDEALS name, which runs an empty keyword search. Last, any other non-empty text, which
     * runs a plain keyword search. Case folding uses the default locale.
     */
    internal fun handleArgumentsFromNavigation() {
        val keywordSearch = arguments?.get("searchQuery")
        // Taken at once: setQuery below re-enters here when the filter answers synchronously.
        arguments?.remove("searchQuery")
        if (keywordSearch != null) {
            val matchingItem =
                marketPlaceSearchAdapter.marketplaceSearchList.firstOrNull { marketplaceSearchItem -> marketplaceSearchItem.enumValue?.toLowerCase() == keywordSearch.toString().toLowerCase() }
            if (matchingItem != null) {
                requireView().findViewById<SearchView>(R.id.sv_marketplace)
                    .setQuery(matchingItem.name.toString(), false)
                setupViewsDependingOnTheTypeOfMarketplaceSearchItemClicked(matchingItem)
                arguments?.clear()
            } else {
                val catAutoFill =
                    marketPlaceSearchAdapter.marketplaceSearchList.firstOrNull { marketplaceSearchItem -> marketplaceSearchItem.isKeyword() && marketplaceSearchItem.name?.toLowerCase() == keywordSearch.toString().toLowerCase() }
                if (catAutoFill != null) {
                    requireView().findViewById<SearchView>(R.id.sv_marketplace)
                        .setQuery(catAutoFill.name.toString(), false)
                    setupViewsDependingOnTheTypeOfMarketplaceSearchItemClicked(catAutoFill)
                    arguments?.clear()
                } else if (keywordSearch.toString() == LandingPageViewType.VIEWALLDEALS.name) {
                    requireView().findViewById<SearchView>(R.id.sv_marketplace).setQuery("", false)
                    keywordSearchWithReturn("")
                } else if (keywordSearch.toString().isNotEmpty()) {
                    requireView().findViewById<SearchView>(R.id.sv_marketplace)
                        .setQuery(keywordSearch.toString(), false)
                    keywordSearchWithReturn(keywordSearch.toString())
                }
            }
        }
        // Clearing on every path, including no match, means the navigation arguments are acted on
        // only once.
        arguments?.clear()
    }

    private fun setupFastScroller(view: View) {
        rc_vertical =
            view.findViewById(R.id.rc_vertical_marketplace_search)
        fastScrollerView =
            view.findViewById(R.id.fastscroller)

        setupMarketplaceVerticalRecyclerviewForSearch(
            (rc_vertical)
        )

        // Each indicator is the first character of the item's name, upper-cased with the default
        // locale, or "#" when that character is a digit. For example, "banana" gives "B" and "3
        // Stars" gives "#". A null name gives an empty label. Positions index marketplaceShowList,
        // so that list must match the adapter's item count.
        fastScrollerView.setupWithRecyclerView(
            (rc_vertical),
            { position ->
                FastScrollItemIndicator.Text(
                    (marketPlaceSearchAdapter.marketplaceShowList[position].name?.let {
                        if (TextUtils.isDigitsOnly(it.take(1))) {
                            "#"
                        } else {
                            it.take(1).toUpperCase(Locale.getDefault())
                        }
                    } ?: "")
                )
            }
        )

        fastScrollerView.itemIndicatorSelectedCallbacks += object :
            FastScrollerView.ItemIndicatorSelectedCallback {
            // An offset of 0 puts the chosen item at the top of the list rather than just
            // scrolling it into view.
            override fun onItemIndicatorSelected(
                indicator: FastScrollItemIndicator,
                indicatorCenterY: Int,
                itemPosition: Int
            ) {
                (requireView().findViewById<RecyclerView>(R.id.rc_vertical_marketplace_search).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                    itemPosition,
                    0
                )
            }
        }

        val fastScrollerThumbView =
            view.findViewById<FastScrollerThumbView>(R.id.fastscroller_thumb)
        fastScrollerThumbView.setupWithFastScroller(fastScrollerView)
    }

    /**
     * The layout manager is chosen once, from the deals list as it stands at setup time. With
     * deals it is three columns, and positions 0 and size+1 span all three. With 6 deals,
     * positions 0 and 7 each take a full row and positions 1 to 6 fill two rows of three. With no
     * deals it is a single column.
     */
    private fun setupMarketplaceGridRecyclerviewForSearch() {
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.rc_deals_grid)

        var layoutManager: RecyclerView.LayoutManager? = null

        layoutManager = if (dealsAdapter.listOfDeals.isNotEmpty()) {
            currentItemCount = dealsAdapter.listOfDeals.size
            GridLayoutManager(mRecyclerView.context, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (position == 0 || position == dealsAdapter.listOfDeals.size + 1) 3 else 1
                    }
                }
            }
        } else {
            GridLayoutManager(mRecyclerView.context, 1)
        }

        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = dealsAdapter
        // The adapter is registered only when the LiveData has no active observer, so a repeat
        // setup while another observer is active adds no second one.
        dealsViewModel.dataForCategoryKeywordDisplay.also {
            if (!it.hasActiveObservers()) it.observe(
                viewLifecycleOwner,
                dealsAdapter
            )
        }
        val divider = DividerItemDecoration(
            mRecyclerView.context, DividerItemDecoration.VERTICAL
        )
        requireContext().getDrawable(R.drawable.border_gray_marketsearch)?.let { divider.setDrawable(it) }
        mRecyclerView.addItemDecoration(divider)
    }

    /**
     * INVISIBLE rather than GONE keeps the label and spinner's space in the layout, so the rest of
     * the row does not shift.
     */
    internal fun showSpinner(isShow: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_sort_by)?.visibility =
            if (isShow) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<Spinner>(R.id.spinner_sort_by)?.visibility =
            if (isShow) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The currentSortOptions parameter shadows the list property of the same name and is the
     * single option to preselect.
     */
    internal fun setupSpinner(
        listOfSortOptions: List<SortOptions>,
        currentSortOptions: SortOptions? = null
    ) {
        val adapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.item_sort_spinner,
            listOfSortOptions.map { it.text }
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        requireView().findViewById<Spinner>(R.id.spinner_sort_by)?.adapter = adapter
        currentSortOptions?.let {
            requireView().findViewById<Spinner>(R.id.spinner_sort_by)
                ?.setSelection(listOfSortOptions.indexOf(it))
        }
        requireView().findViewById<Spinner>(R.id.spinner_sort_by)?.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                // A Spinner reports its initial selection once an adapter is set. The first change
                // seen here only records the option, because sortOptSet is still false. Later
                // changes reload the deals. For example, a fresh setup records option 0 without
                // reloading; the user then picking option 2 reloads with its enumValue. After
                // onResume restores the saved option, the equality check skips the event.
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The size check keeps a stale position from indexing past the list.
                    if (listOfSortOptions.size > position && currentSortOption != listOfSortOptions[position]) {
                        currentSortOption = listOfSortOptions[position]
                        if (sortOptSet) {
                            updateDataAccordingToSort(listOfSortOptions[position].enumValue)
                        }
                        sortOptSet = true
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
    }

    /**
     * Set to true after the first recorded selection and never reset in this class.
     */
    internal var sortOptSet: Boolean = false

    /**
     * Writes the count into the string resource, for example 12 through R.string._1_d_brands.
     */
    internal fun updateNumberOfBrands(numberOfBrands: Int) {
        requireView().findViewById<TextView>(R.id.tv_number_of_brands)?.text =
            requireContext().getString(R.string._1_d_brands, numberOfBrands)
    }

    private fun setupMarketplaceVerticalRecyclerviewForSearch(rc_vertical: RecyclerView) {
        rc_vertical.layoutManager =
            LinearLayoutManager(
                rc_vertical.context,
                RecyclerView.VERTICAL,
                false
            )
        rc_vertical.adapter = marketPlaceSearchAdapter
        dealsViewModel.dataForMarketplaceSearch.also {
            if (!it.hasActiveObservers()) it.observe(
                viewLifecycleOwner,
                marketPlaceSearchAdapter
            )
        }
        // Starts the initial load of the search items that the observed LiveData delivers to the
        // adapter.
        dealsViewModel.loadDataForMarketplaceSearchFragment()
    }

    /**
     * The type string is compared with enum names. Category searches by the item's enumValue and
     * Keyword by its name. Both show the overlay unless the item is a merchant, label it with name
     * and type, and hide the keyboard. Merchant navigates only when merchantId is non-null. Any
     * other type only stores the item.
     */
    internal fun setupViewsDependingOnTheTypeOfMarketplaceSearchItemClicked(
        aMarketplaceSearchItem: MarketplaceSearchItem
    ) {
        currentMarketplaceSearchItem = aMarketplaceSearchItem
        when (aMarketplaceSearchItem.type) {
            MarketplaceSearchItemType.Category.name -> {

                setupRecyclerViewDependingOnData(
                    aMarketplaceSearchItem.enumValue,
                    aMarketplaceSearchItem.type
                )
                changeSearchScreenDependingOnBoolean(!aMarketplaceSearchItem.isMerchant())
                requireView().findViewById<TextView>(R.id.tv_sv_overlay).text =
                    getString(
                        R.string.selected_category_or_keyword,
                        aMarketplaceSearchItem.name,
                        aMarketplaceSearchItem.type
                    )
                AppUtils.showKeyboard(requireContext(), autoComplete, false)
                GoogleAnalytics.logMarketplaceSearchResult(aMarketplaceSearchItem.name)
            }

            MarketplaceSearchItemType.Keyword.name -> {
                setupRecyclerViewDependingOnData(
                    aMarketplaceSearchItem.name,
                    aMarketplaceSearchItem.type
                )
                changeSearchScreenDependingOnBoolean(!aMarketplaceSearchItem.isMerchant())
                requireView().findViewById<TextView>(R.id.tv_sv_overlay).text =
                    getString(
                        R.string.selected_category_or_keyword,
                        aMarketplaceSearchItem.name,
                        aMarketplaceSearchItem.type
                    )
                AppUtils.showKeyboard(requireContext(), autoComplete, false)
                GoogleAnalytics.logMarketplaceSearchResult(aMarketplaceSearchItem.name)
            }

            MarketplaceSearchItemType.Merchant.name -> {
                aMarketplaceSearchItem.merchantId?.let { merchantId ->
                    navigateToMerchantDeals(merchantId)
                }

            }
        }
    }

    internal var blockChangeScreen = false

    /**
     * The merchant screen receives the current item's name, which is null after
     * keywordSearchWithReturn. Navigation is skipped when the view is already gone.
     */
    internal fun navigateToMerchantDeals(merchantId: Long) {
        val action =
            MarketplaceSearchFragmentDirections.actionMarketplaceSearchFragmentToMerchantDealsFragment(
                merchantId,
                currentMarketplaceSearchItem?.name
            )
        view?.let {
            AppUtils.navigate(
                requireContext(),
                it,
                findNavController(),
                action
            )
        }
    }

    /**
     * A null keyword logs and loads nothing. An empty string still triggers a load, which is how
     * the VIEWALLDEALS branch shows all deals.
     */
    private fun setupRecyclerViewDependingOnData(
        valueForKeyword: String?,
        type: String? = null
    ) {
        valueForKeyword?.let {

            GoogleAnalytics.logSearch(search_term = it, isMarketplace = true)
            GoogleAnalytics.logMarketplaceSearchResult(it)
            dealsViewModel.loadDealsFromKeywordSearch(
                requireContext(),
                keyword = it,
                type = type
            )

        }
    }

    /**
     * Records which mode changeSearchListToGrid last applied: true for the grid, false for the
     * list.
     */
    internal var currentShowGrid = false

    /**
     * Only sortBy is passed, with no keyword or type.
     */
    private fun updateDataAccordingToSort(sortBy: String?) {
        GoogleAnalytics.log(getString(R.string.google_analytics_sort_by) + sortBy)
        dealsViewModel.loadDealsFromKeywordSearch(requireContext(), sortBy = sortBy)
    }

    private fun setupMarketplaceSearchView() {
        // The query text field is nested inside the SearchView's internal layouts
        autoComplete = (((requireView().findViewById<SearchView>(R.id.sv_marketplace).getChildAt(0) as LinearLayout).getChildAt(
            2
        ) as LinearLayout).getChildAt(
            1
        ) as LinearLayout).getChildAt(0) as AutoCompleteTextView
        // This chain depends on the SearchView's child order and types; if that layout differs, a
        // cast or index here throws.
        autoComplete.textSize = 14F
        requireView().findViewById<SearchView>(R.id.sv_marketplace)
            .findViewById<ImageView>(R.id.search_close_btn).setImageResource(R.drawable.ic_search_close_button)
        val searchView = requireView().findViewById<SearchView>(R.id.sv_marketplace)
        // Shared between the focus and query listeners
        val hasQueryText = Ref.BooleanRef()
        searchView.setOnQueryTextFocusChangeListener(
            FocusChangeListener(
                hasQueryText,
                this
            )
        )
        searchView.setOnQueryTextListener(
            SearchQueryListener(
                searchView,
                hasQueryText,
                this
            )
        )
        searchView.findViewById<ImageView>(R.id.search_close_btn)
            .setOnClickListener(SearchOverlayClickListener(searchView, this))
        // With no arguments bundle, neither view requests focus. A missing focusSearch key reads
        // as false and focuses the list.
        arguments?.let {
            if (it.getBoolean("focusSearch")) {
                searchView.requestFocus()
            } else {
                rc_vertical.requestFocus()
            }
        }
        Timber.d("focusSearch ${arguments?.getBoolean("focusSearch")}")

    }

    private fun setupOnClickListeners() {
        // Setting any click listener makes the overlay clickable, so touches stop at it instead of
        // reaching the views beneath.
        requireView().findViewById<RelativeLayout>(R.id.rl_sv_overlay)
            .setOnClickListener(NoOpClickListener)
        // The invisible button reuses the close button's click handler, through performClick,
        // rather than having its own logic.
        requireView().findViewById<View>(R.id.btn_invisible).setOnClickListener {
            requireView().findViewById<SearchView>(R.id.sv_marketplace)
                .findViewById<ImageView>(R.id.search_close_btn).performClick()
        }
    }

    /**
     * Old chips are removed first, so running this again does not duplicate them. Only
     * non-featured categories get a chip, and a click passes the category text (or "" if null) to
     * the deals adapter's callback.
     */
    private fun setupOtherCategoriesView() {
        val layout = requireView().findViewById<View>(R.id.other_categories_for_no_search_layout)
        val flexBoxLayout = layout.findViewById<FlexboxLayout>(R.id.fl_categories)
        val listOfCategories = DealsBox.getAllCategories()
        flexBoxLayout.removeAllViews()
        listOfCategories.filter { !it.isFeatured }.forEach { category ->
            val view = layoutInflater.inflate(
                R.layout.item_other_categorues,
                flexBoxLayout,
                false
            ) as TextView
            view.text = category.text
            view.setOnClickListener {
                dealsAdapter.onOtherCategoriesClickedAdapter.invoke(category.text ?: "")
            }
            flexBoxLayout.addView(view)
        }
    }

    /**
     * With true, the search bar becomes flat with a border and the overlay is shown; the grid and
     * list are left untouched. With false, the bar is raised by 4dp with no border, the overlay is
     * hidden, the text field takes focus, and the list is shown.
     */
    internal fun changeSearchScreenDependingOnBoolean(
        boolean: Boolean,
        requestFocusOnList: Boolean? = true
    ) {
        if (boolean) {
            requireView().findViewById<SearchView>(R.id.sv_marketplace).apply {
                elevation = 0F
                setBackgroundResource(R.drawable.rounded_white_rect_with_gray_border_5)
            }
            requireView().findViewById<RelativeLayout>(R.id.rl_sv_overlay).visibility = View.VISIBLE
        } else {
            requireView().findViewById<SearchView>(R.id.sv_marketplace).apply {
                elevation = AppUtils.dp(AppUtils.getAppDensity(context), 4).toFloat()
                setBackgroundResource(R.drawable.rounded_white_rect_no_border_5)
            }
            requireView().findViewById<RelativeLayout>(R.id.rl_sv_overlay).visibility = View.GONE
            autoComplete.requestFocus()
            changeSearchListToGrid(
                boolean,
                requestFocusOnList
            )
        }
    }

    /**
     * With true, the grid is shown and the list, the no-result layout and the fast scroller are
     * hidden. The grid can also take focus and scroll to the top, and the adapter gets searchText,
     * null by default. hasArgument is cleared. With false, only the grid and list visibility swap;
     * the no-result layout and fast scroller stay as they were. A null flag acts like false.
     */
    internal fun changeSearchListToGrid(
        boolean: Boolean,
        requestFocusOnList: Boolean? = true,
        searchText: String? = null,
        resetPosition: Boolean? = true
    ) {
        if (boolean) {
            currentShowGrid = true
            requireView().findViewById<LinearLayout>(R.id.rc_deals_grid_layout)?.visibility =
                View.VISIBLE

            requireView().findViewById<LinearLayout>(R.id.no_search_result_layout)?.visibility =
                View.GONE

            requireView().findViewById<RecyclerView>(R.id.rc_vertical_marketplace_search)?.visibility =
                View.GONE

            requireView().findViewById<FastScrollerView>(R.id.fastscroller)?.let {
                if (it.visibility == View.VISIBLE) it.visibility = View.GONE
            }

            if (requestFocusOnList == true) {
                requireView().findViewById<LinearLayout>(R.id.rc_deals_grid_layout)
                    ?.requestFocus()
            }

            if (resetPosition == true)
                requireView().findViewById<RecyclerView>(R.id.rc_deals_grid)?.scrollToPosition(
                    0
                )

            (requireView().findViewById<RecyclerView>(R.id.rc_deals_grid)?.adapter as? DealsAdapter)?.updateCurrentCategoriesName(
                searchText
            )

            hasArgument = false
        } else {
            currentShowGrid = false
            requireView().findViewById<LinearLayout>(R.id.rc_deals_grid_layout)?.visibility =
                View.GONE
            requireView().findViewById<RecyclerView>(R.id.rc_vertical_marketplace_search)?.visibility =
                View.VISIBLE
            if (requestFocusOnList == true) requireView().findViewById<RecyclerView>(R.id.rc_vertical_marketplace_search)
                ?.requestFocus()
        }
    }


    /**
     * Clearing the current item means a later merchant navigation passes a null name, and the
     * search runs with no type.
     */
    internal fun keywordSearchWithReturn(text: String?) {
        currentMarketplaceSearchItem = null
        setupRecyclerViewDependingOnData(text)
    }
}
