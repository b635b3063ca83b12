/*
 * Robolectric checks that the app's layouts, list-item bindings and navigation graph fit together
 * without starting any screen. Every layout file is inflated under the app theme. Several item
 * bindings are filled with fixture models, and a recursive walk gathers the visible text for
 * comparison. The `Screens` navigator stands in for fragments, so a bare `NavController` can load
 * `nav_main`. Every generated Directions action is then replayed from the screen that owns it,
 * checking that the arguments arrive intact and that the target's Args class accepts them.
 */
package com.zalvomex.moola.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.test.core.app.ApplicationProvider
import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.ItemCardFoundBinding
import com.zalvomex.moola.databinding.ItemDealsForSearchBinding
import com.zalvomex.moola.databinding.ItemHomeHorizontalCardBinding
import com.zalvomex.moola.databinding.ItemMerchantDealsBinding
import com.zalvomex.moola.databinding.ItemOrderHistoryBinding
import com.zalvomex.moola.databinding.ItemPaymentmethodsBinding
import com.zalvomex.moola.viewmodels.HomeItem
import com.zalvomex.moolaapi.database.Deal
import com.zalvomex.moolaapi.database.Merchant
import com.zalvomex.moolaapi.database.OrderHistoryItem
import com.zalvomex.moolaapi.model.MerchantForDeals
import com.zalvomex.moolaapi.model.MoolaPaymentMethod
import com.zalvomex.moolaapi.model.OrderHistoryDeal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    /**
     * Layouts are inflated through this themed context because theme attributes they reference
     * would not resolve against the bare application context.
     */
    private val context: Context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    /**
     * Every test inflates with this one inflater, so every view gets the `AppTheme` context above.
     */
    private val inflater = LayoutInflater.from(context)

    /**
     * Collects text depth-first in child order. A view that is not `VISIBLE` contributes nothing,
     * and neither do any of its children. Blank strings are dropped at every level. For example, a
     * layout holding a visible title, a `GONE` badge and an empty label yields only the title's
     * text.
     */
    private fun texts(v: View): List<String> = if (v.visibility != View.VISIBLE) emptyList() else when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotBlank() }

    /**
     * Inflation runs without binding any data, so any layout whose XML or theme attributes fail to
     * resolve is reported.
     */
    @Test
    fun everyAppLayoutInflatesUnderTheAppTheme() {
        // This relative path resolves against the working directory, which must be the module
        // directory for the file checks below to find anything.
        val dir = File("src/main/res/layout")
        // Keeps only the `R.layout` fields that have a same-named XML file in this module. Layouts
        // that come from libraries also appear in `R.layout` but are filtered out here.
        val layouts = R.layout::class.java.fields.filter { File(dir, it.name + ".xml").exists() }
        // Fails if any file in the layout directory has no matching `R.layout` field, so the test
        // cannot silently skip a layout.
        assertEquals(dir.list()!!.size, layouts.size)
        val failed = layouts.filter { it.name != "activity_main" } // its <fragment> needs an activity: ScreensTest starts it
            .mapNotNull { f ->
                val merge = File(dir, f.name + ".xml").readText().contains("<merge")
                // Passes `true` as attachToRoot only for `<merge>` layouts, because
                // `LayoutInflater` throws on a `<merge>` root unless it is given a parent and
                // attaches to it. Any exception becomes a "name: exception" line rather than
                // stopping the loop.
                runCatching { inflater.inflate(f.getInt(null), FrameLayout(context), merge) }
                    .exceptionOrNull()?.let { "${f.name}: $it" }
            }
        // All failures are joined into the assertion message, so one run lists every broken
        // layout.
        assertTrue(failed.joinToString("\n"), failed.isEmpty())
    }

    /**
     * The name is deliberately lowercase, so the order-history row's expected "Maple leaf coffee"
     * shows the first letter capitalised from this value.
     */
    private val coffee = MerchantForDeals(101, "maple leaf coffee", "maple-leaf-coffee-logo.png", 2)
    /**
     * Amounts are in cents. A face value of 2500 renders as $25, and the range of 1000 to 10000
     * renders as "$10 - $100". The bonus is read either as cents or as a percentage depending on
     * `bonusType`.
     */
    private fun deal(faceType: String, bonusType: String, bonus: Long) = Deal(id = 1, merchant = coffee, faceValType = faceType,
        faceVal = 2500, faceValMin = 1000, faceValMax = 10000, bonusValType = bonusType, bonusVal = bonus, quantityLimited = false)

    @Test
    fun dealItemsShowTheDealAndItsMerchant() {
        // `executePendingBindings` applies the data binding immediately, so the texts can be read
        // in the same call. Inflating with a parent but without attaching gives the root its
        // layout params.
        val fixed = ItemMerchantDealsBinding.inflate(inflater, FrameLayout(context), false).apply { deal = deal("Fixed", "FixedCard", 500); executePendingBindings() }
        val pct = ItemMerchantDealsBinding.inflate(inflater, FrameLayout(context), false).apply { deal = deal("Fixed", "PercentageOff", 10); executePendingBindings() }
        val range = ItemDealsForSearchBinding.inflate(inflater).apply {
            deal = deal("Range", "NoBonus", 0)
            merchant = Merchant(id = 101, companyName = "Maple Leaf Coffee")
            executePendingBindings()
        }
        // Face value 2500 with a `FixedCard` bonus of 500 is expected to read as $25 with a $5
        // bonus.
        assertEquals(listOf("Buy \$25 get \$5 bonus"), texts(fixed.root))
        // With `PercentageOff`, the same bonus field (here 10) is shown as a percentage rather
        // than as cents.
        assertEquals(listOf("Buy \$25 get 10% bonus"), texts(pct.root))
        // The search item takes the company name from the separate `Merchant` variable, not from
        // the deal's own merchant.
        assertEquals(listOf("Maple Leaf Coffee", "\$10 - \$100 Gift Card"), texts(range.root))
    }

    @Test
    fun walletCardItemShowsNameAndBalance() {
        val b = ItemHomeHorizontalCardBinding.inflate(inflater).apply {
            // A balance of 1234 cents with `showBalance` set is expected as "$12.34", with two
            // decimals.
            card = HomeItem(name = "Maple Leaf Coffee", imgUrl = null, balance = 1234, showBalance = true); executePendingBindings()
        }
        assertEquals(listOf("Maple Leaf Coffee", "\$12.34"), texts(b.root))
    }

    @Test
    fun orderHistoryItemShowsMerchantTotalAndStatus() {
        // The order line is expected to combine the item's deal ($25 + $5), its quantity, the
        // creation time formatted as a calendar date, and the total of 2500 cents as "$25.00".
        val order = OrderHistoryItem(id = 7, orderNo = "A-7", status = "Completed", totalPurchaseAmountInCents = 2500, dateCreated = 1700000000000,
            items = listOf(OrderHistoryDeal(deal = deal("Fixed", "FixedCard", 500), faceValueInCents = 2500, quantity = 2)))
        val b = ItemOrderHistoryBinding.inflate(inflater).apply { orderHistoryItem = order; executePendingBindings() }
        assertEquals(listOf("Maple leaf coffee", "Buy \$25 + \$5 Bonus", "Quantity: 2", "Nov 14, 2023", "\$25.00"), texts(b.root))
    }

    @Test
    fun cardSearchAndPaymentMethodItemsShowTheirModels() {
        val found = ItemCardFoundBinding.inflate(inflater).apply { card = Merchant(id = 102, companyName = "Urban Threads"); executePendingBindings() }
        val visa = ItemPaymentmethodsBinding.inflate(inflater).apply {
            // The card type arrives in upper case and is expected to be shown as "Visa", followed
            // by the last four digits.
            aPaymentMethod = MoolaPaymentMethod(id = 3, creditCardType = "VISA", cardLastFourDigits = "4242"); executePendingBindings()
        }
        assertEquals(listOf("Urban Threads"), texts(found.root))
        assertEquals(listOf("Visa Ending in 4242"), texts(visa.root))
    }

    /** Stands in for the fragment navigator: keeps each destination's class so its Directions can be matched. */
    @Navigator.Name("fragment")
    class Screens : Navigator<Screens.Screen>() {
        /**
         * One destination per `<fragment>` in the graph. It records the fragment class named in
         * the XML, which is what lets a Directions class be paired with its screen.
         */
        class Screen(n: Navigator<out NavDestination>) : NavDestination(n) {
            var className: String? = null
            override fun onInflate(context: Context, attrs: android.util.AttributeSet) {
                super.onInflate(context, attrs)
                // Reads `android:name` from the Android namespace, which is where a `<fragment>`
                // destination names its class.
                className = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
            }
        }
        override fun createDestination() = Screen(this)
        /**
         * Returning the destination tells `NavController` to push it onto the back stack without
         * creating any fragment.
         */
        override fun navigate(destination: Screen, args: Bundle?, navOptions: NavOptions?, extras: Extras?) = destination
        /**
         * Every pop succeeds, so back-stack operations never depend on fragment state.
         */
        override fun popBackStack() = true
    }

    private fun controller() = NavController(context).apply {
        navigatorProvider.addNavigator(Screens())
        setGraph(R.navigation.nav_main)
    }

    /**
     * Flattens nested graphs recursively. The cast assumes every leaf is a `<fragment>`
     * destination, so any other kind of destination would throw `ClassCastException` here.
     */
    private fun screens(g: NavGraph): List<Screens.Screen> =
        g.flatMap { if (it is NavGraph) screens(it) else listOf(it as Screens.Screen) }

    @Test
    fun everyDirectionsActionResolvesFromItsScreenWithArgumentsTheTargetReads() {
        val all = screens(controller().graph)
        val directions = listOf("fragments.landing.LandingFragment", "fragments.marketplace.MerchantDealsFragment",
            "fragments.search.MarketplaceSearchFragment", "fragments.search.SearchCardFragment", "fragments.ScanCardFragment",
            "fragments.wallet.ViewCardsFragment", "fragments.payment.CheckoutFragment", "fragments.payment.RecipientFragment",
            "fragments.payment.PaymentCardVerificationFragment", "fragments.settings.OrderHistoryFragment",
            "fragments.settings.OrderDetailsFragment", "fragments.settings.EditGiftFragment").map { "com.zalvomex.moola.ui.$it" }
        var checked = 0
        for (owner in directions) {
            // Throws `NoSuchElementException` if no destination in the graph names this class.
            val from = all.first { it.className == owner }
            // Takes every public method of the generated Directions class that returns a
            // `NavDirections` and calls it with no receiver.
            for (m in Class.forName(owner + "Directions").methods.filter { NavDirections::class.java.isAssignableFrom(it.returnType) }) {
                // Fills each parameter with a placeholder by type: a primitive long gets 5 and a
                // boolean gets true. Everything else gets the string "x", so a parameter of any
                // other type makes the invoke fail.
                val args = m.parameterTypes.map { when (it) { java.lang.Long.TYPE -> 5L; java.lang.Boolean.TYPE -> true; else -> "x" } }
                val d = m.invoke(null, *args.toTypedArray()) as NavDirections
                // Each action gets a new controller, so the back stack left by the previous action
                // cannot change how this one resolves.
                val nav = controller()
                // When the screen sits in a nested graph, that graph is entered first. The screen
                // is then reached from inside its own graph, the same way the app arrives at it.
                from.parent!!.takeIf { it != nav.graph }?.let { nav.navigate(it.id) }
                nav.navigate(from.id)
                // Resolves the action id from the current screen. An action not defined on that
                // screen or an enclosing graph throws here.
                nav.navigate(d)
                val to = nav.currentDestination as Screens.Screen
                // A destination that received no arguments reports null, which is treated as an
                // empty bundle so the key comparison still runs.
                val got = nav.currentBackStackEntry!!.arguments ?: Bundle()
                // Each key the Directions object put in is expected to arrive with an equal value.
                // The message names the owner, the method and the key.
                for (k in d.arguments.keySet()) assertEquals("$owner.${m.name} $k", d.arguments.get(k), got.get(k))
                // The target's generated Args (when it has them) read every argument it needs from what arrived.
                runCatching { Class.forName(to.className + "Args") }.getOrNull()?.getMethod("fromBundle", Bundle::class.java)?.invoke(null, got)
                // Counts only actions that passed every check above.
                checked++
            }
        }
        // Actions the code navigates by id with a hand-made bundle: a card's balance page and a merchant's checkout.
        val nav = controller()
        // Navigating by id here mirrors how the app reaches these screens with a bundle built by
        // hand, as the comment above notes.
        nav.navigate(R.id.view_cards_fragment)
        // Supplies exactly the two keys that the balance screen's action is given in the app.
        nav.navigate(R.id.action_view_cards_fragment_to_checkBalanceFragment, Bundle().apply { putLong("cardId", 3); putString("card_balance_url", "u") })
        assertEquals(R.id.checkBalanceFragment, nav.currentDestination!!.id)
        nav.navigate(R.id.merchantDealsFragment)
        // This action targets the nested purchase graph, so it lands on that graph's start
        // destination, which is what the assertion below expects.
        nav.navigate(R.id.action_merchantDealsFragment_to_nav_purchase)
        assertEquals(R.id.checkoutFragment, nav.currentDestination!!.id)
        // Guards against the reflection finding no methods at all, which would otherwise let the
        // loop pass vacuously.
        assertTrue(checked > 30)
    }
}
