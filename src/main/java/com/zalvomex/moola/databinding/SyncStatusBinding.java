/*
 * Gives typed access to the sync_status layout through static inflate and bind methods that create
 * the concrete binding and cast it to this type. The layout declares no variables, so the binding
 * only ties the inflated root to a binding object. The overloads without a component pass the
 * default one; the overloads that take it explicitly are deprecated.
 */
package com.zalvomex.moola.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of sync_status (the sync status bar). No code sets a variable on it, so it only maps its views.
 */
public abstract class SyncStatusBinding extends ViewDataBinding {

    protected SyncStatusBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static SyncStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SyncStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (SyncStatusBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.sync_status, root, attachToRoot, component);
    }

    @NonNull
    public static SyncStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SyncStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (SyncStatusBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.sync_status, null, false, component);
    }

    /**
     * Builds the binding for a view already inflated from sync_status; the cast to this type
     * relies on that layout.
     */
    public static SyncStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SyncStatusBinding bind(@NonNull View view, @Nullable Object component) {
        return (SyncStatusBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.sync_status);
    }
}
