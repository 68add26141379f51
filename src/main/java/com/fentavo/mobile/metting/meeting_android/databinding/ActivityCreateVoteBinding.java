/*
 * Abstract view binding for the activity_create_vote layout that exposes each identified view as a
 * final field and holds the bound CreateVoteViewModel. Callers get an instance from one of the
 * inflate overloads or from bind on an existing view. Each overload without a component argument
 * falls back to DataBindingUtil.getDefaultComponent, and every inflation passes
 * R.layout.activity_create_vote to inflateInternal. The concrete subclass supplies setVm and the
 * refresh logic.
 */
package com.fentavo.mobile.metting.meeting_android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.vm.CreateVoteViewModel;

public abstract class ActivityCreateVoteBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final EditText etVoteTheme;

  @NonNull
  public final ImageView ibBack;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final RecyclerView rvVote;

  @NonNull
  public final SwitchCompat switchAnonymousVote;

  @NonNull
  public final TextView tvPublish;

  @Bindable
  protected CreateVoteViewModel mVm;

  /**
   * The local field count goes unchanged to ViewDataBinding; the subclass passes 1, for the single
   * LiveData it observes.
   */
  protected ActivityCreateVoteBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView btnAdd, EditText etVoteTheme, ImageView ibBack,
      NestedScrollView nsv, RecyclerView rvVote, SwitchCompat switchAnonymousVote,
      TextView tvPublish) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.etVoteTheme = etVoteTheme;
    this.ibBack = ibBack;
    this.nsv = nsv;
    this.rvVote = rvVote;
    this.switchAnonymousVote = switchAnonymousVote;
    this.tvPublish = tvPublish;
  }

  public abstract void setVm(@Nullable CreateVoteViewModel vm);

  @Nullable
  public CreateVoteViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityCreateVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot decides whether the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return ViewDataBinding.<ActivityCreateVoteBinding>inflateInternal(inflater, R.layout.activity_create_vote, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCreateVoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCreateVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and does not attach the result, so the caller must place the
    // returned root view itself.
    return ViewDataBinding.<ActivityCreateVoteBinding>inflateInternal(inflater, R.layout.activity_create_vote, null, false, component);
  }

  public static ActivityCreateVoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityCreateVoteBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Calls ViewDataBinding.bind with this layout id and casts the result to this type.
    return (ActivityCreateVoteBinding)bind(component, view, R.layout.activity_create_vote);
  }
}
