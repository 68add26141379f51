/*
 * Holds one whiteboard payload: a type string plus either a single WhiteBoardCommonBean or a list
 * of DrawLineBean, depending on the constructor used, with the other field left null. Only the
 * type and the single bean have setters, so the line list is fixed once built.
 */
package com.fentavo.meeting.manager;

import com.fentavo.meeting.agara.bean.DrawLineBean;
import com.fentavo.meeting.agara.bean.WhiteBoardCommonBean;

import java.util.ArrayList;

public class WhiteBoardBean {
    private String type;
    private WhiteBoardCommonBean bean;
    private ArrayList<DrawLineBean> drawlineBeanArrayList;

    public WhiteBoardBean(String type, ArrayList<DrawLineBean> drawBeanArrayList) {
        this.type = type;
        this.drawlineBeanArrayList = drawBeanArrayList;
    }

    public WhiteBoardBean(String type, WhiteBoardCommonBean bean) {
        this.type = type;
        this.bean = bean;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public WhiteBoardCommonBean getBean() {
        return bean;
    }

    public void setBean(WhiteBoardCommonBean bean) {
        this.bean = bean;
    }

    public ArrayList<DrawLineBean> getDrawLineBeanArrayList() {
        return drawlineBeanArrayList;
    }
}
