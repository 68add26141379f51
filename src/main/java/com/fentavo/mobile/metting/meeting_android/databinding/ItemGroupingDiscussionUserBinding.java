/*
 * Gives typed access to the views of the item_grouping_discussion_user layout: an image, a
 * relative-layout container and a user-name text. Every inflate overload ends in
 * DataBindingUtil.inflate with that layout id, and both bind overloads end in
 * ViewDataBinding.bind. When no DataBindingComponent is passed, they use the default one, and they
 * cast the result back to this type.
 */
package com.fentavo.mobile.metting.meeting_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentavo.mobile.metting.meeting_android.R;

public abstract class ItemGroupingDiscussionUserBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSwitchGroup;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvUserName;

  /**
   * Receives the three view references already located in the layout and stores them once in final
   * fields, so they stay tied to this inflated view tree.
   */
  protected ItemGroupingDiscussionUserBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSwitchGroup, RelativeLayout rlMain, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSwitchGroup = ivSwitchGroup;
    this.rlMain = rlMain;
    this.tvUserName = tvUserName;
  }

  /**
   * Fills in DataBindingUtil.getDefaultComponent() and defers to the four-argument overload;
   * attachToRoot decides whether the new view becomes a child of root.
   */
  @NonNull
  public static ItemGroupingDiscussionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGroupingDiscussionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ItemGroupingDiscussionUserBinding)DataBindingUtil.inflate(inflater, R.layout.item_grouping_discussion_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupingDiscussionUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false for attachment, so the inflated view has no parent until the
   * caller adds it.
   */
  @NonNull
  public static ItemGroupingDiscussionUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemGroupingDiscussionUserBinding)DataBindingUtil.inflate(inflater, R.layout.item_grouping_discussion_user, null, false, component);
  }

  public static ItemGroupingDiscussionUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated view instead of inflating a new one; the view is expected to come
   * from the item_grouping_discussion_user layout.
   */
  public static ItemGroupingDiscussionUserBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemGroupingDiscussionUserBinding)bind(component, view, R.layout.item_grouping_discussion_user);
  }
}
