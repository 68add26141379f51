/*
 * Abstract view binding for the activity_vote_detail layout that exposes its identified views as
 * final fields and holds a nullable VoteDetailViewModel in mVm. Instances come from the inflate
 * overloads or from bind on an existing view. Overloads without a component use
 * DataBindingUtil.getDefaultComponent, and each inflation passes R.layout.activity_vote_detail to
 * inflateInternal. setVm is abstract, so a concrete subclass decides how the view model reaches
 * the views.
 */
package com.fentavo.mobile.metting.meeting_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.vm.VoteDetailViewModel;

public abstract class ActivityVoteDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout hostBottomLl;

  @NonNull
  public final ImageView ibBack;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final LinearLayout submitHostBottomLl;

  @NonNull
  public final TextView tvAnonymous;

  @NonNull
  public final TextView tvVoteTitle;

  @Bindable
  protected VoteDetailViewModel mVm;

  /**
   * Stores the views in the order given; the local field count goes unchanged to ViewDataBinding.
   */
  protected ActivityVoteDetailBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout hostBottomLl, ImageView ibBack, RecyclerView rv,
      LinearLayout submitHostBottomLl, TextView tvAnonymous, TextView tvVoteTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hostBottomLl = hostBottomLl;
    this.ibBack = ibBack;
    this.rv = rv;
    this.submitHostBottomLl = submitHostBottomLl;
    this.tvAnonymous = tvAnonymous;
    this.tvVoteTitle = tvVoteTitle;
  }

  public abstract void setVm(@Nullable VoteDetailViewModel vm);

  @Nullable
  public VoteDetailViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityVoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the inflated layout is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return ViewDataBinding.<ActivityVoteDetailBinding>inflateInternal(inflater, R.layout.activity_vote_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityVoteDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityVoteDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and does not attach the result, so the caller must place the
    // returned root view itself.
    return ViewDataBinding.<ActivityVoteDetailBinding>inflateInternal(inflater, R.layout.activity_vote_detail, null, false, component);
  }

  public static ActivityVoteDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityVoteDetailBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Calls ViewDataBinding.bind with this layout id and casts the result to this type.
    return (ActivityVoteDetailBinding)bind(component, view, R.layout.activity_vote_detail);
  }
}
