/*
 * Gives typed access to the fragment_grouping_discussion layout: a back image, a group list and
 * text views for title, add group and start discussion. It declares no bound variables, so callers
 * set the list's adapter and handle clicks through these fields. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() to the overload that takes one. Those
 * overloads inflate or attach the layout through DataBindingUtil or ViewDataBinding.bind and cast
 * the result to this type.
 */
package com.fentavo.mobile.metting.meeting_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.mobile.metting.meeting_android.R;

public abstract class FragmentGroupingDiscussionBinding extends ViewDataBinding {

    @NonNull
    public final ImageView back;

    /**
     * Shows no items until the caller attaches an adapter and a layout manager.
     */
    @NonNull
    public final RecyclerView rvGroup;

    @NonNull
    public final TextView tvAddGroup;

    @NonNull
    public final TextView tvStartDiscussion;

    @NonNull
    public final TextView tvTitle;

    protected FragmentGroupingDiscussionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ImageView back, RecyclerView rvGroup, TextView tvAddGroup, TextView tvStartDiscussion, TextView tvTitle) {
        // The five views come already resolved from the subclass and stay fixed for the life of
        // the binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.back = back;
        this.rvGroup = rvGroup;
        this.tvAddGroup = tvAddGroup;
        this.tvStartDiscussion = tvStartDiscussion;
        this.tvTitle = tvTitle;
    }

    @NonNull
    public static FragmentGroupingDiscussionBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default component, which may be null if none was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGroupingDiscussionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, so the caller decides where the root view
        // goes.
        return (FragmentGroupingDiscussionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_grouping_discussion, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentGroupingDiscussionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // A non-null root lends its layout params, and attachToRoot chooses whether the view is
        // also added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentGroupingDiscussionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        return (FragmentGroupingDiscussionBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_grouping_discussion, root, attachToRoot, bindingComponent);
    }

    public static FragmentGroupingDiscussionBinding bind(@NonNull View view) {
        // Wraps an existing view inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentGroupingDiscussionBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id lets the base class match the view to fragment_grouping_discussion before
        // the cast to this type.
        return (FragmentGroupingDiscussionBinding) bind(bindingComponent, view, R.layout.fragment_grouping_discussion);
    }
}
