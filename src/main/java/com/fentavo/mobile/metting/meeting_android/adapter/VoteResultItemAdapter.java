/*
 * Draws the options of one question as rows showing the option text, its vote count, a
 * whole-number percentage, a two-part bar split by that percentage and the names of the voters.
 * Percentages are only meaningful after setData, because setData refills the list and sums every
 * option's count into allCount, which onBindViewHolder divides by. Voter names are matched through
 * the parallel lists in Constants.pollUserId, and NormalRoomCache supplies a current name when it
 * holds the matched user.
 */
package com.fentavo.mobile.metting.meeting_android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.wrapper.NormalRoomCache;
import com.fentavo.mobile.metting.meeting_android.base.Constants;
import com.fentavo.mobile.metting.meeting_android.bean.VoteResultBean;

import java.util.List;

public class VoteResultItemAdapter extends RecyclerView.Adapter<VoteResultItemAdapter.ViewHolder> {

    private Activity mContext;
    private List<VoteResultBean.Questions.Options> data;
    /**
     * Sum of the counts of all options, set only by setData and zero until then.
     */
    private int allCount;

    public VoteResultItemAdapter(Activity context, List<VoteResultBean.Questions.Options> datas){
        mContext = context;
        data = datas;
    }

    @NonNull
    @Override
    public VoteResultItemAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VoteResultItemAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_vote_result_itemlist_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull VoteResultItemAdapter.ViewHolder viewHolder, int i) {
        int percentage = 0;
        // The result is truncated toward zero. With counts 1 and 2, allCount is 3, which gives 33
        // and 66, so the shown percentages can add up to less than 100. When allCount is 0, every
        // row shows 0%.
        if(allCount != 0)percentage = (int)((double)data.get(i).getCount()/allCount*100.0);
        ViewHolder holder = (ViewHolder) viewHolder;
        holder.titleTv.setText(data.get(i).getContent());
        holder.votesTv.setText(data.get(i).getCount()+mContext.getResources().getString(R.string.vote_num));
        holder.percentageTv.setText(percentage+"%");
        // Both bars have zero width and split the row by weight: a percentage of 33 gives the blue
        // bar weight 33 and the gray bar weight 67.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,percentage);
        holder.buleTv.setLayoutParams(lp);
        lp = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT,
                100-percentage);
        holder.grayTv.setLayoutParams(lp);

        // Cleared first because names are appended to the current text and the holder may be
        // reused.
        holder.nameTv.setText("");
        if(data.get(i) != null && data.get(i).getVoters() != null && data.get(i).getVoters().size() > 0){
            for (int j =0;j <data.get(i).getVoters().size();j++){
                // Each voter entry is read as a list whose element 1 is compared with the
                // pollUserHashId entries and whose element 0 is the name from the result data.
                if(Constants.pollUserId.pollUserHashId != null && Constants.pollUserId.pollUserHashId.size()> 0){
                    for(int k = 0;k < Constants.pollUserId.pollUserHashId.size();k++){
                        // pollUserHashId and pollUserId are used as parallel lists: a match at
                        // index k takes the user id at the same index k as the key into
                        // getAllUserMap.
                        if(Constants.pollUserId.pollUserHashId.get(k).
                                equals(data.get(i).getVoters().get(j).get(1))){
                            //实时获取的name
                            if(NormalRoomCache.getInstance().getAllUserMap()
                                    .get(Constants.pollUserId.pollUserId.get(k)) != null)
                                holder.nameTv.setText(holder.nameTv.getText()+" "+
                                    NormalRoomCache.getInstance().getAllUserMap()
                                            .get(Constants.pollUserId.pollUserId.get(k)).getName());
                            else //接口获取的name
                                holder.nameTv.setText(holder.nameTv.getText()+" "+
                                        data.get(i).getVoters().get(j).get(0));
                            // Stops at the first matching hash, so each voter is named at most
                            // once; a voter with no match adds no name.
                            break;
                        }
                    }
                }else{
                    // With no hash list, the element 0 name of each voter is appended, each one
                    // preceded by a space.
                    holder.nameTv.setText(holder.nameTv.getText()+" "+
                            data.get(i).getVoters().get(j).get(0));
                }

            }
        }

    }

    @Override
    public int getItemCount() {
        return data == null?0:data.size();
    }

    public void setData(List<VoteResultBean.Questions.Options> datas){
        // Clears and refills the list in place, so the list object given to the constructor stays
        // the one this adapter reads.
        data.removeAll(data);
        data.addAll(datas);
        // Reset before summing so totals from the previous option list do not carry over.
        allCount = 0;
        if(data != null && data.size() > 0){
            for(int i = 0;i < data.size();i++){
                allCount += data.get(i).getCount();
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTv;
        public TextView buleTv;//蓝色
        public TextView grayTv;//灰色
        public TextView nameTv;
        public TextView votesTv;
        public TextView percentageTv;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            buleTv = itemView.findViewById(R.id.bule_tv);
            grayTv = itemView.findViewById(R.id.gray_tv);
            nameTv = itemView.findViewById(R.id.name_tv);
            titleTv = itemView.findViewById(R.id.title_tv);
            votesTv = itemView.findViewById(R.id.votes_tv);
            percentageTv = itemView.findViewById(R.id.percentage_tv);
        }
    }
}
