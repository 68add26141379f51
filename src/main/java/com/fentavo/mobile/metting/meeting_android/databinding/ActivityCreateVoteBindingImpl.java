/*
 * Concrete binding that links the create-vote layout to CreateVoteViewModel. Bits in mDirtyFlags
 * record what changed: 0x1 for the voteTheme LiveData, 0x2 for the view model and 0x4 for a full
 * refresh. setVm, invalidateAll and onFieldChange set these bits, and executeBindings consumes
 * them. Text typed into etVoteTheme flows back into vm.voteTheme through an inverse listener. The
 * add and publish clicks pass through numbered callbacks into _internalCallbackOnClick, which
 * calls addQuestion or submit.
 */
package com.fentavo.mobile.metting.meeting_android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentavo.mobile.metting.meeting_android.BR;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.vm.CreateVoteViewModel;

public class ActivityCreateVoteBindingImpl extends ActivityCreateVoteBinding implements com.fentavo.mobile.metting.meeting_android.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps views that carry an id but no binding expression to slots 4–7 of the bindings array;
    // slots 0–3 hold the root LinearLayout, tvPublish, etVoteTheme and btnAdd, as the
    // constructor's casts show.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.ib_back, 4);
    sViewsWithIds.put(R.id.nsv, 5);
    sViewsWithIds.put(R.id.switch_anonymousVote, 6);
    sViewsWithIds.put(R.id.rv_vote, 7);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  // Inverse Binding Event Handlers
  private androidx.databinding.InverseBindingListener etVoteThemeandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the edit text's current string into vm.voteTheme; if vm or its voteTheme is null
        // the typed text is dropped.
        @Override
        public void onChange() {
            // Inverse of vm.voteTheme.getValue()
            //         is vm.voteTheme.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etVoteTheme);
            // localize variables for thread safety
            // vm
            CreateVoteViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.voteTheme
            androidx.lifecycle.MutableLiveData<java.lang.String> vmVoteTheme = null;
            // vm.voteTheme != null
            boolean vmVoteThemeJavaLangObjectNull = false;

            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {

                vmVoteTheme = vm.voteTheme;

                vmVoteThemeJavaLangObjectNull = (vmVoteTheme) != (null);
                if (vmVoteThemeJavaLangObjectNull) {

                    vmVoteTheme.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

  // Listeners
  // Output binding viewModel.addQuestion
  private final android.view.View.OnClickListener mCallback2;
  // Output binding viewModel.submit
  private final android.view.View.OnClickListener mCallback1;

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public ActivityCreateVoteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 8 matches the bindings array slots 0 through 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityCreateVoteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed local fields, which is only vm.voteTheme at index 0.
    super(bindingComponent, root, 1
      , (android.widget.TextView) bindings[3]
      , (android.widget.EditText) bindings[2]
      , (android.widget.ImageView) bindings[4]
      , (androidx.core.widget.NestedScrollView) bindings[5]
      , (androidx.recyclerview.widget.RecyclerView) bindings[7]
      , (androidx.appcompat.widget.SwitchCompat) bindings[6]
      , (android.widget.TextView) bindings[1]
      );
    this.btnAdd.setTag(null);
    this.etVoteTheme.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvPublish.setTag(null);
    setRootTag(root);
    // listeners
    mCallback2 = new com.fentavo.mobile.metting.meeting_android.generated.callback.OnClickListener(this, 2);
    mCallback1 = new com.fentavo.mobile.metting.meeting_android.generated.callback.OnClickListener(this, 1);
    // Schedules the first full binding pass, which attaches the listeners and loads the text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, but 0x4 alone still passes both the 0x4 and 0x7 checks in
        // executeBindings, so everything is rebound.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including the initial -1, counts as pending work.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 2: variable id of vm
    if (2 == variableId) {
      setVm((com.fentavo.mobile.metting.meeting_android.vm.CreateVoteViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVm(@Nullable com.fentavo.mobile.metting.meeting_android.vm.CreateVoteViewModel Vm) {
    this.mVm = Vm;
    synchronized(this) {
      // Bit 0x2 makes the next executeBindings re-read vm.voteTheme, re-register it and reload the
      // text. It does not reattach the click listeners, which need 0x4.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Index 0 is the slot that updateLiveDataRegistration in executeBindings gives to
    // vm.voteTheme; other indices are ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeVmVoteTheme((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVmVoteTheme(androidx.lifecycle.MutableLiveData<java.lang.String> VmVoteTheme, int fieldId) {
    // Only a whole-object change marks bit 0x1; any other field id is reported as unhandled.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking a snapshot and clearing it under the lock means a change that arrives during the pass
    // sets fresh bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String vmVoteThemeGetValue = null;
    // localize variables for thread safety
    // vm.voteTheme
    androidx.lifecycle.MutableLiveData<java.lang.String> vmVoteTheme = null;
    // vm
    CreateVoteViewModel vm = mVm;

    // Example: after setVm, dirtyFlags is 0x2. 0x2 & 0x7 is nonzero, so this block runs, while 0x2
    // & 0x4 is zero, so the listener block below is skipped.
    if ((dirtyFlags & 0x7L) != 0) {

        if (vm != null) {
          // read vm.voteTheme
          vmVoteTheme = vm.voteTheme;
        }
        // Registers the current voteTheme LiveData, which may be null, as local field 0 so that
        // its later changes come back through onFieldChange.
        updateLiveDataRegistration(0, vmVoteTheme);

        if (vmVoteTheme != null) {
          // read vm.voteTheme.getValue()
          vmVoteThemeGetValue = vmVoteTheme.getValue();
        }
    }
    // Runs only on a full refresh; the click and text listeners read mVm when they fire, so they
    // need no rebinding when vm changes.
    if ((dirtyFlags & 0x4L) != 0) {

        this.btnAdd.setOnClickListener(mCallback2);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etVoteTheme, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etVoteThemeandroidTextAttrChanged);
        this.tvPublish.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // Passes null when vm or its voteTheme is null, or when the LiveData holds no value.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etVoteTheme, vmVoteThemeGetValue);
    }
  }
  // callback impls
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // A click while mVm is null does nothing, whichever source id it comes from.
    switch(sourceId) {
      case 2: {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        CreateVoteViewModel vm = mVm;

        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {

          vm.addQuestion();
        }
        break;
      }
      case 1: {
        // localize variables for thread safety
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm
        CreateVoteViewModel vm = mVm;

        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {

          vm.submit();
        }
        break;
      }
    }
  }
  /* flag mapping
      flag 0 (0x1L): vm.voteTheme
      flag 1 (0x2L): vm
      flag 2 (0x4L): null
    flag mapping end*/
}
