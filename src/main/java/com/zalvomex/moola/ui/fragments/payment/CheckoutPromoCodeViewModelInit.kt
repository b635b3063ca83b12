/*
 * Builds the fragment-scoped PromoCodeViewModel and wires its three callbacks so that they write
 * promo-code state into CheckoutFragment and refresh the promo-code UI. A successful apply stores
 * the code and its discount limits and hides the error. A failure clears the applied code, records
 * the error code and shows the error. A separate lock callback enables or disables the apply
 * button based on the entered text and a lock flag.
 */
package com.zalvomex.moola.ui.fragments.payment

import android.widget.Button
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.zalvomex.moola.R
import com.zalvomex.moola.viewmodels.PromoCodeViewModel
import com.zalvomex.moolaapi.model.PromoCodeResponse
import com.zalvomex.moolaapi.net.ApiErrorResponse

internal class CheckoutPromoCodeViewModelInit(private val fragment: CheckoutFragment) : () -> PromoCodeViewModel {
    override fun invoke(): PromoCodeViewModel {
        val vm = ViewModelProvider(fragment).get(PromoCodeViewModel::class.java)

        vm.promoCodeApplied = fun(promoCodeApplied: String, promoCodeResp: PromoCodeResponse?) {
            fragment.promoCodeErrorCode = ""
            fragment.promoCodeApplied = promoCodeApplied
            fragment.promoCodeAppliedType = promoCodeResp?.discountType
            // Missing response fields become 0 for the value and the cart limits, so only the
            // discount type can end up null.
            fragment.promoCodeAppliedTypeValue = promoCodeResp?.discountTypeValue ?: 0
            fragment.promoCodeMinCents = promoCodeResp?.minCartSizeInCents ?: 0
            fragment.promoCodeMaxCents = promoCodeResp?.maxCartSizeInCents ?: 0
            fragment.promoCodeTermsAndConditions = promoCodeResp?.termsAndConditions ?: ""
            fragment.showHidePromoCodeAddView()
            fragment.showPromoCodeError(false)
        }

        vm.promoCodeError = fun(promoCodeApplied: String, errorResp: ApiErrorResponse?) {
            // Clearing runs first, so the fields set below overwrite whatever it resets.
            fragment.clearAppliedPromoCode()
            fragment.promoCodeErrorCode = errorResp?.reason?.errorCode ?: ""
            // The type, value and cart limits are copied from the error only for this error code;
            // for any other error they keep what clearAppliedPromoCode left.
            if (errorResp != null && errorResp.reason?.errorCode == "UnableToApplyPromoCodeError") {
                fragment.promoCodeAppliedType = errorResp.reason?.discountType
                fragment.promoCodeAppliedTypeValue = errorResp.reason?.discountTypeValue ?: 0
                fragment.promoCodeMinCents = errorResp.reason?.minCartSizeInCents ?: 0
                fragment.promoCodeMaxCents = errorResp.reason?.maxCartSizeInCents ?: 0
            }

            fragment.promoCodeTermsAndConditions = errorResp?.reason?.termsAndConditions ?: ""
            fragment.showPromoCodeError(true)
        }

        vm.promoCodeLockedDown = fun(locked: Boolean) {
            val promoCode = fragment.requireView().findViewById<EditText>(R.id.et_promo_code).text
            val promoCodeBtn = fragment.requireView().findViewById<Button>(R.id.btn_promo_code_apply)

            // Empty text disables the button even when it is unlocked; for example, locked=false
            // with an empty field still shows the gray disabled style.
            if (promoCode.isNullOrEmpty() || locked) {
                promoCodeBtn.isEnabled = false
                promoCodeBtn.isClickable = false
                promoCodeBtn.setBackgroundResource(R.drawable.rounded_gray_rect)
                promoCodeBtn.setTextColor(fragment.requireContext().getColor(android.R.color.black))
            } else {
                promoCodeBtn.isEnabled = true
                promoCodeBtn.isClickable = true
                promoCodeBtn.setBackgroundResource(R.drawable.rounded_purple_rect)
                promoCodeBtn.setTextColor(fragment.requireContext().getColor(android.R.color.white))
            }
        }

        return vm
    }
}
