/*
 * Gives typed access to the views of the fragment_group_setting layout: a back image, a group name
 * input, two lists with their labels and a count label, and text views for title, delete and done.
 * The class has no bound variables of its own, so its users fill the lists and texts through these
 * fields. The overloads without a component argument pass DataBindingUtil.getDefaultComponent() to
 * the overload that takes one. Those overloads inflate or attach the layout through
 * DataBindingUtil or ViewDataBinding.bind and cast the result to this type.
 */
package com.fentavo.mobile.metting.meeting_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.mobile.metting.meeting_android.R;

public abstract class FragmentGroupSettingBinding extends ViewDataBinding {

    @NonNull
    public final ImageView back;

    @NonNull
    public final EditText etGroupName;

    /**
     * The two RecyclerViews are separate lists, each needing its own adapter and layout manager
     * set by the caller before it shows items.
     */
    @NonNull
    public final RecyclerView rvInGroup;

    @NonNull
    public final RecyclerView rvNotInGroup;

    @NonNull
    public final TextView tvDeleteGroup;

    @NonNull
    public final TextView tvDone;

    @NonNull
    public final TextView tvGroup;

    @NonNull
    public final TextView tvInGroupCount;

    @NonNull
    public final TextView tvNotInGroup;

    @NonNull
    public final TextView tvTitle;

    protected FragmentGroupSettingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView back, EditText etGroupName, RecyclerView rvInGroup, RecyclerView rvNotInGroup, TextView tvDeleteGroup, TextView tvDone, TextView tvGroup, TextView tvInGroupCount, TextView tvNotInGroup, TextView tvTitle) {
        // All ten views are looked up by the subclass before this runs and are kept as final
        // fields, so they cannot be swapped later.
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.etGroupName = etGroupName;
        this.rvInGroup = rvInGroup;
        this.rvNotInGroup = rvNotInGroup;
        this.tvDeleteGroup = tvDeleteGroup;
        this.tvDone = tvDone;
        this.tvGroup = tvGroup;
        this.tvInGroupCount = tvInGroupCount;
        this.tvNotInGroup = tvNotInGroup;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentGroupSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default component, which may be null if none was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false gives a standalone view, usually returned from a
        // fragment's view creation and added by the framework.
        return (FragmentGroupSettingBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_group_setting, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With a non-null root and attachToRoot false, root supplies layout params without the
        // view being added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGroupSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (FragmentGroupSettingBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_group_setting, root, attachToRoot, bindingComponent);
    }

    public static FragmentGroupSettingBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGroupSettingBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id lets the base class check that the view belongs to fragment_group_setting
        // before casting.
        return (FragmentGroupSettingBinding) bind(bindingComponent, view, R.layout.fragment_group_setting);
    }
}
