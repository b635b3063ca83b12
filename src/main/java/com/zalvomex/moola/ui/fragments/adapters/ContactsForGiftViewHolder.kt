/*
 * Binds one contact row; a tap stores the contact's name and email as the session's current
 * recipient, then calls onContactClicked, which carries no data itself.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.databinding.ItemContactForGiftBinding
import com.zalvomex.moola.model.ActiveSession
import com.zalvomex.moolaapi.model.Recipient

class ContactsForGiftViewHolder(
    val binding: ItemContactForGiftBinding
) : RecyclerView.ViewHolder(binding.root) {

    var onContactClicked: () -> Unit = {}

    fun bind(contact: DisplayContact) {
        binding.contact = contact
        binding.onClickListner = View.OnClickListener {
            ActiveSession.aRecipient = Recipient(contact.name, contact.email)
            onContactClicked()
        }

    }

}
