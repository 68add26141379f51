/*
 * Gives typed access to the confirm button and message text of the dialog_lvb_1btn layout. The
 * inflate and bind overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overload that takes one. Those overloads create or
 * attach the binding through DataBindingUtil or ViewDataBinding.bind and cast the result to this
 * type.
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

public abstract class DialogLvb1btnBinding extends ViewDataBinding {

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final TextView tvMsg;

    protected DialogLvb1btnBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, Button btnConfirm, TextView tvMsg) {
        // The base class records the root view and the number of observed fields; the views passed
        // in were already looked up by the subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.tvMsg = tvMsg;
    }

    @NonNull
    public static DialogLvb1btnBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default component, which may be null when none has been set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLvb1btnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false inflates the view on its own, without layout
        // params from a parent.
        return (DialogLvb1btnBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_lvb_1btn, null, false, bindingComponent);
    }

    @NonNull
    public static DialogLvb1btnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When root is non-null and attachToRoot is true, the inflated layout is added to root at
        // once.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogLvb1btnBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (DialogLvb1btnBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_lvb_1btn, root, attachToRoot, bindingComponent);
    }

    public static DialogLvb1btnBinding bind(@NonNull View view) {
        // Attaches a binding to a view that was already inflated from this layout, using the
        // default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DialogLvb1btnBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id tells the base class which layout the view must come from before the
        // binding is created.
        return (DialogLvb1btnBinding) bind(bindingComponent, view, R.layout.dialog_lvb_1btn);
    }
}
