/*
 * Shows a list of votes, one row per VoteListBean with its title, a status label and an extra
 * marker for ended votes whose isShare flag is set, and opens a detail or result screen when a row
 * is tapped. The click picks VoteDetailActivity or VoteResultActivity from the vote's status and
 * from whether the current user's role in NormalRoomCache is "host". For non-hosts on a running
 * vote it also uses the saved poll state from SharePreferenceUtil. The list given to the
 * constructor is kept by reference, and setData refills that same list in place, so the caller and
 * the adapter share one list object.
 */
package com.fentavo.mobile.metting.meeting_android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.VoteDetailActivity;
import com.fentavo.mobile.metting.meeting_android.activity.VoteResultActivity;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.bean.VoteListBean;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;

import java.util.List;

public class VoteListAdapter extends RecyclerView.Adapter<VoteListAdapter.ViewHolder> {

    /**
     * Used both to read the status strings and as the context that starts the next activity.
     */
    private Activity mContext;
    private List<VoteListBean> data;

    public VoteListAdapter(Activity context, List<VoteListBean> datas){
        mContext = context;
        data = datas;
    }

    @NonNull
    @Override
    public VoteListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VoteListAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_vote_list_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull VoteListAdapter.ViewHolder viewHolder, int i) {

        // Declared final so the click listener created below captures this row's own vote.
        final VoteListBean voteListBean = data.get(i);
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.leftText.setText(voteListBean.getTitle());
        // Reset on every bind because holders are reused; only the status 2 branch can make it
        // visible again. For a status outside 0 to 2 no case matches, so rightText keeps whatever
        // text the reused holder showed before.
        holder.startText.setVisibility(View.GONE);
        switch (voteListBean.getStatus()){
            case 0:
                holder.rightText.setText(mContext.getResources().getString(R.string.not_started));
                break;
            case 1:
                holder.rightText.setText(mContext.getResources().getString(R.string.have_in_hand));
                break;
            case 2:
                holder.rightText.setText(mContext.getResources().getString(R.string.vote_over));
                if(voteListBean.isShare()) holder.startText.setVisibility(View.VISIBLE);
                break;
        }
        // Status and role are read when the row is tapped, not when it is bound, so a role change
        // in NormalRoomCache applies without rebinding.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                switch (voteListBean.getStatus()){
                    case 0://未开始
                        // Only a host can open a vote that has not started; for any other role the
                        // tap does nothing.
                        if("host".equals(NormalRoomCache.getInstance().getUserInfo().getRole())){
                            intent.setClass(mContext, VoteDetailActivity.class);
                            intent.putExtra("id", voteListBean.getId());
                            intent.putExtra("type", 1);
                            mContext.startActivity(intent);
                        }
                        break;
                    case 1://进行中
                        if("host".equals(NormalRoomCache.getInstance().getUserInfo().getRole())){
                            intent.setClass(mContext, VoteResultActivity.class);
                            intent.putExtra("id", voteListBean.getId());
                            mContext.startActivity(intent);
                        }else{
                            // Non-hosts get the detail screen either way, and only the type extra
                            // differs: 2 when the saved poll state is true, 3 when it is false.
                            if(SharePreferenceUtil.getPollState()){
                                intent.setClass(mContext, VoteDetailActivity.class);
                                intent.putExtra("id", voteListBean.getId());
                                intent.putExtra("type", 2);
                                mContext.startActivity(intent);
                            }else{
                                intent.setClass(mContext, VoteDetailActivity.class);
                                intent.putExtra("id", voteListBean.getId());
                                intent.putExtra("type", 3);
                                mContext.startActivity(intent);
                            }
                        }
                        break;
                    case 2://已结束
                        // A host always opens the results of an ended vote and also receives the
                        // isShare flag. A non-host sees results only when isShare is true and
                        // otherwise gets the detail screen with type 3.
                        if("host".equals(NormalRoomCache.getInstance().getUserInfo().getRole())){
                            intent.setClass(mContext, VoteResultActivity.class);
                            intent.putExtra("id", voteListBean.getId());
                            intent.putExtra("isShare", voteListBean.isShare());
                            mContext.startActivity(intent);
                        }else{
                            if(voteListBean.isShare()){//自己是观众并分享结果,才可看结果
                                intent.setClass(mContext, VoteResultActivity.class);
                                intent.putExtra("id", voteListBean.getId());
                                mContext.startActivity(intent);
                            }else{
                                intent.setClass(mContext, VoteDetailActivity.class);
                                intent.putExtra("id", voteListBean.getId());
                                intent.putExtra("type", 3);
                                mContext.startActivity(intent);
                            }
                        }
                        break;
                }

            }
        });
    }

    /**
     * 刷新数据
     */
    public void setData(List<VoteListBean> datas){
        // Empties the list in place and copies the new items in, so the adapter keeps reading the
        // list object from the constructor. datas must therefore be a different list object, since
        // passing that same list would empty it before the copy.
        data.removeAll(data);
        data.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null?0:data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView leftText;
        public TextView rightText;
        public TextView startText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            leftText = itemView.findViewById(R.id.leftText);
            rightText = itemView.findViewById(R.id.rightText);
            startText = itemView.findViewById(R.id.startText);
        }
    }
}
