/*
 * Gives typed access to the single title text of the item_vote_detail_title layout. Every inflate
 * overload reaches DataBindingUtil.inflate with that layout id, and both bind overloads reach
 * ViewDataBinding.bind. They use DataBindingUtil.getDefaultComponent() when no component is passed
 * and cast the result back to this type.
 */
package com.fentavo.mobile.metting.meeting_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentavo.mobile.metting.meeting_android.R;

public abstract class ItemVoteDetailTitleBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  /**
   * Keeps the located title view in a final field tied to this view tree.
   */
  protected ItemVoteDetailTitleBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemVoteDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Adds the view to root only when attachToRoot is true; otherwise root at most supplies layout
   * parameters.
   */
  @NonNull
  public static ItemVoteDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ItemVoteDetailTitleBinding)DataBindingUtil.inflate(inflater, R.layout.item_vote_detail_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVoteDetailTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVoteDetailTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemVoteDetailTitleBinding)DataBindingUtil.inflate(inflater, R.layout.item_vote_detail_title, null, false, component);
  }

  public static ItemVoteDetailTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view instead of inflating; the view is expected to come from
   * item_vote_detail_title.
   */
  public static ItemVoteDetailTitleBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemVoteDetailTitleBinding)bind(component, view, R.layout.item_vote_detail_title);
  }
}
