package com.fentavo.mobile.metting.meeting_android.bean;

import java.util.List;

/**
 * A poll with its questions and options (poll_result, and poll_detail / poll_answer through
 * VideoDetailBean). status: 0 not started, 1 in progress, 2 ended.
 */
public class VoteResultBean {

    private String title;
    private boolean is_anonymous;
    private int status;
    private List<Questions> questions;

    public String getTitle() {
        return title;
    }

    public boolean isIs_anonymous() {
        return is_anonymous;
    }

    public int getStatus() {
        return status;
    }

    public List<Questions> getQuestions() {
        return questions;
    }

    public static class Questions {
        private int id;
        private String content;
        private boolean is_single;
        private List<Options> options;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public boolean isIs_single() {
            return is_single;
        }

        public List<Options> getOptions() {
            return options;
        }

        /**
         * count is the number of votes; each voter is [name, user hash id]; select tells whether
         * this user chose the option.
         */
        public static class Options {
            private int id;
            private String content;
            private int count;
            private List<List<String>> voters;
            private boolean select;

            public int getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public int getCount() {
                return count;
            }

            public List<List<String>> getVoters() {
                return voters;
            }

            public boolean isSelect() {
                return select;
            }
        }
    }
}
