/*
 * Builds its view in code rather than from a layout: a single padded TextView inside a ScrollView,
 * filled once in onCreateView from the fragment's arguments.
 */
package com.zalvomex.moola.ui.fragments.marketplace

import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zalvomex.moola.R

/**
 * Shows a merchant's fine print, handed over as an HTML string in the "finePrint" argument, as
 * scrollable text whose links can be followed.
 */
class FinePrintFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 16 scaled by screen density and truncated, e.g. 16 * 1.5 = 24 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val finePrintText = TextView(requireContext()).apply {
            setPadding(padding, padding, padding, padding)
            setTextColor(requireContext().getColor(R.color.moolaTextColorBlack))
            // With no arguments or no "finePrint" entry, this falls back to empty HTML.
            text = Html.fromHtml(arguments?.getString("finePrint") ?: "", Html.FROM_HTML_MODE_LEGACY)
            // Needed so that taps on link spans open their targets.
            movementMethod = LinkMovementMethod.getInstance()
        }
        return ScrollView(requireContext()).apply {
            addView(finePrintText)
        }
    }
}
