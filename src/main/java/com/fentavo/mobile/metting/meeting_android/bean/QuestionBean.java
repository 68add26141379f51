/*
 * Holds one question of a poll being edited: its text as observable data, its position, whether
 * only one answer is allowed, and its options, each with observable text of its own. Getters and
 * setters are its only behaviour.
 */
package com.fentavo.mobile.metting.meeting_android.bean;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

/**
 * One question of a poll being written. content is two-way bound to its EditText.
 */
public class QuestionBean {

    /**
     * Created here, so it is never null; it is public so a binding can reach it directly.
     */
    public MutableLiveData<String> content = new MutableLiveData<>();
    private int questionIndex;
    private boolean is_single;
    /**
     * Null until setOption is called; nothing here creates the list.
     */
    private List<Option> option;

    public int getQuestionIndex() {
        return questionIndex;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public boolean isIs_single() {
        return is_single;
    }

    public void setIs_single(boolean is_single) {
        this.is_single = is_single;
    }

    public List<Option> getOption() {
        return option;
    }

    public void setOption(List<Option> option) {
        this.option = option;
    }

    public static class Option {
        private int optionIndex;
        /**
         * Unlike the question's own content, this is not created here and stays null until
         * setContent is called.
         */
        private MutableLiveData<String> content;

        public int getOptionIndex() {
            return optionIndex;
        }

        public void setOptionIndex(int optionIndex) {
            this.optionIndex = optionIndex;
        }

        public MutableLiveData<String> getContent() {
            return content;
        }

        public void setContent(MutableLiveData<String> content) {
            this.content = content;
        }
    }
}
