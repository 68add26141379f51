/*
 * Keeps an option row's EditText in two-way sync with the option's content LiveData. setOption or
 * a LiveData change sets a bit in mDirtyFlags and requests a rebind; executeBindings later clears
 * the flags, re-reads the option, re-registers the LiveData observer and writes the text. Typing
 * flows the other way through mboundView1androidTextAttrChanged, which writes the EditText string
 * back into the same LiveData. The flags are read and written under the instance lock, while view
 * work happens in executeBindings.
 */
package com.fentavo.mobile.metting.meeting_android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fentavo.mobile.metting.meeting_android.R;

public class ItemCreateVoteOptionBindingImpl extends ItemCreateVoteOptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The remove text view goes into binding slot 2; slots 0 and 1 hold the root layout and
        // the EditText, and mapBindings sizes the array to 3.
        sViewsWithIds.put(R.id.tv_remove, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;

    public ItemCreateVoteOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the views by slot for the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemCreateVoteOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observed slot, index 0, used for the content
        // LiveData in executeBindings and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view, so the tag is
        // free for other code.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Runs after all views are assigned so the first rebind can touch them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4; that bit still passes the 0x7 mask in executeBindings, so a
                // full refresh also reinstalls the text watcher, which bits 0x1 and 0x2 alone
                // never do.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means executeBindings has work
            // left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is accepted; any other id returns false without touching state.
        if (4 == variableId) {
            setOption((com.fentavo.mobile.metting.meeting_android.bean.QuestionBean.Option) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOption(@Nullable com.fentavo.mobile.metting.meeting_android.bean.QuestionBean.Option Option) {
        this.mOption = Option;
        synchronized(this) {
            // OR keeps bits already pending, so a content change and a new option queued before
            // one rebind are both applied.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding before the rebind is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, so any other id reports no change.
                return onChangeOptionContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOptionContent(androidx.lifecycle.MutableLiveData<java.lang.String> OptionContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x1 marks only the content value as stale; returning true asks the base
                    // class to schedule a rebind.
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a change arriving during the
            // view updates below sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String OptionContentGetValue = null;
        com.fentavo.mobile.metting.meeting_android.bean.QuestionBean.Option option = mOption;
        androidx.lifecycle.MutableLiveData<java.lang.String> optionContent = null;

        // Any of the three bits re-reads the whole chain, e.g. flags 0x2 after setOption: content
        // is fetched from the new option, its LiveData is observed and the text is set, but the
        // 0x4 branch below is skipped.
        if ((dirtyFlags & 0x7L) != 0) {


                if (option != null) {
                    // read Option.content
                    optionContent = option.getContent();
                }
                // Registering with null stops observing the previous option's LiveData, so a row
                // reused for another option no longer reacts to the old one.
                updateLiveDataRegistration(0, optionContent);


                if (optionContent != null) {
                    // read Option.content.getValue()
                    OptionContentGetValue = optionContent.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, OptionContentGetValue);
        }
        // Only a full invalidate reaches this, so the watcher is installed once per invalidateAll
        // rather than on every content change.
        if ((dirtyFlags & 0x4L) != 0) {

            // The inverse listener is the only callback supplied; the three other watcher hooks
            // stay null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): option.content
        flag 1 (0x2L): option
        flag 2 (0x4L): null
    flag mapping end*/
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of option.content
            java.lang.String OptionContentGetValue = null;
            // localize variables for thread safety
            // option.content
            androidx.lifecycle.MutableLiveData<java.lang.String> optionContent = null;
            // option != null
            boolean optionJavaLangObjectNull = false;
            // option.content != null
            boolean optionContentJavaLangObjectNull = false;
            // option
            com.fentavo.mobile.metting.meeting_android.bean.QuestionBean.Option option = mOption;



            // The current EditText text is read first, before checking whether there is anywhere
            // to store it.
            OptionContentGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // option != null
            optionJavaLangObjectNull = (option) != (null);
            // With no option bound, or an option whose content is null, the typed text is not
            // stored anywhere.
            if (optionJavaLangObjectNull) {




                optionContent = option.getContent();
                // option.content != null
                optionContentJavaLangObjectNull = (optionContent) != (null);
                if (optionContentJavaLangObjectNull) {




                    // setValue makes the observed LiveData report a change, which sets bit 0x1 and
                    // schedules a rebind that writes the same text back into the EditText.
                    optionContent.setValue(((java.lang.String) OptionContentGetValue));
                }
            }
        }
    };
}
