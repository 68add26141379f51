/*
 * Renders a mixed, settings-style list in a RecyclerView, where each BaseListBean's type field
 * picks one of six row layouts. setData copies the given entries into the adapter's own list and
 * redraws everything. getItemViewType reads the type, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder casts it back and fills it from the bean. Text edits and toggle
 * changes are written straight back into the bean objects, so callers read user input from the
 * same beans they passed in. Row clicks go to a single OnClickListener set with
 * setOnClickListener.
 */
package com.fentavo.mobile.metting.meeting_android.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.adapter.common.ButtonHolder;
import com.fentavo.mobile.metting.meeting_android.adapter.common.EditTextViewHolder;
import com.fentavo.mobile.metting.meeting_android.adapter.common.LeftTextAndRightArrowViewHolder;
import com.fentavo.mobile.metting.meeting_android.adapter.common.LeftTextAndToggleButtonViewHolder;
import com.fentavo.mobile.metting.meeting_android.adapter.common.MeNicknameAvatarViewHolder;
import com.fentavo.mobile.metting.meeting_android.bean.BaseListBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.ButtonBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.EditTextBean;
import com.fentavo.mobile.metting.meeting_android.bean.baseList.NickBean;
import com.fentavo.mobile.metting.meeting_android.util.SharePreferenceUtil;
import com.fentavo.mobile.metting.meeting_android.utils.DisplayUtil;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;

/**
 * 通用的列表 Adapter
 */


