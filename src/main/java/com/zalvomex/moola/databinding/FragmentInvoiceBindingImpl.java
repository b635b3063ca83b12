/*
 * Keeps two variables, an invoice and an order item, plus a bit set recording which of them
 * changed. Each setter stores its value, sets its bit, notifies listeners of the variable's id and
 * asks for a rebind. executeBindings then takes and clears the bits in one locked step. It derives
 * the address and the amount due from the invoice's crypto info and passes them, together with the
 * invoice, to the binding adapters. Views 0 to 2 are found by their layout tags; the rest are
 * found by id and go into slots 3 to 32.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvomex.moola.R;

/**
 * Binds a Bitcoin invoice: the visibility of the payment sections, the status title and hint, the
 * address and amount to send and the QR code of the address.
 */
public class FragmentInvoiceBindingImpl extends FragmentInvoiceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot. The constructor below casts the slots to the base class's
     * view fields in this order, so changing a slot here means changing the matching cast.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    // views found by id (the second number is the view's slot in the bindings array)
    static {
        sViewsWithIds.put(R.id.btn_go_to_marketplace_from_invoice_page, 3);
        sViewsWithIds.put(R.id.btn_go_to_wallet_from_invoice_page, 4);
        sViewsWithIds.put(R.id.btn_invoice_address, 5);
        sViewsWithIds.put(R.id.btn_invoice_payment_detail_expand, 6);
        sViewsWithIds.put(R.id.btn_invoice_payment_detail_refresh, 7);
        sViewsWithIds.put(R.id.btn_invoice_send_amount, 8);
        sViewsWithIds.put(R.id.btn_order_id_copy, 9);
        sViewsWithIds.put(R.id.iv_contact_us, 10);
        sViewsWithIds.put(R.id.iv_deal_img, 11);
        sViewsWithIds.put(R.id.ll_invoice_payment_detail, 12);
        sViewsWithIds.put(R.id.ll_invoice_payment_detail_table, 13);
        sViewsWithIds.put(R.id.ll_invoice_payment_detail_table_container, 14);
        sViewsWithIds.put(R.id.ll_invoice_payment_detail_table_title, 15);
        sViewsWithIds.put(R.id.ll_invoice_send_this_amount, 16);
        sViewsWithIds.put(R.id.ll_section_btc_action_buttons, 17);
        sViewsWithIds.put(R.id.ll_section_btc_payment_detail, 18);
        sViewsWithIds.put(R.id.ll_section_btc_payments, 19);
        sViewsWithIds.put(R.id.pb_invoice, 20);
        sViewsWithIds.put(R.id.qriv_qr_code, 21);
        sViewsWithIds.put(R.id.tv_company_name, 22);
        sViewsWithIds.put(R.id.tv_deal_text, 23);
        sViewsWithIds.put(R.id.tv_invoice_address, 24);
        sViewsWithIds.put(R.id.tv_invoice_count_down, 25);
        sViewsWithIds.put(R.id.tv_invoice_payment_detail_status, 26);
        sViewsWithIds.put(R.id.tv_invoice_send_amount, 27);
        sViewsWithIds.put(R.id.tv_order_id, 28);
        sViewsWithIds.put(R.id.tv_promo_field, 29);
        sViewsWithIds.put(R.id.tv_quantity_display, 30);
        sViewsWithIds.put(R.id.tv_remaining_amount, 31);
        sViewsWithIds.put(R.id.tv_total_amount, 32);
    }

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.LinearLayout mboundView2;
    // 0x1: aInvoice, 0x2: aOrderHistroy, 0x4: invalidate all
    private long mDirtyFlags = -1;

    public FragmentInvoiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 slots: root 0 (tag layout/fragment_invoice_0), status hint 1 (binding_1), timer row 2
        // (binding_2); the 30 views of the base class take slots 3 to 32 by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private FragmentInvoiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[3]
                , (android.widget.Button) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.LinearLayout) bindings[12]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[14]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.LinearLayout) bindings[17]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.ProgressBar) bindings[20]
                , (com.zalvomex.btcpay.widget.QRCodeImageView) bindings[21]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[26]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[32]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Records this binding on the root view; invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them. The 0x4 bit alone makes
            // executeBindings run every adapter, since 0x4 & 0x5 is 4.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 4 and 6 are the variable ids of aInvoice and aOrderHistroy, the same ids the setters
        // notify. A value of the wrong type throws ClassCastException, while null passes the cast
        // and clears the variable.
        if (4 == variableId) {
            setAInvoice((com.zalvomex.moolaapi.model.Invoice) variable);
        } else if (6 == variableId) {
            setAOrderHistroy((com.zalvomex.moolaapi.database.OrderHistoryItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAInvoice(@Nullable com.zalvomex.moolaapi.model.Invoice AInvoice) {
        // The field is written before the dirty bit, so the rebind that the bit triggers reads the
        // new invoice.
        this.mAInvoice = AInvoice;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners registered on this binding for id 4. The rebind is only requested here,
        // so the views change when it runs, not within this call.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setAOrderHistroy(@Nullable com.zalvomex.moolaapi.database.OrderHistoryItem AOrderHistroy) {
        // Sets bit 0x2, which the 0x5 mask in executeBindings does not cover. If only this setter
        // is called, 0x2 & 0x5 is 0 and no adapter runs.
        this.mAOrderHistroy = AOrderHistroy;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is watched and there is no change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the bits under the lock means that a setter running during the
            // bind sets its bit afresh and gets another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvomex.moolaapi.model.Invoice aInvoice = mAInvoice;
        com.zalvomex.moolaapi.database.OrderHistoryItem aOrderHistroy = mAOrderHistroy;
        java.lang.String aInvoiceCryptoInfoAddress = null;
        java.lang.String aInvoiceCryptoInfoDue = null;
        com.zalvomex.btcpay.model.InvoiceCryptoInfo aInvoiceCryptoInfo = null;

        // The order item (aOrderHistroy) drives no view here: the fragment fills the order rows
        // itself. Only the invoice is bound.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null invoice or a null crypto info leaves the address and the due amount null. The
            // adapters and setText are still called with those nulls, so they must accept them.
            if (aInvoice != null) {
                aInvoiceCryptoInfo = aInvoice.getCryptoInfo();
            }
            if (aInvoiceCryptoInfo != null) {
                aInvoiceCryptoInfoAddress = aInvoiceCryptoInfo.getAddress();
                aInvoiceCryptoInfoDue = aInvoiceCryptoInfo.getDue();
            }
        }
        // Runs when the invoice changed (0x1) or on invalidate all (0x4). For example, flags 0x1
        // give 0x1 & 0x5 = 1, and every view below is refreshed together.
        if ((dirtyFlags & 0x5L) != 0) {
            com.zalvomex.moola.ui.common.bindingadaptors.InvoiceBindingAdaptorsKt.setBTCInvoicePaymentStatusHint(this.mboundView1, aInvoice);
            com.zalvomex.moola.ui.common.bindingadaptors.InvoiceBindingAdaptorsKt.setBTCPaymentDetailTimerVisibility(this.mboundView2, aInvoice);
            com.zalvomex.moola.ui.common.bindingadaptors.InvoiceBindingAdaptorsKt.setContactUsButtonVisibility(this.ivContactUs, aInvoice);
            com.zalvomex.moola.ui.common.bindingadaptors.InvoiceBindingAdaptorsKt.setBTCPaymentDetailSectionVisibility(this.llSectionBtcPaymentDetail, aInvoice);
            com.zalvomex.moola.ui.common.bindingadaptors.InvoiceBindingAdaptorsKt.setBTCPaymentsSectionVisibility(this.llSectionBtcPayments, aInvoice);
            // The address and the amount come from the crypto info read above, so within one bind
            // the QR code and the two text views show the same invoice's values.
            com.zalvomex.btcpay.widget.QRCodeBindingAdaptorsKt.setBTCPayAddressQrCode(this.qrivQrCode, aInvoiceCryptoInfoAddress, aInvoiceCryptoInfoDue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInvoiceAddress, aInvoiceCryptoInfoAddress);
            com.zalvomex.moola.ui.common.bindingadaptors.InvoiceBindingAdaptorsKt.setBTCInvoicePaymentStatusTitle(this.tvInvoicePaymentDetailStatus, aInvoice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvInvoiceSendAmount, aInvoiceCryptoInfoDue);
        }
    }
}
