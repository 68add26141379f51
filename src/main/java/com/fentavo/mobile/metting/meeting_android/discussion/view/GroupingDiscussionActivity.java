/*
 * Hosts the grouping discussion screens by setting its layout and hiding the action bar.
 */
package com.fentavo.mobile.metting.meeting_android.discussion.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fentavo.mobile.metting.meeting_android.R;

/**
 * 分组讨论页面
 */
public class GroupingDiscussionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grouping_discussion);
        // The support action bar is null when the theme has none, so it is hidden only if present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
}
