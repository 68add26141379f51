/*
 * Shows the meeting chat as a bottom dialog made of a message list, a text box and a recipient
 * picker. The caller's messages list is copied into ChatAdapter when the view is built and again
 * on each later show. Incoming and sent messages are appended through addMessage, which also
 * scrolls to the newest entry. Sending builds a ChatBean and routes it through MeetingRoomManger
 * either to the chosen user or to the whole room, then records a local ChatMessage. The recipient
 * is set from outside through setToSend. A pair of layout listeners keeps the list scrolled to the
 * bottom when the keyboard makes it shorter.
 */
package com.fentavo.mobile.metting.meeting_android.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.meeting.agara.bean.ChatBean;
import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.meeting.agara.utils.UuidUtils;
import com.fentavo.meeting.manager.MeetingRoomManger;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.ChatPeopleListActivity;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.bean.ChatMessage;
import com.fentavo.mobile.metting.meeting_android.bean.RoomLocalStatusConstants;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatFragmentDialog extends BaseMeetingChatDialogFragment implements View.OnClickListener {


    /**
     * This list is owned by the caller. The dialog appends sent messages to it so that a later
     * show can rebuild the adapter from it.
     */
    private List<ChatMessage> messages;
    private RecyclerView rv;
    private TextView tvSend;
    private EditText etComment;
    private View llCommentReal, keyboardView;
    private LinearLayout choiceLl2;
    private TextView toSend2;
    /**
     * The chosen recipient. When it is empty, the next message goes to the whole room.
     */
    private String userId;
    private String userName;
    public int twice = 0;
    private Activity activity;
    private ChatAdapter adapter;
    private int realKeyboardHeight;
    private boolean isKeyVisible;
    /**
     * The latest bottom edges reported by the list's layout listener. onGlobalLayout compares them
     * to detect the list getting shorter.
     */
    private int bottom;
    private int oldBottom;
    Listener listener;

    public ChatFragmentDialog(List<ChatMessage> messages, Activity activity) {

        this.messages = messages;
        this.activity = activity;
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        realKeyboardHeight = 0;
        // Views exist only after initView, so a rotation before the view is created only resets
        // the height. Otherwise the keyboard spacer collapses to zero height, the expanded input
        // row is hidden and the keyboard is closed. This leaves the panel closed in the new
        // orientation.
        if (etComment != null) {
            isKeyVisible = false;
            keyboardView.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0));
            llCommentReal.setVisibility(View.GONE);
            hideKeyBoard(etComment);
        }
    }

    @Override
    protected void initView() {
        rv = root.findViewById(R.id.rv);
        tvSend = root.findViewById(R.id.tv_send);
        etComment = root.findViewById(R.id.et_comment);
        llCommentReal = root.findViewById(R.id.ll_comment_real);
        keyboardView = root.findViewById(R.id.keyboard_view);
        choiceLl2 = root.findViewById(R.id.choice_ll2);
        toSend2 = root.findViewById(R.id.to_send2);


        root.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        // A recipient chosen before the view existed is shown once toSend2 has been found.
        if (ValidateTextUtil.StringNotNull(userName)) {
            toSend2.setText(userName);
        }
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // For example, the list bottom goes from 1800 to 1100 when the keyboard opens, so
            // bottom < oldBottom and the last item is scrolled into view. If the list grows or
            // keeps its size, the scroll position is left alone.
            if (bottom < oldBottom && adapter.getItemCount() != 0) {
                //列表变矮（键盘弹出），滑动到最后一条
                rv.scrollToPosition(adapter.getItemCount() - 1);
            }
        }
    };

    @Override
    protected void initData() {
        tvSend.setOnClickListener(this::onClick);
        choiceLl2.setOnClickListener(this::onClick);
        //线性布局 纵向
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(llm);
        adapter = new ChatAdapter();
        rv.setAdapter(adapter);
        // The adapter copies messages here. Later changes to that list reach the adapter only
        // through setData or addMessage.
        adapter.setData(messages);

        //初始最后一条
        if (adapter.getItemCount() != 0) {
            rv.scrollToPosition(adapter.getItemCount() - 1);
        }

        //给recyclerView 添加布局变化监听，记录底部位置
        rv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Stored for onGlobalLayout, which is dispatched after this layout pass.
                ChatFragmentDialog.this.bottom = bottom;
                ChatFragmentDialog.this.oldBottom = oldBottom;
            }
        });
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.layout_meeting_chat_dialog;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.chat);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //切换人或所有人
        if (id == R.id.choice_ll2) {
            // The picker is started from the host activity, so its result arrives in that activity
            // under request code 126, not in this dialog.
            Intent intent = new Intent();
            intent.setClass(activity, ChatPeopleListActivity.class);
            activity.startActivityForResult(intent, 126);
        //输入框
        } else if (id == R.id.ll_comment) {
            showKeyBoard(etComment);
        } else if (id == R.id.tv_send) {
            // Input made only of whitespace trims to empty, and then nothing is sent.
            String content = etComment.getText().toString().trim();
            //发消息
            if (!TextUtils.isEmpty(content)) {
                RoomUserInfo roomUserInfo = NormalRoomCache.getInstance().getUserInfo();
                // Without room user info nothing is sent, and the typed text stays in the box.
                if (roomUserInfo == null) {
                    return;
                }
                ChatBean chatBean = new ChatBean(RoomLocalStatusConstants.lvb_user_id
                        , RoomLocalStatusConstants.userName, content);
                chatBean.kind = "msg_chat";
                chatBean.type = "chat_text_msg";
                chatBean.id = UuidUtils.getUuid();
                chatBean.time = System.currentTimeMillis();
                chatBean.userRole = roomUserInfo.role;
                // A chosen userId sends a private message to that user. Otherwise the message goes
                // to the room, with an empty string used for the hash id when none is set.
                if (ValidateTextUtil.StringNotNull(userId)) {
                    MeetingRoomManger.instance().sendUserMsg(userId, chatBean.toJsonString(), null);
                } else {
                    MeetingRoomManger.instance().sendRoomMsg(ValidateTextUtil.StringNotNull(RoomLocalStatusConstants.hashRoomId) ? RoomLocalStatusConstants.hashRoomId : ""
                            , RoomLocalStatusConstants.homeRoomId
                            , RoomLocalStatusConstants.lvb_user_id, chatBean.toJsonString(), null);
                }
                ChatMessage message;
                // recvType is 1 for a private message and 2 for the room. The name is the
                // recipient's name, or the all-people label.
                message = new ChatMessage(String.valueOf(RoomLocalStatusConstants.lvb_user_id),
                        ValidateTextUtil.StringNotNull(userName) ? userName : getString(R.string.all_people),
                        content, ValidateTextUtil.StringNotNull(userId) ? 1 : 2, System.currentTimeMillis());
                // The message goes into the caller's list as well as the adapter. The adapter
                // keeps a separate copy, and show rebuilds it from this list.
                messages.add(message);

                etComment.setText("");
                addMessage(message);
            }
        }
    }


    /**
     * Keeps its own copy of the messages.
     */
    public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
        private List<ChatMessage> data = new ArrayList<>();

        public void setData(List<ChatMessage> data) {
            this.data.clear();
            this.data.addAll(data);
            notifyDataSetChanged();
        }

        public void addMessage(ChatMessage msg) {
            data.add(msg);
            notifyItemInserted(data.size() - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder viewHolder = null;
            // View type 1 is a message from this user and uses the right-side layout. Any other
            // type uses the left-side layout.
            switch (viewType) {
                //发的消息
                case 1:
                    viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_meeting_chat_message_right, parent, false));
                    break;
                //收的消息
                case 2:
                    viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_meeting_chat_message_left, parent, false));
                    break;
                default:
                    viewHolder = new ViewHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_meeting_chat_message_left, parent, false));
                    break;
            }

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            //根据类型来显示不同的 item
            switch (holder.getItemViewType()) {
                //发的消息
                case 1:
                    // Own messages show the recipient they were sent to: a name or "all people".
                    holder.tvNike.setText(data.get(position).getNike());
                    break;
                //收的消息 两种
                //1私聊 2群发
                case 2:
                    //私聊
                    if (data.get(position).getRecvType() == 1) {
                        holder.toWhoTv.setText(getString(R.string.me));
                        holder.directMessageTv.setVisibility(View.VISIBLE);
                    } else {
                        holder.toWhoTv.setText(getString(R.string.all_people));
                        holder.directMessageTv.setVisibility(View.GONE);
                    }
                    //名字
                    holder.tvNike.setText(NormalRoomCache.getInstance().getAllUserMap().get(data.get(position).getId()) != null
                            ? NormalRoomCache.getInstance().getAllUserMap().get(data.get(position).getId()).getName() :
                            data.get(position).getNike());

                    break;
            }
            //时间
            if (position != 0 && data.get(position).getTime() - data.get(position - 1).getTime() < 5 * 60 * 1000) {

                holder.timeTv.setVisibility(View.GONE);
            } else {
                holder.timeTv.setText(ValidateTextUtil.getTimeMMDD(data.get(position).getTime()));
                holder.timeTv.setVisibility(View.VISIBLE);
            }
            //消息
            holder.tvMessage.setText(data.get(position).getMessage());
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public int getItemViewType(int position) {
            //id等于用户id
            if (data.get(position).getId().equals(String.valueOf(RoomLocalStatusConstants.lvb_user_id))) {
                return 1;
            } else {
                return 2;
            }

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView tvNike;
            private TextView toWhoTv;
            private TextView tvMessage;
            private TextView timeTv;
            private TextView directMessageTv;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                initView(itemView);
            }

            private void initView(View itemView) {
                tvNike = itemView.findViewById(R.id.tv_nike);
                toWhoTv = itemView.findViewById(R.id.to_who_tv);
                tvMessage = itemView.findViewById(R.id.tv_message);
                directMessageTv = itemView.findViewById(R.id.direct_message_tv);
                timeTv = itemView.findViewById(R.id.time_tv);
            }
        }
    }

    //切换人之后  名字
    public void setToSend(String name, String id) {
        // This must be called after the view is created, because toSend2 is looked up in initView.
        toSend2.setText(name);
        userId = id;
        userName = name;
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // adapter is non-null only if the view was built on an earlier show, so reopening reloads
        // the full list. On the first show, initData loads it instead.
        super.show(manager, tag);
        if (adapter != null) {
            adapter.setData(messages);
        }
    }

    //消息来了 就刷新
    public void addMessage(ChatMessage msg) {
        // Before the view exists this call does nothing, so such messages appear only if they are
        // also in the caller's list.
        if (adapter != null) {
            adapter.addMessage(msg);
            //滑动到最后一条
            rv.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    public void dismiss() {
        // Closes the keyboard tied to the input box before the dialog window is removed.
        hideKeyBoard(etComment);
        super.dismiss();
    }

    /**
     * Also runs after a cancel, so the listener hears a cancel once.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Tells the owner the chat closed, whichever path led to the dismissal.
        if (listener != null) {
            listener.dismiss();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void dismiss();
    }
}
