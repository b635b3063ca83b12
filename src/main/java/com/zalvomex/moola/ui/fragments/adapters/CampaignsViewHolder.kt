/*
 * Represents one landing-campaign row: bind gives the campaign to the data-binding layout and
 * installs a listener that reports that same campaign through onCampaignsClicked.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.databinding.ItemLandingCampaignBinding
import com.zalvomex.moolaapi.database.Campaigns

class CampaignsViewHolder(
    private val binding: ItemLandingCampaignBinding
) : RecyclerView.ViewHolder(
    binding.root
) {

    /**
     * Does nothing until the adapter assigns a handler.
     */
    var onCampaignsClicked: (Campaigns) -> Unit = {}

    fun bind(aCampaigns: Campaigns) {
        binding.campaign = aCampaigns
        binding.clickListener = View.OnClickListener {
            onCampaignsClicked(aCampaigns)
        }
    }

}
