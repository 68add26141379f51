/*
 * Declares the binding for one editable vote option row: a remove text view plus a bindable
 * QuestionBean.Option variable. The field for the option is stored here, but setOption is left
 * abstract so the implementing class decides how a new option is pushed into the views. Callers
 * inflate or bind through the static factories, then call setOption to show the option's content.
 * All factory overloads without a component fall back to DataBindingUtil's default component.
 */
package com.fentavo.mobile.metting.meeting_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.bean.QuestionBean;

public abstract class ItemCreateVoteOptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvRemove;

  @Bindable
  protected QuestionBean.Option mOption;

  protected ItemCreateVoteOptionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView tvRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvRemove = tvRemove;
  }

  /**
   * Implementations store the option, mark it dirty and schedule a rebind; passing null leaves the
   * row with no content to show.
   */
  public abstract void setOption(@Nullable QuestionBean.Option Option);

  @Nullable
  public QuestionBean.Option getOption() {
    // Returns the last value given to setOption, possibly null; it does not read anything back
    // from the views.
    return mOption;
  }

  @NonNull
  public static ItemCreateVoteOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCreateVoteOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // Parent and attachToRoot behave as in LayoutInflater: a parent with false only supplies
    // layout params.
    return DataBindingUtil.<ItemCreateVoteOptionBinding>inflate(inflater, R.layout.item_create_vote_option, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCreateVoteOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCreateVoteOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the row is neither attached nor sized by a container.
    return DataBindingUtil.<ItemCreateVoteOptionBinding>inflate(inflater, R.layout.item_create_vote_option, null, false, component);
  }

  public static ItemCreateVoteOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCreateVoteOptionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view came from the item_create_vote_option layout.
    return (ItemCreateVoteOptionBinding)bind(component, view, R.layout.item_create_vote_option);
  }
}
