/*
 * Base binding for the activity_main layout. The static inflate and bind methods hand the layout
 * id to the data binding runtime, which builds the concrete subclass and returns it cast to this
 * type. The overloads without a component fill in DataBindingUtil's default component; the
 * deprecated ones pass a caller's component straight through.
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
 * Binding of the main activity's layout: it has no variables and exposes the toolbar.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {

    /**
     * Set once by the subclass constructor, from the view that the layout gives the toolbar id.
     */
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.activity_main, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root is not added to any
        // view group.
        return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, com.zalvomex.moola.R.layout.activity_main, null, false, component);
    }

    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from activity_main; the cast holds only while the runtime
        // maps that layout to this class.
        return (ActivityMainBinding) ViewDataBinding.bind(component, view, com.zalvomex.moola.R.layout.activity_main);
    }
}
