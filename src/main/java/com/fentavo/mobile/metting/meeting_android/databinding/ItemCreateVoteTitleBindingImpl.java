/*
 * Binds a vote question header to a QuestionBean: the question text in the EditText is two-way
 * synced with the bean's content LiveData, and the single and multiple radio buttons are checked
 * from isIs_single. Setting a bean or a content change flips bits in mDirtyFlags and requests a
 * rebind; executeBindings clears the bits under the lock and updates only the views whose bits are
 * set. Typing flows back through mboundView1androidTextAttrChanged into the same LiveData. Only
 * the EditText has such a listener, so radio clicks are not written back here.
 */
package com.fentavo.mobile.metting.meeting_android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fentavo.mobile.metting.meeting_android.R;

public class ItemCreateVoteTitleBindingImpl extends ItemCreateVoteTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views found by id fill slots 4 to 6; slots 0 to 3 are the root, the EditText and the two
        // radio buttons, for seven slots in all.
        sViewsWithIds.put(R.id.tv_index, 4);
        sViewsWithIds.put(R.id.tv_remove, 5);
        sViewsWithIds.put(R.id.rg_choice, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;

    public ItemCreateVoteTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the seven-slot array read by the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemCreateVoteTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 goes to rbMultiple and slot 2 to rbSingle, matching the order of the superclass
        // constructor's parameters.
        super(bindingComponent, root, 1
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        // The radio buttons also get their tags cleared because they are bound views, unlike the
        // id-only slots 4 to 6.
        this.rbMultiple.setTag(null);
        this.rbSingle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone passes both the 0x7 and 0x6 masks in executeBindings, so a full
                // refresh updates text, watcher and buttons.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted; other ids leave state unchanged and return false.
        if (3 == variableId) {
            setBean((com.fentavo.mobile.metting.meeting_android.bean.QuestionBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBean(@Nullable com.fentavo.mobile.metting.meeting_android.bean.QuestionBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // OR keeps pending bits, so a content change and a new bean before one rebind are
            // applied together.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the bean's content LiveData; no other observed field exists.
                return onChangeBeanContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBeanContent(androidx.lifecycle.MutableLiveData<java.lang.String> BeanContent, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Bit 0x1 refreshes only the text; it misses the 0x6 mask, so typing never
                    // re-checks the radio buttons.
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
            // Snapshot and reset are done together so a change during the view updates sets new
            // bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String beanContentGetValue = null;
        com.fentavo.mobile.metting.meeting_android.bean.QuestionBean bean = mBean;
        boolean beanIsSingle = false;
        boolean beanIsSingle1 = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> beanContent = null;

        // Any bit re-reads the content: e.g. flags 0x1 after a LiveData update fetch the new value
        // and set the text, while flags 0x2 after setBean also re-register the observer on the new
        // bean's LiveData.
        if ((dirtyFlags & 0x7L) != 0) {



                if (bean != null) {
                    // read Bean.content
                    beanContent = bean.content;
                }
                // Registering null when the bean or its content is missing drops observation of
                // the previous bean's LiveData.
                updateLiveDataRegistration(0, beanContent);


                if (beanContent != null) {
                    // read Bean.content.getValue()
                    beanContentGetValue = beanContent.getValue();
                }


                // Choice state is re-read only for a new bean or a full refresh, not for content
                // changes.
                if ((dirtyFlags & 0x6L) != 0) {

                        // With a null bean, beanIsSingle1 stays false, so the inverted value
                        // checks the multiple button.
                        if (bean != null) {
                            // read Bean.isIs_single()
                            beanIsSingle1 = bean.isIs_single();
                        }


                        // read !Bean.isIs_single()
                        beanIsSingle = !beanIsSingle1;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for every bit, so a new bean or null bean always rewrites the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, beanContentGetValue);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only a full invalidate reinstalls the watcher carrying the inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The two buttons always receive opposite values, e.g. isIs_single true checks
            // rbSingle and unchecks rbMultiple.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbMultiple, beanIsSingle);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.rbSingle, beanIsSingle1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean.content
        flag 1 (0x2L): bean
        flag 2 (0x4L): null
    flag mapping end*/
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.content
            java.lang.String beanContentGetValue = null;
            // localize variables for thread safety
            // bean.content
            androidx.lifecycle.MutableLiveData<java.lang.String> beanContent = null;
            // bean != null
            boolean beanJavaLangObjectNull = false;
            // bean.content != null
            boolean beanContentJavaLangObjectNull = false;
            // bean
            com.fentavo.mobile.metting.meeting_android.bean.QuestionBean bean = mBean;



            // The text is read before the null checks, and is simply dropped if nothing below can
            // store it.
            beanContentGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // bean != null
            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                beanContent = bean.content;
                // bean.content != null
                beanContentJavaLangObjectNull = (beanContent) != (null);
                // Missing bean or missing content LiveData means no write happens.
                if (beanContentJavaLangObjectNull) {




                    // setValue marks bit 0x1 through the observer and schedules a rebind that sets
                    // the same text back.
                    beanContent.setValue(((java.lang.String) beanContentGetValue));
                }
            }
        }
    };
}
