/*
 * Implements the vote option row by tracking which bound values changed since the last pass.
 * Setters store a value, set a bit in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings takes and clears the bits in one step, then updates only the affected views, so
 * a value set mid-pass waits for the next pass. A true single flag on the question shows the radio
 * button and hides the check box, and the option's content fills the title.
 */
package com.fentavo.mobile.metting.meeting_android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemVoteDetailOptionBindingImpl extends ItemVoteDetailOptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * mapBindings walks the root tree and fills a four-slot array, one slot per view: slot 0 is
     * the root linear layout, 1 the check box, 2 the radio button and 3 the title.
     */
    public ItemVoteDetailOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemVoteDetailOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the view tags consulted while locating the views; setRootTag then stores this
        // binding on the root so bind can find it again.
        this.cb.setTag(null);
        this.rb.setTag(null);
        this.tvTitle.setTag(null);
        this.voteDetailItemLl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all dirty bits with the full-rebind bit alone; both masks used in
                // executeBindings include it, so the next pass refreshes both the visibility and
                // the title.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 4 match the ids the two setters pass to notifyPropertyChanged; any other id
        // leaves the binding untouched and returns false.
        if (1 == variableId) {
            setQuestion((com.fentavo.mobile.metting.meeting_android.bean.VoteDetailBean) variable);
        }
        else if (4 == variableId) {
            setOption((com.fentavo.mobile.metting.meeting_android.bean.VoteDetailBean.Option) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQuestion(@Nullable com.fentavo.mobile.metting.meeting_android.bean.VoteDetailBean Question) {
        this.mQuestion = Question;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setOption(@Nullable com.fentavo.mobile.metting.meeting_android.bean.VoteDetailBean.Option Option) {
        this.mOption = Option;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, since the constructor passes 0 as the local field
        // count, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean questionSingle = false;
        com.fentavo.mobile.metting.meeting_android.bean.VoteDetailBean question = mQuestion;
        java.lang.String optionContent = null;
        int questionSingleViewGONEViewVISIBLE = 0;
        com.fentavo.mobile.metting.meeting_android.bean.VoteDetailBean.Option option = mOption;
        int questionSingleViewVISIBLEViewGONE = 0;

        // Mask 0x5 is the question bit or the full-rebind bit. Example: after only setQuestion,
        // the flags are 0x1, so 0x1 & 0x5 is nonzero and visibility is recomputed, while 0x1 & 0x6
        // is zero and tvTitle is left as it was.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null question leaves questionSingle false, so the check box is shown and the
                // radio button is hidden.
                if (question != null) {
                    // read question.single
                    questionSingle = question.isSingle();
                }
            if((dirtyFlags & 0x5L) != 0) {
                if(questionSingle) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read questionSingle ? View.GONE : View.VISIBLE
                questionSingleViewGONEViewVISIBLE = ((questionSingle) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read questionSingle ? View.VISIBLE : View.GONE
                questionSingleViewVISIBLEViewGONE = ((questionSingle) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null option leaves optionContent null, which is passed to setText unchanged.
                if (option != null) {
                    // read option.content
                    optionContent = option.getContent();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.cb.setVisibility(questionSingleViewGONEViewVISIBLE);
            this.rb.setVisibility(questionSingleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, optionContent);
        }
    }
    // 0x1: question, 0x2: option, 0x4: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
