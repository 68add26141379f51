/*
 * Declares typed access to one vote option row: a check box, a radio button, a title text and the
 * enclosing linear layout, plus two bound variables, the question and the option. The setters are
 * abstract and the getters only return the cached mQuestion and mOption fields, so changes reach
 * the views through a subclass that implements the setters and schedules a rebind. Inflate and
 * bind overloads resolve the item_vote_detail_option layout through DataBindingUtil or
 * ViewDataBinding.bind, using the default DataBindingComponent when none is given.
 */
package com.fentavo.mobile.metting.meeting_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.bean.VoteDetailBean;

public abstract class ItemVoteDetailOptionBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cb;

  @NonNull
  public final RadioButton rb;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout voteDetailItemLl;

  /**
   * Holds the last question passed to setQuestion and is null until one is set; the implementation
   * reads it to choose whether cb or rb is shown.
   */
  @Bindable
  protected VoteDetailBean mQuestion;

  /**
   * Holds the last option passed to setOption; its content becomes the text of tvTitle.
   */
  @Bindable
  protected VoteDetailBean.Option mOption;

  protected ItemVoteDetailOptionBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckBox cb, RadioButton rb, TextView tvTitle,
      LinearLayout voteDetailItemLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cb = cb;
    this.rb = rb;
    this.tvTitle = tvTitle;
    this.voteDetailItemLl = voteDetailItemLl;
  }

  /**
   * Implementations store the value and mark the row for rebinding; a null question is accepted.
   */
  public abstract void setQuestion(@Nullable VoteDetailBean Question);

  @Nullable
  public VoteDetailBean getQuestion() {
    return mQuestion;
  }

  public abstract void setOption(@Nullable VoteDetailBean.Option Option);

  @Nullable
  public VoteDetailBean.Option getOption() {
    return mOption;
  }

  @NonNull
  public static ItemVoteDetailOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVoteDetailOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ItemVoteDetailOptionBinding)DataBindingUtil.inflate(inflater, R.layout.item_vote_detail_option, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVoteDetailOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemVoteDetailOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemVoteDetailOptionBinding)DataBindingUtil.inflate(inflater, R.layout.item_vote_detail_option, null, false, component);
  }

  public static ItemVoteDetailOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemVoteDetailOptionBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemVoteDetailOptionBinding)bind(component, view, R.layout.item_vote_detail_option);
  }
}
