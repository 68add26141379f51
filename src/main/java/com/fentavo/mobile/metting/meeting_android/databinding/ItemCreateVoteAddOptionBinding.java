/*
 * Gives typed access to a list item layout that holds a single add-option text view. Callers get
 * an instance by inflating the item_create_vote_add_option layout or by binding a view already
 * inflated from it. Each overload without a component argument hands off to its sibling with
 * DataBindingUtil's default component, so every path ends in DataBindingUtil.inflate or the base
 * class bind.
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

public abstract class ItemCreateVoteAddOptionBinding extends ViewDataBinding {
  /**
   * Set once in the constructor and final, so a click listener can be attached to it straight
   * after inflate.
   */
  @NonNull
  public final TextView tvAddOption;

  protected ItemCreateVoteAddOptionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvAddOption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddOption = tvAddOption;
  }

  @NonNull
  public static ItemCreateVoteAddOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this behaves the same as the four-argument form called with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCreateVoteAddOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Passing a parent with attachToRoot false lets the parent's layout params size the item while
    // leaving insertion to the caller, as list adapters require.
    return DataBindingUtil.<ItemCreateVoteAddOptionBinding>inflate(inflater, R.layout.item_create_vote_add_option, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCreateVoteAddOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCreateVoteAddOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the inflated view gets no layout params from a container and is not attached
    // anywhere.
    return DataBindingUtil.<ItemCreateVoteAddOptionBinding>inflate(inflater, R.layout.item_create_vote_add_option, null, false, component);
  }

  public static ItemCreateVoteAddOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCreateVoteAddOptionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast relies on the view having been inflated from this same layout id.
    return (ItemCreateVoteAddOptionBinding)bind(component, view, R.layout.item_create_vote_add_option);
  }
}
