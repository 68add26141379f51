/*
 * Gives typed access to the cancel and confirm buttons, divider view and message text of the
 * dialog_lvb_2btn layout. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overload that takes one. Those overloads create or
 * attach the binding through DataBindingUtil or ViewDataBinding.bind and cast the result to this
 * type. Unlike the one-button variant, callers get both buttons and the line view as fields.
 */
package com.fentavo.mobile.metting.meeting_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentavo.mobile.metting.meeting_android.R;

public abstract class DialogLvb2btnBinding extends ViewDataBinding {

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final Button btnConfirm;

    /**
     * Typed as a plain View, so only generic View calls such as setVisibility are available
     * without a cast.
     */
    @NonNull
    public final View line;

    @NonNull
    public final TextView tvMsg;

    protected DialogLvb2btnBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button btnCancel, Button btnConfirm, View line, TextView tvMsg) {
        // The base class records the root view and the number of observed fields; the four views
        // were already looked up by the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.line = line;
        this.tvMsg = tvMsg;
    }

    @NonNull
    public static DialogLvb2btnBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default component, which may be null if none was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLvb2btnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root gets no parent layout params until it is placed
        // in a window or container.
        return (DialogLvb2btnBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_lvb_2btn, null, false, bindingComponent);
    }

    @NonNull
    public static DialogLvb2btnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root with attachToRoot true adds the inflated layout to root immediately.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLvb2btnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (DialogLvb2btnBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_lvb_2btn, root, attachToRoot, bindingComponent);
    }

    public static DialogLvb2btnBinding bind(@NonNull View view) {
        // Wraps an existing view inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLvb2btnBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id is checked by the base class against the view before the typed binding is
        // returned.
        return (DialogLvb2btnBinding) bind(bindingComponent, view, R.layout.dialog_lvb_2btn);
    }
}
