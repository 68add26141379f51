/*
 * Gives typed access to a grouping discussion header row holding an expand icon, a main container,
 * the group name, a people count and a settings label. It has no bindable variables, so callers
 * fill these views themselves after creating the binding. Instances come from inflating the
 * item_grouping_discussion_title layout or binding a view already inflated from it, and overloads
 * without a component fall back to DataBindingUtil's default one.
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

public abstract class ItemGroupingDiscussionTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvPeopleCount;

  @NonNull
  public final TextView tvSetting;

  protected ItemGroupingDiscussionTitleBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView ivExpand, RelativeLayout rlMain, TextView tvGroupName,
      TextView tvPeopleCount, TextView tvSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivExpand = ivExpand;
    this.rlMain = rlMain;
    this.tvGroupName = tvGroupName;
    this.tvPeopleCount = tvPeopleCount;
    this.tvSetting = tvSetting;
  }

  @NonNull
  public static ItemGroupingDiscussionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form called with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGroupingDiscussionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // A parent with attachToRoot false only supplies layout params; the caller decides when to add
    // the row.
    return DataBindingUtil.<ItemGroupingDiscussionTitleBinding>inflate(inflater, R.layout.item_grouping_discussion_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupingDiscussionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemGroupingDiscussionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the row is not attached and gets no layout params from a container.
    return DataBindingUtil.<ItemGroupingDiscussionTitleBinding>inflate(inflater, R.layout.item_grouping_discussion_title, null, false, component);
  }

  public static ItemGroupingDiscussionTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemGroupingDiscussionTitleBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast relies on the view having come from the item_grouping_discussion_title layout.
    return (ItemGroupingDiscussionTitleBinding)bind(component, view, R.layout.item_grouping_discussion_title);
  }
}
