/*
 * Wraps a LocationsFragment in a bare FrameLayout. onCreateView builds the container, and
 * onViewCreated adds the child on first creation. The child receives a new Bundle whose only entry
 * is the "name" string copied from this fragment's own arguments.
 */
package com.zalvomex.moola.ui.fragments.marketplace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.zalvomex.moola.R
import com.zalvomex.moola.ui.fragments.wallet.LocationsFragment

/**
 * The stores of the merchant shown on the merchant deals page. It does the same job as the
 * "Locations" tab of a wallet card, so it hosts that LocationsFragment, handing on its "name"
 * argument (the location search term).
 */
class MerchantLocationFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The destination id doubles as the container id, so it stays the same when the child is
        // restored.
        return FrameLayout(requireContext()).apply { id = R.id.merchantLocationFragment }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A restored child is brought back by the fragment manager, so it is only added once.
        if (savedInstanceState == null) {
            // replace leaves only one child in the container, and commit schedules the transaction
            // rather than running it immediately.
            childFragmentManager.beginTransaction()
                .replace(R.id.merchantLocationFragment, LocationsFragment().apply {
                    arguments = Bundle().apply {
                        // The qualified this reads the host's arguments rather than the child's.
                        // With no arguments or no "name" entry, the child gets a null "name".
                        putString("name", this@MerchantLocationFragment.arguments?.getString("name"))
                    }
                })
                .commit()
        }
    }
}
