/*
 * Lists the questions of one vote result, each row numbered from 1 and holding its own nested
 * vertical list of that question's options. Each row holder builds its own VoteResultItemAdapter
 * over an empty list once. Every bind then hands the current question's options to it through
 * setData, which also recomputes the vote total used for the percentages.
 */
package com.fentavo.mobile.metting.meeting_android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.bean.VoteResultBean;

import java.util.ArrayList;
import java.util.List;

public class VoteResultAdapter extends RecyclerView.Adapter<VoteResultAdapter.ViewHolder> {

    private Activity mContext;
    private VoteResultBean data;

    public VoteResultAdapter(Activity context, VoteResultBean datas){
        mContext = context;
        data = datas;
    }

    @NonNull
    @Override
    public VoteResultAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VoteResultAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_vote_result_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull VoteResultAdapter.ViewHolder viewHolder, int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // Position 0 is shown as question 1, position 1 as question 2, and so on.
        holder.questionsNumTv.setText(mContext.getResources().getString(R.string.questions)+
                " "+(i+1)+"：");
        holder.titleTv.setText(data.getQuestions().get(i).getContent());
        // The nested adapter stays with the holder across binds, so setData swaps its options
        // instead of building a new adapter for each question.
        holder.adapter.setData(data.getQuestions().get(i).getOptions());
    }

    @Override
    public int getItemCount() {
        // Returns zero when either the bean or its question list is null, so onBindViewHolder only
        // runs while getQuestions is non-null.
        return data == null || data.getQuestions() == null?0:data.getQuestions().size();
    }

    /**
     * 数据回填
     * @param datas
     */
    public void setData(VoteResultBean datas){
        // Unlike the option adapter, this keeps the new bean by reference instead of copying its
        // contents.
        data = datas;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTv;
        public TextView questionsNumTv;
        public RecyclerView recycleView;
        public VoteResultItemAdapter adapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            questionsNumTv = itemView.findViewById(R.id.questions_num_tv);
            titleTv = itemView.findViewById(R.id.title_tv);
            recycleView = (RecyclerView) itemView.findViewById(R.id.recycleView);
            // ViewHolder is an inner class, so it can reach mContext for the layout manager and
            // the nested adapter.
            LinearLayoutManager llManager=new LinearLayoutManager(mContext);
            llManager.setOrientation(RecyclerView.VERTICAL);//垂直
            recycleView.setLayoutManager(llManager);//布局管理
            List<VoteResultBean.Questions.Options> list = new ArrayList<>();
            adapter = new VoteResultItemAdapter(mContext, list);
            recycleView.setAdapter(adapter);
        }
    }
}
