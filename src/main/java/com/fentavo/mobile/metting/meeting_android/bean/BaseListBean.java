/*
 * Wraps one row model for a list and tags it with a type code matching BaseListType. Each
 * constructor fills exactly one model field and leaves the rest null, so only the getter for that
 * type returns a value. marginTop defaults to 0 and is set by some constructors or by
 * setMarginTop. isShow is set only by the two-argument ButtonBean constructor or by setShow.
 */
package com.fentavo.mobile.metting.meeting_android.bean;

import com.fentavo.mobile.metting.meeting_android.bean.baseList.ButtonBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.EditTextBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.LeftTextARightArrow;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.LeftTextToggleButton;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.NickBean;

public class  BaseListBean {
    private LeftTextARightArrow leftTextARightArrow;
    private NickBean nickBean;
    private LeftTextToggleButton leftTextToggleButton;
    private EditTextBean editTextBean;
    public int marginTop = 0;

    /**
     * Public and writable. Changing it after construction does not swap the stored model, so the
     * getter matching the new code may return null.
     */
    public int type ;
    private ButtonBean buttonBean;
    private boolean isShow;
    /**
     * Type 5 (BUTTON2) holds the same ButtonBean as type 4 plus the isShow flag. The one-argument
     * ButtonBean constructor gives type 4 with isShow false.
     */
    public BaseListBean(ButtonBean buttonBean,boolean isShow) {
        this.type = 5;
        this.buttonBean = buttonBean;
        this.isShow = isShow;
    }
    public BaseListBean(EditTextBean editTextBean) {
        this.type = 2;
        this.editTextBean = editTextBean;
    }
    public BaseListBean(EditTextBean editTextBean,int marginTop) {
        this.type = 2;
        this.editTextBean = editTextBean;
        this.marginTop = marginTop;
    }

    /**
     * The nickname row has no constructor without marginTop, so every NickBean-based row is built
     * with an explicit margin.
     */
    public BaseListBean(NickBean meNickname,int marginTop) {
        this.type = 1;
        this.nickBean  = meNickname;
        this.marginTop = marginTop;
    }
    public NickBean getNickBean(){
        return nickBean;
    }


    public BaseListBean(ButtonBean buttonBean) {
        this.type = 4;
        this.buttonBean = buttonBean;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public BaseListBean(LeftTextToggleButton leftTextToggleButton) {
        this.type = 3;
        this.leftTextToggleButton = leftTextToggleButton;
    }
    public BaseListBean(LeftTextToggleButton leftTextToggleButton,int marginTop) {
        this.type = 3;
        this.leftTextToggleButton = leftTextToggleButton;
        this.marginTop = marginTop;
    }

    public BaseListBean(LeftTextARightArrow leftTextARightArrow) {
        this.type = 0;
        this.leftTextARightArrow = leftTextARightArrow;
    }
    /**
     * Parameter m is the top margin, as in the other two-argument constructors.
     */
    public BaseListBean(LeftTextARightArrow leftTextARightArrow, int m) {
        this.type = 0;
        this.leftTextARightArrow = leftTextARightArrow;
        this.marginTop = m;
    }

    public LeftTextToggleButton getLeftTextToggleButton() {
        return leftTextToggleButton;
    }

    public LeftTextARightArrow getLeftTextARightArrow() {
        return leftTextARightArrow;
    }

    public EditTextBean getEditTextBean() {
        return editTextBean;
    }

    public ButtonBean getButtonBean() {
        return buttonBean;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }
}
