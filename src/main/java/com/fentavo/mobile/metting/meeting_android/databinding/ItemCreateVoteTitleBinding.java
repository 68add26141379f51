/*
 * Declares the binding for a vote question header: an index label, a remove control and a radio
 * group with single and multiple choice buttons, plus a bindable QuestionBean. The view references
 * are fixed at construction, and setBean is abstract so the implementing class decides how the
 * bean reaches the views. Static inflate and bind overloads create the binding from the
 * item_create_vote_title layout, with those lacking a component using DataBindingUtil's default
 * one.
 */
package com.fentavo.mobile.metting.meeting_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.bean.QuestionBean;

public abstract class ItemCreateVoteTitleBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton rbMultiple;

  @NonNull
  public final RadioButton rbSingle;

  @NonNull
  public final RadioGroup rgChoice;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvRemove;

  @Bindable
  protected QuestionBean mBean;

  protected ItemCreateVoteTitleBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RadioButton rbMultiple, RadioButton rbSingle, RadioGroup rgChoice,
      TextView tvIndex, TextView tvRemove) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rbMultiple = rbMultiple;
    this.rbSingle = rbSingle;
    this.rgChoice = rgChoice;
    this.tvIndex = tvIndex;
    this.tvRemove = tvRemove;
  }

  /**
   * Implementations store the question, mark it dirty and schedule a rebind that refreshes the
   * content text and the choice buttons.
   */
  public abstract void setBean(@Nullable QuestionBean Bean);

  @Nullable
  public QuestionBean getBean() {
    // Returns the last question given to setBean, possibly null.
    return mBean;
  }

  @NonNull
  public static ItemCreateVoteTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCreateVoteTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // A parent with attachToRoot false only supplies layout params and leaves insertion to the
    // caller.
    return DataBindingUtil.<ItemCreateVoteTitleBinding>inflate(inflater, R.layout.item_create_vote_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCreateVoteTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCreateVoteTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // No parent is given, so the header is neither attached nor sized by a container.
    return DataBindingUtil.<ItemCreateVoteTitleBinding>inflate(inflater, R.layout.item_create_vote_title, null, false, component);
  }

  public static ItemCreateVoteTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemCreateVoteTitleBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // The cast assumes the view came from the item_create_vote_title layout.
    return (ItemCreateVoteTitleBinding)bind(component, view, R.layout.item_create_vote_title);
  }
}
