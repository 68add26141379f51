/*
 * Lets the user pick a chat recipient from the current room. initData takes the sorted users from
 * NormalRoomCache, moves hosts toward the top and hands them to the inner adapter. The adapter
 * prepends an all-people entry with id 0 and leaves out the local user. Tapping a row returns the
 * chosen id and name to the caller with result code 126 and closes the screen.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavo.meeting.agara.bean.user.RoomUserInfo;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.util.ValidateTextUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatPeopleListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recycleView)
    RecyclerView recyclerView;
    private ChatPeopleListAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_people_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {

        LinearLayoutManager llManager = new LinearLayoutManager(this);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llManager);
        adapter = new ChatPeopleListAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

        List<RoomUserInfo> datas = NormalRoomCache.getInstance().getAllUserMap().getSortValues();
        for (int i = 0; i < datas.size(); i++) {
            // Each host found is swapped into slot 0: [a, host, b] becomes [host, a, b]. The
            // displaced first item moves to the host's old slot, and with several hosts the last
            // one found ends up first.
            if ("host".equals(datas.get(i).getRole())) {
                Collections.swap(datas, i, 0);
            }
        }
        adapter.setData(datas);
    }

    @OnClick({R.id.back})
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }


    /**
     * Keeps its own list of rows, so the list passed to setData is not changed by the added entry
     * or the skipped user.
     */
    public class ChatPeopleListAdapter extends RecyclerView.Adapter<ChatPeopleListAdapter.ViewHolder> {
        private List<RoomUserInfo> data = new ArrayList<>();

        @NonNull
        @Override
        public ChatPeopleListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ChatPeopleListAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_left_text_right_arrow, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChatPeopleListAdapter.ViewHolder viewHolder, int i) {
            final RoomUserInfo roomUserInfo = data.get(i);
            // The role is checked for null first; a host gets the compere label appended in
            // parentheses.
            if (ValidateTextUtil.StringNotNull(roomUserInfo.getRole()) && roomUserInfo.getRole().equals("host")) {
                viewHolder.leftText.setText(roomUserInfo.getName() + String.format("(%s)", getString(R.string.compere)));
            } else {
                viewHolder.leftText.setText(roomUserInfo.getName());
            }
            viewHolder.allLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // For the synthetic first row this returns id 0 and the localized all-people
                    // label.
                    intent.putExtra("userId", roomUserInfo.getId());
                    intent.putExtra("userName", roomUserInfo.getName());
                    setResult(126, intent);
                    finish();
                }
            });
        }

        public void setData(List<RoomUserInfo> datas) {
            // Removing the list from itself empties it, so repeated calls do not pile up rows.
            data.removeAll(data);
            //  先去数初始化个“所有人”
            RoomUserInfo roomUserInfo = new RoomUserInfo();
            roomUserInfo.setName(getString(R.string.all_people));
            roomUserInfo.setId(0);
            data.add(roomUserInfo);

            RoomUserInfo me = NormalRoomCache.getInstance().getUserInfo();
            for (RoomUserInfo userInfo : datas) {
                // Users are matched by id; when no local user is cached, no one is skipped.
                if (me != null && userInfo.getId() == me.getId()) {
                    continue;
                }
                data.add(userInfo);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView leftText;
            public LinearLayout allLl;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                leftText = itemView.findViewById(R.id.leftText);
                allLl = itemView.findViewById(R.id.all_ll);
                // The shared row layout also has a right text and an arrow; hiding them leaves
                // only the name.
                itemView.findViewById(R.id.rightText).setVisibility(View.GONE);
                itemView.findViewById(R.id.arrow).setVisibility(View.GONE);
            }
        }
    }
}
