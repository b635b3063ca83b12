/*
 * Builds the landing screen's scrolling list from observed category data and turns each entry into
 * the matching card view. onChanged assembles a mixed list of fixed section markers and category
 * objects, and getItemViewType maps each entry to an enum ordinal. onCreateViewHolder and
 * onBindViewHolder switch on that ordinal to inflate and fill the right holder. Click lambdas set
 * by the host are forwarded from each holder to the adapter's own properties, and
 * handleCardsVisibility cancels or reschedules the featured carousel's timed auto-scroll through
 * the shared handler and runnable.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.ItemLandingDealsCardviewBinding
import com.zalvomex.moola.databinding.ItemLandingFeaturedCardviewBinding
import com.zalvomex.moola.ui.common.CustomLinearSnapHelper
import com.zalvomex.moola.ui.common.RemoteConfig
import com.zalvomex.moola.ui.common.utils.AppUtils
import com.zalvomex.moolaapi.database.Campaigns
import com.zalvomex.moolaapi.database.Categories
import com.zalvomex.moolaapi.database.DealsBox
import com.zalvomex.moolaapi.model.LandingDealsCardViewData
import com.zalvomex.moolaapi.model.Prefs
import timber.log.Timber

/**
 * The handler and runnable are passed unchanged to each FeaturedDealsListViewHolder and are also
 * used by handleCardsVisibility, so both work with the same runnable.
 */
