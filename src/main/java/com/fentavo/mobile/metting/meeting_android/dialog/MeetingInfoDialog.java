/*
 * Displays a meeting's name, grouped number, host, optional password and share link in a dialog
 * fragment, and copies the link or the number to the clipboard when tapped. initView looks up the
 * views in root, and initData fills them and attaches the click handler. The subclass also
 * supplies its layout, window height and title settings. The share link is built once in the
 * constructor from Constants.SHARE_LINK plus the hashed meeting id, and the same string is both
 * shown and copied.
 */
package com.fentavo.mobile.metting.meeting_android.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.util.ToastUtil;

/**
 * 会议信息
 */

public class MeetingInfoDialog extends BaseMeetingDialogFragment implements View.OnClickListener {

    private String meetingName;
    private String hashMeetingId;
    private String meetingNo;
    private String presenterName;

    private TextView tvMeetingName;
    private TextView tvMeetingNo;
    private TextView tvMeetingPresenter;
    private TextView tvMeetingPsd;
    private TextView tvMeetingLink;
    private TextView tvMeetingLink2;
    private LinearLayout meetingPsdView;
    private String meetingPsd;
    private String shareLink;

    /**
     * meetingNo must be non-null, since initData walks its characters.
     */
    public MeetingInfoDialog(String meetingName, String hashMeetingId, String meetingNo, String presenterName, String meetingPsd) {
        this.meetingName = meetingName;
        this.hashMeetingId = hashMeetingId;
        this.meetingNo = meetingNo;
        this.presenterName = presenterName;
        this.meetingPsd = meetingPsd;
        this.shareLink = Constants.SHARE_LINK + hashMeetingId;
    }

    @Override
    protected void initView() {
        tvMeetingName = root.findViewById(R.id.tv_meeting_name);
        tvMeetingNo = root.findViewById(R.id.tv_meeting_no);
        tvMeetingPresenter = root.findViewById(R.id.tv_meeting_presenter);
        meetingPsdView = root.findViewById(R.id.meeting_psd_view);
        tvMeetingPsd = root.findViewById(R.id.tv_meeting_psd);
        tvMeetingLink = root.findViewById(R.id.tv_meeting_link);
        tvMeetingLink2 = root.findViewById(R.id.tv_meeting_link2);
    }

    @Override
    protected void initData() {
        tvMeetingNo.setOnClickListener(this::onClick);
        tvMeetingLink.setOnClickListener(this::onClick);
        tvMeetingLink2.setOnClickListener(this::onClick);
        tvMeetingName.setText(meetingName);
        StringBuffer sb = new StringBuffer();
        // Appends a group at each index divisible by three, each followed by a space. For example,
        // "123456789" becomes "123 456 789 " and "1234567" becomes "123 456 7 ".
        for (int i = 0; i < meetingNo.length(); i++) {
            if (i % 3 == 0) {
                sb.append(meetingNo.substring(i, Math.min(i + 3, meetingNo.length())) + " ");
            }
        }
        tvMeetingNo.setText(sb.toString());
        tvMeetingPresenter.setText(presenterName);

        SpannableString shareSp = new SpannableString(shareLink + " ");

        ImageSpan image = new ImageSpan(getContext().getDrawable(R.mipmap.ic_info_copy), ImageSpan.ALIGN_BOTTOM);
        // The copy icon is drawn over a space appended after the link. The copied text is still the
        // full shareLink.
        shareSp.setSpan(image, shareSp.length() - 1, shareSp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvMeetingLink.setText(shareSp);

        // An empty or null password hides the whole password row instead of showing a blank value.
        if (!TextUtils.isEmpty(meetingPsd)) {
            tvMeetingPsd.setText(meetingPsd);
            meetingPsdView.setVisibility(View.VISIBLE);
        } else {
            meetingPsdView.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        // Both link views copy the full share link. The number view copies the raw number, without
        // the display spaces.
        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        switch (v.getId()) {
            case R.id.tv_meeting_link:
            case R.id.tv_meeting_link2:
                // 将文本内容放到系统剪贴板里。
                ClipData linkData = ClipData.newPlainText("meeting_link", shareLink);
                cm.setPrimaryClip(linkData);
                ToastUtil.showText(R.string.invitation_link_copied);
                break;
            case R.id.tv_meeting_no:
                // 将文本内容放到系统剪贴板里。
                ClipData noData = ClipData.newPlainText("meeting_no", meetingNo);
                cm.setPrimaryClip(noData);
                ToastUtil.showText(R.string.meeting_copy_already);
                break;
        }
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.layout_meeting_info;
    }

    @Override
    protected int getWindowHeight() {
        // Landscape keeps the base height. Portrait uses the screen width minus 50 pixels, so a
        // screen 1080 px wide gives 1030.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? super.getWindowHeight() : getResources().getDisplayMetrics().widthPixels - 50;
    }

    @Override
    protected int getTitleVisible() {
        // Hides the base title row, and the title string below is empty to match.
        return View.GONE;
    }

    @Override
    protected String getTitle() {
        return "";
    }
}
