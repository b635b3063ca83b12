/*
 * Supplies the pages of an onboarding ViewPager from two fixed sets of title, icon and description
 * resources. The hasDeals flag, set at construction, picks the four-page marketplace set or the
 * three-page default set. getCount and instantiateItem must choose the same set so that each
 * position is a valid index. Each page's key object is its inflated view, which isViewFromObject
 * compares and destroyItem removes.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter

import com.zalvomex.moola.R

class WizardAdaptor(private val mContext: Context, private val hasDeals: Boolean) : PagerAdapter() {
    /**
     * Holds resource ids only; the strings and drawables are resolved against mContext when a page
     * is built.
     */
    data class PageResources(
        val titleRes: Int,
        val iconRes: Int,
        val descRes: Int
    )

    private val introPages = arrayOf(
        PageResources(
            R.string.onboarding_title1,
            R.drawable.ic_onboarding_old,
            R.string.onboarding_description1
        ),
        PageResources(
            R.string.onboarding_title2,
            R.drawable.ic_onboarding_1,
            R.string.onboarding_description2
        ),
        PageResources(
            R.string.onboarding_title3,
            R.drawable.ic_onboarding_old_map,
            R.string.onboarding_description3
        )
    )
    private val introPagesMarketplace = arrayOf(
        PageResources(
            R.string.onboarding_title1_marketplace,
            R.drawable.ic_onboarding_1,
            R.string.onboarding_description1_marketplace
        ),
        PageResources(
            R.string.onboarding_title2_marketplace,
            R.drawable.ic_onboarding_2,
            R.string.onboarding_description2_marketplace
        ),
        PageResources(
            R.string.onboarding_title3_marketplace,
            R.drawable.ic_onboarding_old_map,
            R.string.onboarding_description3_marketplace
        ),
        PageResources(
            R.string.onboarding_title4_marketplace,
            R.drawable.ic_onboarding_4,
            R.string.onboarding_description4_marketplace
        )
    )
    /**
     * Works because instantiateItem returns the page's root view as its key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return if (hasDeals) {
            introPagesMarketplace.size
        } else {
            introPages.size
        }

    }

    /**
     * position indexes the chosen array. For example, with hasDeals true, position 3 is the fourth
     * marketplace page; the default set has no index 3, so it relies on getCount using the same
     * flag.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = LayoutInflater.from(mContext)
        // The view is inflated with attachToRoot false, so the pager's layout params apply, and it
        // is added to the container explicitly further down.
        val layout = layoutInflater.inflate(R.layout.item_introduction, container, false)

        val introList = if (hasDeals) {
            introPagesMarketplace
        } else {
            introPages
        }

        layout.findViewById<TextView>(R.id.title).text =
            mContext.getString(introList[position].titleRes)
        layout.findViewById<ImageView>(R.id.icon)
            .setImageResource(introList[position].iconRes)
        layout.findViewById<TextView>(R.id.description).text =
            mContext.getString(introList[position].descRes)
        container.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // obj is the view returned by instantiateItem for this position, so the cast holds.
        container.removeView(obj as View)
    }
}
