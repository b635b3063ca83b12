/*
 * Shows a contact row with two independent parts: the texts depend on the contact, and the click
 * listener depends on its own variable. Each setter ORs its own bit (0x1 for contact, 0x2 for
 * listener) and schedules a rebind. executeBindings then touches only the views whose bits are
 * set, or all of them when the invalidate bit 0x4 is present, which is how the constructor starts.
 */
package com.zalvomex.moola.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds a contact's name and e-mail (or phone) and puts the listener on the whole row.
 */
public class ItemContactForGiftBindingImpl extends ItemContactForGiftBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    // 0x1: contact, 0x2: onClickListner, 0x4: invalidate all
    private long mDirtyFlags = -1;

    public ItemContactForGiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root 0 (tag layout/item_contact_for_gift_0, takes the listener), name 1 (binding_1),
        // e-mail or phone 2 (binding_2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemContactForGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Ids 13 and 21 must match what setContact and setOnClickListner report; any other id
        // returns false. A value of the wrong type fails the cast.
        if (13 == variableId) {
            setContact((com.zalvomex.moola.ui.fragments.adapters.DisplayContact) variable);
        } else if (21 == variableId) {
            setOnClickListner((android.view.View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setContact(@Nullable com.zalvomex.moola.ui.fragments.adapters.DisplayContact Contact) {
        this.mContact = Contact;
        synchronized (this) {
            // This bit only refreshes the two texts; the listener on the root is left alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    public void setOnClickListner(@Nullable android.view.View.OnClickListener OnClickListner) {
        this.mOnClickListner = OnClickListner;
        synchronized (this) {
            // Setting only the listener raises 0x2, so the next pass reattaches the listener and
            // does not touch the texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalvomex.moola.ui.fragments.adapters.DisplayContact contact = mContact;
        android.view.View.OnClickListener onClickListner = mOnClickListner;
        java.lang.String contactName = null;
        java.lang.String contactEmailOrPhone = null;

        // 0x5 means the contact bit or the invalidate bit. If the contact is null, both strings
        // stay null and both text views are cleared. Example: an e-mail of null and a phone number
        // present gives the phone number on the second line.
        if ((dirtyFlags & 0x5L) != 0) {
            if (contact != null) {
                contactName = contact.getName();
                // The second line shows the e-mail, or the phone number when there is none.
                contactEmailOrPhone = contact.getEmail() != null ? contact.getEmail() : contact.getPhoneNumber();
            }
        }
        // 0x6 means the listener bit or the invalidate bit. A null listener removes any earlier
        // listener from the row.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView0.setOnClickListener(onClickListner);
        }
        // Both text views update together, so a new contact with only a changed name still
        // rewrites the second line.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, contactName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, contactEmailOrPhone);
        }
    }
}
