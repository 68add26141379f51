/*
 * Gives typed access to the image and the user-name text of the item_grouping_setting_user layout.
 * Each inflate overload ends in DataBindingUtil.inflate with that layout id, and each bind
 * overload ends in ViewDataBinding.bind. When the caller gives no DataBindingComponent, they
 * substitute the default one, and they cast the result back to this type.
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

import com.fentavo.mobile.metting.meeting_android.R;

public abstract class ItemGroupingSettingUserBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSwitchGroup;

  @NonNull
  public final TextView tvUserName;

  /**
   * Stores the two located views once in final fields, tying them to this view tree for its
   * lifetime.
   */
  protected ItemGroupingSettingUserBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSwitchGroup, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSwitchGroup = ivSwitchGroup;
    this.tvUserName = tvUserName;
  }

  /**
   * Defers to the four-argument overload with DataBindingUtil.getDefaultComponent(); when
   * attachToRoot is true, the new view becomes a child of root.
   */
  @NonNull
  public static ItemGroupingSettingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGroupingSettingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ItemGroupingSettingUserBinding)DataBindingUtil.inflate(inflater, R.layout.item_grouping_setting_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupingSettingUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with a null parent and attachment off, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static ItemGroupingSettingUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemGroupingSettingUserBinding)DataBindingUtil.inflate(inflater, R.layout.item_grouping_setting_user, null, false, component);
  }

  public static ItemGroupingSettingUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view tree rather than inflating a new one; the view is expected to be
   * inflated from item_grouping_setting_user.
   */
  public static ItemGroupingSettingUserBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemGroupingSettingUserBinding)bind(component, view, R.layout.item_grouping_setting_user);
  }
}