internal class LandingPageAdapter(
    private val context: Context,
    private val linearSnapHelper: CustomLinearSnapHelper,
    private val landingPageAdapterHandler: Handler,
    private val autoScrollRunnable: Runnable
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Observer<List<Categories>?> {

    /**
     * Holds LandingPageViewType markers and Categories objects in display order; onChanged
     * replaces it whole and refreshes with notifyDataSetChanged rather than item-level updates.
     */
    var itemList: List<Any> = mutableListOf()

    /**
     * Host-supplied handlers default to no-ops, so a click before the host assigns them does
     * nothing. Holder lambdas look these properties up at click time, so reassigning one later
     * still reaches holders that already exist.
     */
    var onSeeAllClicked: (String?) -> Unit = { _ -> }
    var onSeeAllCardClicked: (String?) -> Unit = { _ -> }
    var onGoToMerchantDealsPage: (Long, String?) -> Unit = { _, _ -> }
    var onCampaignsClicked: (Campaigns) -> Unit = { _ -> }
    var onKeywordClicked: (String) -> Unit = { _ -> }
    var onViewAllDealsClicked: () -> Unit = { }
    var onFindNearbyDealsClicked: () -> Unit = { }
    /**
     * onEmpty reports whether the latest non-null categories produced neither a feature marker nor
     * any category row. onNull reports whether the emission was null and is called on every
     * emission, after onEmpty when both run.
     */
    var onEmpty: (Boolean) -> Unit = { }
    var onNull: (Boolean) -> Unit = { }

    override fun onChanged(categories: List<Categories>?) {
        Timber.d("onChangedCalled $categories")
        // The remote config fetch starts on every emission, null included, before the list is
        // built.
        RemoteConfig.fetchAndActivate()

        if (null != categories) {
            var isListEmpty = false
            val list = mutableListOf<Any>()

            // The list order is top indicator, config, optional feature marker, category rows with
            // the optional nearby prompt, then keywords, view-all and fine print.
            list.add(LandingPageViewType.TOP_INDICATOR)
            list.add(LandingPageViewType.CONFIG)

            // The first featured category with deal ids and matching deals in DealsBox; it is only
            // used by the check below.
            val featuredCategory =
                categories.firstOrNull { category ->
                    category.isFeatured
                            && !category.dealIds.isNullOrEmpty()
                            && DealsBox.getDealsByCategories(category).isNotEmpty()
                }

            // The FEATURE marker is added only when no category qualified as featured and DealsBox
            // holds campaigns; otherwise the list is provisionally flagged empty. For example, no
            // featured category and three campaigns gives a FEATURE row bound with a null
            // category.
            if (null == featuredCategory && DealsBox.getAllCampaigns().isNotEmpty()) {
                list.add(LandingPageViewType.FEATURE)
            } else
                isListEmpty = true

            // A category is kept if it has deal ids with matching deals, or if it is the "Deals
            // Near You" entry while location permission is granted and nearby deals exist.
            // Featured categories that pass this filter still appear here, and getItemViewType
            // gives them the FEATURE type.
            categories.filter {
                (!it.dealIds.isNullOrEmpty() && DealsBox.getDealsByCategories(it).isNotEmpty()) || (it.enumValue == "Deals Near You" && AppUtils.hasLocationPermissionGranted(
                    context
                ) && DealsBox.getDealsByNearByList().isNotEmpty())
            }.apply {
                if (isNotEmpty()) {
                    // Any kept category clears the flag, so the list counts as empty only when
                    // there is neither a FEATURE marker nor a kept category.
                    isListEmpty = false
                    // Without location permission, the nearby prompt goes after the first three categories
                    if (!AppUtils.hasLocationPermissionGranted(context))
                        // With five kept categories the order is rows 0 to 2, the prompt, then
                        // rows 3 and 4; with two, both rows come first and the prompt follows.
                        if (this.size >= 3) {
                            list.addAll(this.subList(0, 3))
                            list.add(LandingPageViewType.NEARBY_PERMISSION)
                            list.addAll(this.subList(3, this.size))
                        } else {
                            list.addAll(this)
                            list.add(LandingPageViewType.NEARBY_PERMISSION)
                        }
                    else
                        list.addAll(this)
                }
            }

            // These three markers are added whatever the data, so they close every list built
            // here.
            list.add(LandingPageViewType.KEYWORDS)
            list.add(LandingPageViewType.VIEWALLDEALS)
            list.add(LandingPageViewType.FINEPRINT)

            // When the list is flagged empty, the previously shown itemList stays on screen
            // unchanged, but onEmpty(true) is still reported.
            if (!isListEmpty) {
                itemList = list
                notifyDataSetChanged()
            }

            onEmpty(isListEmpty)
        }

        onNull(categories == null)
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Markers map straight to their own ordinal, so onCreateViewHolder and
            // onBindViewHolder must keep the same enum-to-holder pairing.
            itemList[position] is LandingPageViewType -> (itemList[position] as LandingPageViewType).ordinal
            // Category rows become FEATURE or NONFEATURE according to isFeatured. Any other object
            // falls back to NONFEATURE, and that bind branch then skips it because it is not a
            // Categories.
            itemList[position] is Categories -> {
                val category = itemList[position] as Categories
                if (category.isFeatured)
                    LandingPageViewType.FEATURE.ordinal
                else
                    LandingPageViewType.NONFEATURE.ordinal
            }
            else -> LandingPageViewType.NONFEATURE.ordinal
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)

        // The else branch builds a RegularDealsListViewHolder for NONFEATURE and for any ordinal
        // not listed above.
        return when (viewType) {
            LandingPageViewType.TOP_INDICATOR.ordinal -> LandingPageTopIndicatorViewHolder(
                layoutInflater.inflate(
                    R.layout.item_landing_page_top_indicator,
                    parent,
                    false
                )
            )
            LandingPageViewType.CONFIG.ordinal -> LandingPageConfigViewHolder(
                layoutInflater.inflate(
                    R.layout.item_landing_config_message,
                    parent,
                    false
                )
            )
            // Featured holders receive the shared snap helper, handler and runnable so their
            // carousel auto-scroll can be stopped and restarted from handleCardsVisibility.
            LandingPageViewType.FEATURE.ordinal -> FeaturedDealsListViewHolder(
                ItemLandingFeaturedCardviewBinding.inflate(layoutInflater),
                linearSnapHelper,
                landingPageAdapterHandler,
                autoScrollRunnable
            ).apply {
                this.onGoToMerchantDealsPage = { merchantId, categoryName ->
                    this@LandingPageAdapter.onGoToMerchantDealsPage(merchantId, categoryName)
                }

                this.onCampaignsClicked = { campaigns ->
                    this@LandingPageAdapter.onCampaignsClicked(campaigns)
                }
            }

            LandingPageViewType.KEYWORDS.ordinal -> LandingPageKeywordsViewHolder(
                layoutInflater.inflate(
                    R.layout.item_landing_keywords,
                    parent,
                    false
                )
            ).apply {
                this.onKeywordClicked = { keyword ->
                    this@LandingPageAdapter.onKeywordClicked(keyword)
                }
            }

            LandingPageViewType.VIEWALLDEALS.ordinal -> LandingPageViewAllDealsViewHolder(
                layoutInflater.inflate(
                    R.layout.item_landing_see_all_deals,
                    parent,
                    false
                )
            ).apply {
                this.onViewAllDealsClicked = {
                    this@LandingPageAdapter.onViewAllDealsClicked()
                }
            }

            LandingPageViewType.FINEPRINT.ordinal -> LandingPageFinePrintViewHolder(
                layoutInflater.inflate(R.layout.item_trademark_fine_print, parent, false)
            )

            LandingPageViewType.NEARBY_PERMISSION.ordinal -> LandingPageFindNearbyDealsViewHolder(
                layoutInflater.inflate(R.layout.item_landing_find_nearby_deals, parent, false)
            ).apply {
                this.onFindNearbyDealsClicked = { this@LandingPageAdapter.onFindNearbyDealsClicked() }
            }

            else -> RegularDealsListViewHolder(
                binding =
                ItemLandingDealsCardviewBinding.inflate(layoutInflater)
            ).apply {
                this.onGoToMerchantDealsPage = { merchantId, categoryName ->
                    this@LandingPageAdapter.onGoToMerchantDealsPage(
                        merchantId,
                        categoryName
                    )
                }

                this.onSeeAllClicked = { dealsType ->
                    this@LandingPageAdapter.onSeeAllClicked(dealsType)
                }

                this.onSeeAllCardClicked = { dealsType ->
                    this@LandingPageAdapter.onSeeAllCardClicked(dealsType)
                }
            }
        }
    }

    /**
     * The featured carousel's auto-scroll pauses while the landing list is dragged and restarts
     * once the list is at rest with the carousel on screen.
     */
    fun handleCardsVisibility(isVisible: Boolean) {
        // Removing first means repeated calls leave no older pending post of the runnable behind,
        // whether or not a new one is posted.
        landingPageAdapterHandler.removeCallbacks(autoScrollRunnable)
        // A null recyclerView on the snap helper makes the comparison false, so nothing is posted;
        // getGlobalVisibleRect returns false when no part of the carousel is on screen.
        if (isVisible && linearSnapHelper.recyclerView?.getGlobalVisibleRect(Rect()) == true) {
            // Auto-scroll resumes 5000 ms after the list comes to rest.
            landingPageAdapterHandler.postDelayed(autoScrollRunnable, 5000)
        }
    }

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows are bound whenever the list has items. Every list built in onChanged has at least
        // five fixed markers (top indicator, config, keywords, view-all, fine print) plus at
        // least one feature or category row.
        if (itemCount > 0) {
            // The type is recomputed from itemList, so each cast below matches the holder that
            // onCreateViewHolder built for the same ordinal.
            val viewType = getItemViewType(position)
            when {
                viewType == LandingPageViewType.TOP_INDICATOR.ordinal -> {
                    (holder as LandingPageTopIndicatorViewHolder).bind()
                }

                viewType == LandingPageViewType.CONFIG.ordinal -> {
                    (holder as LandingPageConfigViewHolder).bind()
                }

                viewType == LandingPageViewType.NEARBY_PERMISSION.ordinal -> {
                    (holder as LandingPageFindNearbyDealsViewHolder).bind()
                }

                // A FEATURE marker row holds no Categories, so the holder gets a null
                // groupByCategories; a featured category row passes the category itself.
                viewType == LandingPageViewType.FEATURE.ordinal -> {
                    (holder as FeaturedDealsListViewHolder).bind(
                        LandingDealsCardViewData(
                            groupByCategories = (itemList[position] as? Categories)
                        )
                    )
                }

                viewType == LandingPageViewType.NONFEATURE.ordinal -> {
                    val regularHolder = holder as RegularDealsListViewHolder
                    (itemList[position] as? Categories)?.let { category ->
                        regularHolder.bind(
                            LandingDealsCardViewData(
                                groupByCategories = category
                            )
                        )
                    }
                }

                viewType == LandingPageViewType.KEYWORDS.ordinal -> {
                    (holder as LandingPageKeywordsViewHolder).bind()
                }

                viewType == LandingPageViewType.VIEWALLDEALS.ordinal -> {
                    (holder as LandingPageViewAllDealsViewHolder).bind()
                }

                // A missing trademark fine-print preference binds an empty string.
                viewType == LandingPageViewType.FINEPRINT.ordinal -> {
                    (holder as LandingPageFinePrintViewHolder).bind(text = Prefs.trademarkFinePrint ?: "")
                }
            }
        }
    }
}
