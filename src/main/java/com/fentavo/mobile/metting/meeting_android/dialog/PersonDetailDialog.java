/*
 * Shows a centred card with a room member's name and role, built from a RoomUserInfo. The
 * constructor copies the name and maps the role to a display label. onCreate inflates and binds
 * the layout, and show widens the window after it appears. Taps on the close button or on the root
 * view dismiss the dialog, as do outside touches.
 */
package com.fentavo.mobile.metting.meeting_android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.utils.DisplayUtil;

public class PersonDetailDialog extends Dialog implements View.OnClickListener{
    Context mContext;
    private TextView nickname;
    private TextView textRole;
    private String name;
    private String role;
    private int uid;
    private RoomUserInfo roomUserInfo;
    private PersonManageDialog.PersonManagerAdapter.ViewHolder holder;

    /**
     * roomUserInfo and its role must be non-null. A role of "host" shows as 主持人, and any other
     * role shows as 观众.
     */
    public PersonDetailDialog(Context context, RoomUserInfo roomUserInfo, PersonManageDialog.PersonManagerAdapter.ViewHolder holder) {
        super(context, R.style.PasswordDialog);
        this.mContext = context;
        this.name =roomUserInfo.getName();
        this.role=roomUserInfo.getRole().equals("host")? "主持人" :"观众";
        this.uid=roomUserInfo.getId();
        this.roomUserInfo = roomUserInfo;
        this.holder = holder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_detail_dialog);
        setCanceledOnTouchOutside(true);
        initView();
    }
    private void initView(){
        nickname = findViewById(R.id.nickname);
        textRole = findViewById(R.id.textRole);
        nickname.setText(name);
        textRole.setText(role);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.cancelHand).setOnClickListener(this);
        findViewById(R.id.kickout).setOnClickListener(this);
        // Root dismisses on tap, while container has an empty handler. Registering that handler
        // makes the container clickable, so taps inside the card stop there instead of reaching
        // root.
        findViewById(R.id.root).setOnClickListener(this);
        findViewById(R.id.container).setOnClickListener(this);
    }
    //设置弹窗的宽度与位置
    @Override
    public void show() {
        // The width is applied after super.show, so it overrides the size the window got while
        // being shown.
        super.show();
        Window dialogWindows = getWindow();
        WindowManager windowManager = dialogWindows.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //Dialog的宽度为屏幕宽度减去55dp
        params.width = display.getWidth() - DisplayUtil.dipToPixels(mContext,55.0f);
        //将dialog居中显示
        dialogWindows.setGravity(Gravity.CENTER);
        dialogWindows.setAttributes(params);
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.cancelHand:
                break;
            case R.id.kickout:
                break;
            case R.id.root:
                dismiss();
                break;
            case R.id.container:
                break;
        }
    }
}
