/*
 * Declares typed view handles and two bindable variables for the processing order card layout. How
 * the variables reach the views is left to a subclass that implements setCard and
 * setClickListener. Callers get an instance from an inflate overload, which inflates
 * item_home_processing_card, or from bind on a view already inflated from it. Either path goes
 * through ViewDataBinding and uses the default component unless one is passed. The view fields are
 * final and filled once in the constructor, so they stay fixed for the binding's lifetime, while
 * mCard and mClickListener change each time the setters run.
 */
package com.zalvomex.moola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one order still being processed (a home item) and its click listener, and exposes the
 * views of the processing, cancelled, Bitcoin countdown and verification states.
 */
public abstract class ItemHomeProcessingCardBinding extends ViewDataBinding {

    /**
     * Only the subclass's setCard writes this, so getCard returns the last card set, or null
     * before the first call.
     */
    @Bindable
    protected com.zalvomex.moola.viewmodels.HomeItem mCard;
    /**
     * Kept here for the subclass to attach to views; it stays null until setClickListener runs.
     */
    @Bindable
    protected android.view.View.OnClickListener mClickListener;
    @NonNull
    public final android.widget.LinearLayout btcPayCountdownLayout;
    @NonNull
    public final android.widget.TextView btcStatusLabel;
    @NonNull
    public final android.widget.TextView btnUnableDeliver;
    @NonNull
    public final android.widget.TextView btnVerifyOrder;
    @NonNull
    public final android.widget.ImageView cardPic;
    @NonNull
    public final android.widget.ImageView ivPending;
    @NonNull
    public final android.widget.ProgressBar pbInvoice;
    @NonNull
    public final android.widget.ProgressBar processingCircle;
    @NonNull
    public final android.widget.TextView processingLabel;
    @NonNull
    public final android.widget.LinearLayout processingLayout;
    @NonNull
    public final android.widget.TextView tvInvoiceCountDown;
    @NonNull
    public final android.widget.LinearLayout unableToDeliverLayout;
    @NonNull
    public final android.widget.LinearLayout verifyOrderLayout;

    /**
     * The views arrive in the order the subclass takes them from its bindings array, so adding or
     * removing a view in the layout changes this parameter list and that call together.
     */
    protected ItemHomeProcessingCardBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout btcPayCountdownLayout
            , android.widget.TextView btcStatusLabel
            , android.widget.TextView btnUnableDeliver
            , android.widget.TextView btnVerifyOrder
            , android.widget.ImageView cardPic
            , android.widget.ImageView ivPending
            , android.widget.ProgressBar pbInvoice
            , android.widget.ProgressBar processingCircle
            , android.widget.TextView processingLabel
            , android.widget.LinearLayout processingLayout
            , android.widget.TextView tvInvoiceCountDown
            , android.widget.LinearLayout unableToDeliverLayout
            , android.widget.LinearLayout verifyOrderLayout
    ) {
        // The superclass must be set up before the fields are assigned; _localFieldCount tells it
        // how many observable fields the subclass will track.
        super(_bindingComponent, _root, _localFieldCount);
        this.btcPayCountdownLayout = btcPayCountdownLayout;
        this.btcStatusLabel = btcStatusLabel;
        this.btnUnableDeliver = btnUnableDeliver;
        this.btnVerifyOrder = btnVerifyOrder;
        this.cardPic = cardPic;
        this.ivPending = ivPending;
        this.pbInvoice = pbInvoice;
        this.processingCircle = processingCircle;
        this.processingLabel = processingLabel;
        this.processingLayout = processingLayout;
        this.tvInvoiceCountDown = tvInvoiceCountDown;
        this.unableToDeliverLayout = unableToDeliverLayout;
        this.verifyOrderLayout = verifyOrderLayout;
    }

    @Nullable
    public com.zalvomex.moola.viewmodels.HomeItem getCard() {
        return mCard;
    }

    /**
     * Abstract so the subclass can mark the card dirty and request a rebind; assigning mCard
     * directly would leave the views unrefreshed.
     */
    public abstract void setCard(@Nullable com.zalvomex.moola.viewmodels.HomeItem Card);

    @Nullable
    public android.view.View.OnClickListener getClickListener() {
        return mClickListener;
    }

    public abstract void setClickListener(@Nullable android.view.View.OnClickListener ClickListener);

    /**
     * With attachToRoot false the inflated view only takes layout params from root, and the caller
     * must add it to a parent, as a RecyclerView adapter does.
     */
    @NonNull
    public static ItemHomeProcessingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHomeProcessingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only when the layout resource resolves to this binding class, which
        // inflateInternal chooses from the layout.
        return (ItemHomeProcessingCardBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_home_processing_card, root, attachToRoot, component);
    }

    @NonNull
    public static ItemHomeProcessingCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHomeProcessingCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the root view gets no parent layout params
        // until the caller adds it to a container.
        return (ItemHomeProcessingCardBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.item_home_processing_card, null, false, component);
    }

    /**
     * Wraps a view already inflated from item_home_processing_card; a view from any other layout
     * makes the cast fail.
     */
    public static ItemHomeProcessingCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomeProcessingCardBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemHomeProcessingCardBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.item_home_processing_card);
    }
}
