/*
 * Data binding adapters that set visibility, text, text colour and background on views from deal,
 * quantity and marketplace search data. Each deal adapter tests the `Deal` type predicates in
 * order and applies the first branch that matches. `setDealText` passes no-bonus deals to
 * `setNonBonusDealText`.
 */
package com.zalvomex.moola.ui.common

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.zalvomex.moola.R
import com.zalvomex.moola.viewmodels.MarketplaceSearchItem
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.model.Prefs

@BindingAdapter("bind:quantityVisibility")
fun View.setQuantityVisibility(quantity: Int?) {
  // The view is shown only for a non-null quantity other than -1 that is at or below
  // `Prefs.quantityThreshold`. With a threshold of 5, a quantity of 3 is visible, while 7 and -1
  // are both invisible.
  visibility =
    when {
      quantity == null -> View.INVISIBLE
      quantity == -1 -> View.INVISIBLE
      quantity <= Prefs.quantityThreshold -> View.VISIBLE
      else -> View.INVISIBLE
    }
}

@BindingAdapter("bind:setDealTextOnLandingPage")
fun TextView.setDealTextOnLandingPage(aDeal: Deal) {
  // `isFixed` is tested before `isPCT`, so a deal matching both gets the fixed text. The fixed
  // branch formats `bonusVal` converted to dollars and rounded, while the percent branch passes
  // `bonusVal` unchanged.
  when {
    aDeal.isFixed() -> {
      setBackgroundResource(R.drawable.rounded_bottom_solid_purple_rect)
      setTextColor((Color.WHITE))
      text = context.getString(R.string.get_fixed_deal_string, aDeal.bonusVal?.getInDollars?.getRoundedInt)
    }
    aDeal.isPCT() -> {
      setBackgroundResource(R.drawable.rounded_bottom_solid_purple_rect)
      setTextColor((Color.WHITE))
      text = context.getString(R.string.get_pct_deal_string, aDeal.bonusVal)
    }
    else -> {
      setBackgroundResource(R.drawable.rounded_bottom_solid_white_rect)
      setTextColor((Color.BLACK))
      text = context.getString(R.string.landing_buy_gift_cards_text)
    }
  }
}


@BindingAdapter("bind:setDealTextOnLandingPageNoBackground")
fun TextView.setDealTextOnLandingPageNoBackground(aDeal: Deal) {
  when {
    aDeal.isFixed() -> {
      text =
          context.getString(R.string.get_fixed_deal_string, aDeal.bonusVal?.getInDollars?.getRoundedInt)
    }
    aDeal.isPCT() -> {
      text = context.getString(R.string.get_pct_deal_string, aDeal.bonusVal)
    }
    else -> {
      // Only the text changes here, never the background or colour, so deals that are neither
      // fixed nor percent end up with blank text.
      text = ""
    }
  }
}

@BindingAdapter("bind:setDealText")
fun Button.setDealText(aDeal: Deal?) {
    // A null deal leaves the button's text and styling unchanged.
    aDeal?.run {
        when {
            // The no-bonus check comes first, so it takes precedence over the fixed and percent
            // branches.
            isNoBonusType() -> {
                setNonBonusDealText(this)
            }
            isFixed() -> {
                setBackgroundResource(R.drawable.rounded_bottom_solid_purple_rect)
                setTextColor((Color.WHITE))
                // The face value text and the bonus text, joined by a space, fill the single
                // argument of `buy_deal_string_final`.
                text = context.getString(R.string
                        .buy_deal_string_final, "${getFaceValueText(context)} ${context
                        .getString(R.string.get_fixed_deal_string_for_merchant_deals, bonusVal?.getInDollars?.getRoundedInt)}")
            }
            isPCT() -> {
                setBackgroundResource(R.drawable.rounded_bottom_solid_purple_rect)
                setTextColor((Color.WHITE))
                text = context.getString(R.string.buy_deal_string_final, "${getFaceValueText(context)}" + " ${context.getString(R.string.get_pct_deal_string_for_merchant_deals, bonusVal)}")
            }
            else -> {
                setBackgroundResource(R.drawable.rounded_bottom_solid_white_rect)
                setTextColor((Color.BLACK))
                text = "${getFaceValueText(context)} Gift Card"
            }
        }
    }
}


@BindingAdapter("bind:setNonBonusDealText")
fun Button.setNonBonusDealText(aDeal: Deal) {
    aDeal.run {
        setBackgroundResource(R.drawable.rounded_bottom_solid_white_rect)
        setTextColor((Color.BLACK))

        // The background and colour are reset first, but a deal that is neither an amount nor a
        // range keeps whatever text the button had before.
        when {
            isAmount() -> {
                text = context.getString(R.string.get_no_bonus_fixed_string, faceVal?.getInDollars?.getRoundedInt)
            }
            isRange() -> {
                text = context.getString(R.string.get_custom_ranged_string)
            }
        }
    }
}

@BindingAdapter("bind:searchLabelVisibility")
fun LinearLayout.setVisibilityOfSearchLabel(aMarketplaceItem: MarketplaceSearchItem) {
    // Merchant items use `GONE`, so the label takes no layout space.
    visibility = if (!aMarketplaceItem.isMerchant()) View.VISIBLE else View.GONE
}
