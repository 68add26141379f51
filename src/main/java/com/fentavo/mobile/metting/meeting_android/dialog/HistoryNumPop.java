/*
 * Drops down a vertical list of previously entered room numbers and forwards the user's choice.
 * The constructor inflates the content, builds the list with HistoryNumAdapter over the given
 * data, and makes the window focusable and closable by an outside tap. Row actions from the
 * adapter close the popup before passing a delete or enter request to the PopClickListener the
 * caller set. Closing always restores the host activity window to full opacity.
 */
package com.fentavo.mobile.metting.meeting_android.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.adapter.history.HistoryNumAdapter;
import com.fentavo.mobile.metting.meeting_android.bean.history.InputHistoryBean;
import com.fentavo.mobile.metting.meeting_android.listener.HistoryOnClickListener;
import com.fentavo.mobile.metting.meeting_android.listener.PopClickListener;

import java.util.ArrayList;
import java.util.List;

public class HistoryNumPop extends PopupWindow {
    private Context mContext;
    private LayoutInflater mInflater;
    private View popupView;

    private List<InputHistoryBean> mDatas = new ArrayList<>();
    private RecyclerView contentRv;
    private HistoryNumAdapter adapter;
    private PopClickListener popClickListener;

    /**
     * With a null context the constructor returns before any content or adapter is created.
     */
    public HistoryNumPop(Context context, List<InputHistoryBean> datas) {
        mContext = context;
        if (mContext == null) {
            return;
        }
        mInflater = LayoutInflater.from(mContext);
        // The caller's list is kept by reference and handed to the adapter.
        mDatas = datas;
        popupView = mInflater.inflate(R.layout.item_pop_history_num, null);
        this.setContentView(popupView);
        initPopView();
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // A non-null background lets the PopupWindow close itself on outside touches.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.update();
    }

    private void initPopView() {
        contentRv = popupView.findViewById(R.id.rv_history_input_num);
        LinearLayoutManager llManager = new LinearLayoutManager(mContext);
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentRv.setLayoutManager(llManager);

        adapter = new HistoryNumAdapter(mContext, mDatas);
        contentRv.setAdapter(adapter);
        HistoryOnClickListener historyOnClickListener = new HistoryOnClickListener() {
            @Override
            public void delClick() {
                dismiss();
                // The popup closes first. The listener is read at click time, so it may be set
                // after construction or left unset.
                if (popClickListener != null) {
                    popClickListener.delClick();
                }
            }

            @Override
            public void enterClick(String roomId) {
                dismiss();
                if (popClickListener != null) {
                    popClickListener.enterClick(roomId);
                }
            }
        };
        adapter.setListener(historyOnClickListener);
    }

    public void setPopClickListener(PopClickListener popClickListener) {
        this.popClickListener = popClickListener;
    }

    /**
     * 当PopupWindow消失时，让背景的透明度恢复100%
     */
    @Override
    public void dismiss() {
        super.dismiss();
        setBackgroundAlpha(1.0f);
    }

    /**
     * 设置背景的透明度
     */
    private void setBackgroundAlpha(float f) {
        // The context must be an Activity. The alpha applies to its whole window, and 1.0 means
        // fully opaque.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }
}
