/*
 * Mutable holder for one question during voting: its index, id, single-choice flag, title and
 * options. Each option carries a select flag that setSelect changes in place, and there is no
 * other behaviour beyond getters and setters.
 */
package com.fentavo.mobile.metting.meeting_android.bean;

import java.util.List;

/**
 * One question of a poll as shown for voting, with its options' selection state.
 */
public class VoteDetailBean {

    private int index;
    private int id;
    private boolean single;
    private String title;
    /**
     * Null until setOptions is called; nothing here creates the list.
     */
    private List<Option> options;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSingle() {
        return single;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    /**
     * One answer choice with its id and text; select is false until setSelect(true) is called, and
     * nothing here clears other options when one is selected.
     */
    public static class Option {
        private int id;
        private String content;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