public class CommonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter: setData clears and refills it instead of keeping the caller's list, so
     * later changes to the caller's list only show after another setData call.
     */
    ArrayList<BaseListBean> data = new ArrayList<>();
    private Context context;
    /**
     * Optional; row clicks are ignored while it is null. It is read at click time, so setting it
     * after binding still takes effect.
     */
    OnClickListener onClickListener;

    public CommonListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list entries are copied but the bean objects are shared, so field changes made by the
     * rows are visible to the caller. notifyDataSetChanged rebinds every row.
     */
    public void setData(ArrayList<BaseListBean> data) {
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only types 0 to 5 produce a holder; for any other type, holder stays null. Types 4 and 5
        // both use ButtonHolder, each with a different layout.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0: // 左文字右箭头
                // Rows are inflated with no parent, so the root layout params from the XML are not
                // applied; onBindViewHolder sets fresh params on every bind.
                holder = new LeftTextAndRightArrowViewHolder(View.inflate(context, R.layout.item_left_text_right_arrow, null));
                break;
            case 1: // 昵称头像
                holder = new MeNicknameAvatarViewHolder(View.inflate(context, R.layout.item_me_nickname_avatar, null));
                break;
            case 2: // 输入框
                holder = new EditTextViewHolder(View.inflate(context, R.layout.item_edit_text, null));
                break;
            case 3: // 左文字开关
                holder = new LeftTextAndToggleButtonViewHolder(View.inflate(context,
                        R.layout.item_left_text_toggle_buttom, null));
                break;
            case 4: // 按钮
                holder = new ButtonHolder(View.inflate(context, R.layout.item_button, null));
                break;
            case 5: // 按钮2
                holder = new ButtonHolder(View.inflate(context, R.layout.item_button2, null));
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The click listener captures this position, holder and bean. It is replaced on each bind,
        // so a recycled row reports its current item, not the one it showed before.
        BaseListBean baseListBean = data.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnClicked(position, holder, baseListBean);
                }
            }
        });

        // Each bind replaces the row's layout params: full width, wrap-content height, and a top
        // margin taken from the bean's marginTop in dp, converted by DisplayUtil.dipToPixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DisplayUtil.dipToPixels(context, baseListBean.marginTop), 0, 0);
        holder.itemView.setLayoutParams(params);
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                LeftTextAndRightArrowViewHolder viewHolder = (LeftTextAndRightArrowViewHolder) holder;
                viewHolder.leftText.setText(baseListBean.getLeftTextARightArrow().getLeftText());
                viewHolder.arrow.setVisibility(baseListBean.getLeftTextARightArrow().isArrow
                        ? View.VISIBLE : View.GONE);
                viewHolder.line.setVisibility(baseListBean.getLeftTextARightArrow().isLineShow
                        ? View.VISIBLE : View.GONE);
                viewHolder.rightText.setText(baseListBean.getLeftTextARightArrow().getRightText());
                // getRightColor supplies a color resource id, which is resolved here to the actual
                // color value.
                viewHolder.rightText.setTextColor(context.getResources()
                        .getColor(baseListBean.getLeftTextARightArrow().getRightColor()));

                break;
            case 1:
                MeNicknameAvatarViewHolder me = (MeNicknameAvatarViewHolder) holder;
                NickBean nickBean = baseListBean.getNickBean();
                me.leftText.setText(nickBean.text);
                // The avatar comes from the saved preferences, not from the bean; if Glide cannot
                // load it, the default picture is shown instead.
                Glide.with(me.imgAvatar).load(SharePreferenceUtil.getAvatar())
                        .apply(new RequestOptions().error(R.mipmap.pic_default)).into(me.imgAvatar);
                break;
            case 2:
                EditTextViewHolder etHolder = (EditTextViewHolder) holder;
                final EditTextBean editTextBean = baseListBean.getEditTextBean();
                // The previous bind stored its TextWatcher in the view's tag. It is removed first
                // so that setText below does not write this item's text into the bean of the item
                // the row showed before, and so watchers do not pile up on a recycled row.
                Object oldWatcher = etHolder.editTextView.getTag();
                if (oldWatcher instanceof TextWatcher) {
                    etHolder.editTextView.removeTextChangedListener((TextWatcher) oldWatcher);
                }
                etHolder.editTextView.setHint(editTextBean.hintText);
                etHolder.editTextView.setText(editTextBean.text);
                etHolder.line.setVisibility(editTextBean.isLineShow ? View.VISIBLE : View.INVISIBLE);
                etHolder.interval.setVisibility(editTextBean.isBottomIntervalShow
                        ? View.VISIBLE : View.GONE);
                // A new watcher is created on each bind and holds this bean, so typing updates
                // only the bean currently shown in the row.
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        editTextBean.text = editable.toString();
                    }
                };
                // Added after setText, so filling the field does not trigger a write-back. The tag
                // keeps the watcher so the next bind can remove it.
                etHolder.editTextView.addTextChangedListener(textWatcher);
                etHolder.editTextView.setTag(textWatcher);
                etHolder.deleteLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing the text goes through the watcher, so the bean's text becomes
                        // empty too.
                        etHolder.editTextView.setText("");
                    }
                });

                // A positive leftTextWidth fixes the label width in dp; zero or less falls back to
                // wrap content. New params are set in both branches, so a recycled row does not
                // keep the width of its previous item.
                if (editTextBean.leftTextWidth > 0){
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    textParams.width = DisplayUtil.dipToPixels(context, editTextBean.leftTextWidth);
                    etHolder.leftText.setLayoutParams(textParams);
                }else {
                    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    etHolder.leftText.setLayoutParams(textParams);

                }
                // An empty or null label hides the view and also clears its text.
                if (!TextUtils.isEmpty(editTextBean.leftText)){
                    etHolder.leftText.setText(editTextBean.leftText);
                    etHolder.leftText.setVisibility(View.VISIBLE);
                }else {
                    etHolder.leftText.setText("");
                    etHolder.leftText.setVisibility(View.GONE);
                }

                break;
            case 3:
                LeftTextAndToggleButtonViewHolder leftTextAndToggleButtonViewHolder = (LeftTextAndToggleButtonViewHolder) holder;

                leftTextAndToggleButtonViewHolder.leftText.setText(baseListBean.getLeftTextToggleButton().leftText);
                leftTextAndToggleButtonViewHolder.line.setVisibility(baseListBean.getLeftTextToggleButton().isLineShow ? View.VISIBLE : View.INVISIBLE);
                // The tip follows the same rule: it is shown only when non-empty.
                if (TextUtils.isEmpty(baseListBean.getLeftTextToggleButton().tip)){
                    leftTextAndToggleButtonViewHolder.tip.setVisibility(View.GONE);
                    leftTextAndToggleButtonViewHolder.tip.setText("");
                }else {
                    leftTextAndToggleButtonViewHolder.tip.setVisibility(View.VISIBLE);
                    leftTextAndToggleButtonViewHolder.tip.setText(baseListBean.getLeftTextToggleButton().tip);

                }
                // The bean's btnStatus sets the toggle's state on every bind.
                if (baseListBean.getLeftTextToggleButton().btnStatus){
                    leftTextAndToggleButtonViewHolder.toggleBtn.setToggleOn();
                }else {
                    leftTextAndToggleButtonViewHolder.toggleBtn.setToggleOff();
                }
                // On a change, the bean's btnStatus is updated first and then the bean's own
                // listener, if any, is told. That listener can therefore read the new state from
                // the bean.
                leftTextAndToggleButtonViewHolder.toggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
                    @Override
                    public void onToggle(boolean b) {
                        baseListBean.getLeftTextToggleButton().btnStatus=b;
                        if (baseListBean.getLeftTextToggleButton().getListener()!=null){
                            baseListBean.getLeftTextToggleButton().getListener().onToggle(b);
                        }
                    }
                });
                break;
            case 4: {
                ButtonHolder buttonHolder = (ButtonHolder) holder;
                ButtonBean buttonBean = baseListBean.getButtonBean();
                buttonHolder.textView.setText(buttonBean.text);
                break;
            }
            case 5: {
                ButtonHolder buttonHolder = (ButtonHolder) holder;
                ButtonBean buttonBean = baseListBean.getButtonBean();
                // INVISIBLE keeps the row's space when the button is hidden, unlike GONE.
                if (baseListBean.isShow()) {
                    buttonHolder.textView.setVisibility(View.VISIBLE);
                    buttonHolder.textView.setText(buttonBean.text);
                } else {
                    buttonHolder.textView.setVisibility(View.INVISIBLE);
                }
                buttonHolder.textView.setText(baseListBean.getButtonBean().text);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // The bean's type field is used as the view type, so it must match one of the cases
        // handled in onCreateViewHolder and onBindViewHolder.
        return data.get(position).type;
    }

    /**
     * Receives, for any row type, the row's position as of its last bind, its holder and its bean.
     */
    public interface OnClickListener {
        void OnClicked(int position, RecyclerView.ViewHolder holder,
                       BaseListBean baseListBean);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
