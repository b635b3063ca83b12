/*
 * Gives a Fragment typed access to the landing layout's pager, its bottom navigation and four page
 * indicator images. Each getter searches the fragment's view with requireView and findViewById on
 * every access, so use while the fragment has no view throws IllegalStateException.
 */
package kotlinx.android.synthetic.main.fragment_landing

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.common.CustomViewPager

// The views of layout fragment_landing, as the removed Kotlin Android Extensions gave them
val Fragment.view_pager_landing: CustomViewPager get() = requireView().findViewById(R.id.view_pager_landing)
val Fragment.bottom_nav_landing: BottomNavigationView get() = requireView().findViewById(R.id.bottom_nav_landing)
val Fragment.iv_indicator_0: ImageView get() = requireView().findViewById(R.id.iv_indicator_0)
val Fragment.iv_indicator_1: ImageView get() = requireView().findViewById(R.id.iv_indicator_1)
val Fragment.iv_indicator_2: ImageView get() = requireView().findViewById(R.id.iv_indicator_2)
val Fragment.iv_indicator_3: ImageView get() = requireView().findViewById(R.id.iv_indicator_3)
