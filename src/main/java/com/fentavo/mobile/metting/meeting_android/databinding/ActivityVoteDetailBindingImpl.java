/*
 * Binds the vote detail screen's views to a VoteDetailViewModel. Four LiveData fields on the view
 * model set the visibility of two bottom bars and the text of two labels, and four clickable text
 * views send taps back to the view model. Setting the view model, or a change in any of the four
 * LiveData, ORs a bit into mDirtyFlags under the object lock and asks for a rebind.
 * executeBindings later takes and clears those bits, re-reads only the values whose bits are set,
 * re-registers their observers and pushes the results into the views. Click listeners carry ids 1
 * to 4, which come back through _internalCallbackOnClick and pick the view model method to call.
 */
package com.fentavo.mobile.metting.meeting_android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentavo.mobile.metting.meeting_android.R;

public class ActivityVoteDetailBindingImpl extends ActivityVoteDetailBinding implements com.fentavo.mobile.metting.meeting_android.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no bound expressions are placed at bindings slots 9 (back
        // button) and 10 (list), after the tagged slots 0 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ib_back, 9);
        sViewsWithIds.put(R.id.rv, 10);
    }
    /**
     * Dirty bits are 0x1 isOtherShow, 0x2 isAnonymous, 0x4 voteTitle, 0x8 isHostShow, 0x10 vm and
     * 0x20 full refresh; the all-ones start is replaced by 0x20 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The text views at slots 4, 5, 6 and 8 get only click listeners and never receive data.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView8;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each callback wraps a source id: mCallback3 is 1 (release), mCallback4 is 2 (edit),
     * mCallback5 is 3 (delete) and mCallback6 is 4 (submit).
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public ActivityVoteDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills an array of 11 slots, one for each tagged
        // or id-mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityVoteDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching the LiveData slots 0 to 3 used by
        // updateLiveDataRegistration.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.hostBottomLl.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.submitHostBottomLl.setTag(null);
        this.tvAnonymous.setTag(null);
        this.tvVoteTitle.setTag(null);
        // Links this binding to the root view, so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.fentavo.mobile.metting.meeting_android.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.fentavo.mobile.metting.meeting_android.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.fentavo.mobile.metting.meeting_android.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.fentavo.mobile.metting.meeting_android.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty, so the first binding pass reads every value and attaches every
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask tested in executeBindings contains 0x20, so this single bit makes
                // each branch run.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while bits are waiting for executeBindings, which clears them at the start of its
        // pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 2 belongs to this layout; any other id returns false so the caller
        // knows it was not applied.
        boolean variableSet = true;
        if (2 == variableId) {
            setVm((com.fentavo.mobile.metting.meeting_android.vm.VoteDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.fentavo.mobile.metting.meeting_android.vm.VoteDetailViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 is in every per-field mask, so a new view model makes all four LiveData be
            // re-read and re-registered.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 isOtherShow, 1
        // isAnonymous, 2 voteTitle, 3 isHostShow; any other slot returns false and schedules no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsOtherShow((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeVmIsAnonymous((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmVoteTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmIsHostShow((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsOtherShow(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmIsOtherShow, int fieldId) {
        // fieldId 0 signals a change of the whole value; returning true makes the base class
        // request a rebind with bit 0x1 set.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsAnonymous(androidx.lifecycle.MutableLiveData<java.lang.String> VmIsAnonymous, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmVoteTitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmVoteTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsHostShow(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmIsHostShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and gets its own rebind instead of being lost.
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmIsOtherShow = null;
        int vmIsOtherShowSafeUnboxVmIsOtherShowGetValue = 0;
        java.lang.String vmIsAnonymousGetValue = null;
        com.fentavo.mobile.metting.meeting_android.vm.VoteDetailViewModel vm = mVm;
        int vmIsHostShowSafeUnboxVmIsHostShowGetValue = 0;
        java.lang.Integer vmIsOtherShowGetValue = null;
        java.lang.Integer vmIsHostShowGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmIsAnonymous = null;
        java.lang.String vmVoteTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmVoteTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmIsHostShow = null;

        // 0x3f covers all six bits; a pass with only 0x20 set still gets past this test, so the
        // listener step below still runs.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is isOtherShow 0x1 plus vm 0x10 plus full refresh 0x20; for example, if only
            // voteTitle changed (0x4), then 0x4 & 0x31 is 0 and this value is not read again.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.isOtherShow
                        vmIsOtherShow = vm.isOtherShow;
                    }
                    // Moves observation of slot 0 to the current LiveData; a null here, from a
                    // missing vm or field, drops the old observer.
                    updateLiveDataRegistration(0, vmIsOtherShow);


                    // If vm or its LiveData is null the value stays null, and safeUnbox turns that
                    // into 0, which is View.VISIBLE.
                    if (vmIsOtherShow != null) {
                        // read vm.isOtherShow.getValue()
                        vmIsOtherShowGetValue = vmIsOtherShow.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isOtherShow.getValue())
                    vmIsOtherShowSafeUnboxVmIsOtherShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIsOtherShowGetValue);
            }
            // 0x32 is isAnonymous plus vm plus full refresh.
            if ((dirtyFlags & 0x32L) != 0) {

                    if (vm != null) {
                        // read vm.isAnonymous
                        vmIsAnonymous = vm.isAnonymous;
                    }
                    updateLiveDataRegistration(1, vmIsAnonymous);


                    if (vmIsAnonymous != null) {
                        // read vm.isAnonymous.getValue()
                        vmIsAnonymousGetValue = vmIsAnonymous.getValue();
                    }
            }
            // 0x34 is voteTitle plus vm plus full refresh.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (vm != null) {
                        // read vm.voteTitle
                        vmVoteTitle = vm.voteTitle;
                    }
                    updateLiveDataRegistration(2, vmVoteTitle);


                    if (vmVoteTitle != null) {
                        // read vm.voteTitle.getValue()
                        vmVoteTitleGetValue = vmVoteTitle.getValue();
                    }
            }
            // 0x38 is isHostShow plus vm plus full refresh; this same mask guards the hostBottomLl
            // update below.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (vm != null) {
                        // read vm.isHostShow
                        vmIsHostShow = vm.isHostShow;
                    }
                    updateLiveDataRegistration(3, vmIsHostShow);


                    if (vmIsHostShow != null) {
                        // read vm.isHostShow.getValue()
                        vmIsHostShowGetValue = vmIsHostShow.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isHostShow.getValue())
                    vmIsHostShowSafeUnboxVmIsHostShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIsHostShowGetValue);
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The Integer is used directly as a View visibility constant, so the view model must
            // hold VISIBLE, INVISIBLE or GONE values.
            this.hostBottomLl.setVisibility(vmIsHostShowSafeUnboxVmIsHostShowGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // Only a full refresh attaches listeners, because the callbacks are final and never
            // change after construction.
            this.mboundView4.setOnClickListener(mCallback3);
            this.mboundView5.setOnClickListener(mCallback4);
            this.mboundView6.setOnClickListener(mCallback5);
            this.mboundView8.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.submitHostBottomLl.setVisibility(vmIsOtherShowSafeUnboxVmIsOtherShowGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // A null LiveData value is passed through as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAnonymous, vmIsAnonymousGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvVoteTitle, vmVoteTitleGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.fentavo.mobile.metting.meeting_android.vm.VoteDetailViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // The view model is read into a local once, and a tap that arrives while no view model is
        // set does nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            // sourceId is the id given to each listener in the constructor; ids outside 1 to 4
            // fall through with no call.
            switch(sourceId) {
                case 1: {
                    // vm.release()
                    vm.release();
                    break;
                }
                case 2: {
                    // vm.edit()
                    vm.edit();
                    break;
                }
                case 3: {
                    // vm.delete()
                    vm.delete();
                    break;
                }
                case 4: {
                    // vm.submit()
                    vm.submit();
                    break;
                }
            }
        }
    }
}
