/*
 * Shows one payment method through data binding, while setSelected sets its radio button's checked
 * state separately.
 */
package com.zalvomex.moola.ui.fragments.adapters

import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.zalvomex.moola.R
import com.zalvomex.moola.databinding.ItemPaymentmethodsBinding
import com.zalvomex.moolaapi.model.MoolaPaymentMethod

class PaymentMethodVH(
    val binding : ItemPaymentmethodsBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(aPaymentMethod : MoolaPaymentMethod){
        binding.aPaymentMethod = aPaymentMethod
    }

    /**
     * Within this class, only this method changes the check mark; it looks up the radio button by
     * id on each call.
     */
    fun setSelected(isSelected: Boolean) {

        //Binding is not used here .
        itemView.findViewById<RadioButton>(R.id.rb_check_mark).isChecked = isSelected
    }
}
