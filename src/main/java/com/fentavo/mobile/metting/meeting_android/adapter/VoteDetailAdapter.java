/*
 * Shows one vote question and lets the user pick answers: position 0 is a title row, and each
 * following position shows one option from VoteDetailBean. Choices are stored in each option's
 * select flag, through a radio button for a single-choice question and a checkbox otherwise.
 * isClickable decides whether the user can change them. A single-choice pick clears every other
 * option and rebinds the whole list.
 */
package com.fentavo.mobile.metting.meeting_android.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.bean.VoteDetailBean;
import com.fentavo.mobile.metting.meeting_android.databinding.ItemVoteDetailOptionBinding;
import com.fentavo.mobile.metting.meeting_android.databinding.ItemVoteDetailTitleBinding;

public class VoteDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final VoteDetailBean mBean;
    /**
     * Set only in the constructor; when false, the option rows and their buttons are disabled,
     * which makes the list read-only.
     */
    private boolean isClickable;

    public VoteDetailAdapter(VoteDetailBean bean, boolean isClickable) {
        mBean = bean;
        this.isClickable = isClickable;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == -1) {
            return new TitleHolder(ItemVoteDetailTitleBinding.inflate
                    (LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        }
        return new OptionHolder(ItemVoteDetailOptionBinding.inflate
                (LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Option rows sit one below their list index because of the title row. The last row is
        // flagged so it gets the bottom background.
        if (viewHolder instanceof TitleHolder) {
            ((TitleHolder) viewHolder).bind();
        } else {
            ((OptionHolder) viewHolder).bind(mBean.getOptions().get(position - 1), position == getItemCount() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? -1 : 0;
    }

    @Override
    public int getItemCount() {
        // One title row plus one row per option.
        return mBean.getOptions().size() + 1;
    }

    class OptionHolder extends RecyclerView.ViewHolder {
        private final ItemVoteDetailOptionBinding binding;

        public OptionHolder(ItemVoteDetailOptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bind(VoteDetailBean.Option option, boolean isLast) {
            binding.setQuestion(mBean);
            binding.setOption(option);
            binding.executePendingBindings();
            binding.voteDetailItemLl.setEnabled(isClickable);
            // Only the last row gets the bottom background; the others get a transparent color.
            // This is set on every bind, so a recycled row loses the bottom background.
            binding.getRoot().setBackground(isLast ? binding.getRoot().getContext().getResources().getDrawable(R.drawable.bg_vote_detail_bottom) : new ColorDrawable(0));
            if (mBean.isSingle()) {
                binding.rb.setEnabled(isClickable);
                // The listener is cleared before setChecked, so restoring the stored state does
                // not run the selection logic.
                binding.rb.setOnCheckedChangeListener(null);
                binding.rb.setChecked(option.isSelect());
                // Any change on the radio button makes this option the only selected one and
                // rebinds all rows, so the others show as unchecked.
                binding.rb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    for (VoteDetailBean.Option option1 : mBean.getOptions()) {
                        option1.setSelect(false);
                    }
                    option.setSelect(true);
                    notifyDataSetChanged();
                });
                binding.voteDetailItemLl.setOnClickListener(v -> {
                    for (VoteDetailBean.Option option1 : mBean.getOptions()) {
                        option1.setSelect(false);
                    }
                    option.setSelect(true);
                    notifyDataSetChanged();
                });
            }
            if (!mBean.isSingle()) {
                binding.cb.setEnabled(isClickable);
                binding.cb.setOnCheckedChangeListener(null);
                binding.cb.setChecked(option.isSelect());
                binding.cb.setOnCheckedChangeListener((buttonView, isChecked) -> option.setSelect(isChecked));
                binding.voteDetailItemLl.setOnClickListener(v -> {
                    // Tapping the row flips the checkbox: the flag is written first, then
                    // setChecked fires the checkbox listener, which writes the same value again.
                    final boolean isChecked = !binding.cb.isChecked();
                    option.setSelect(isChecked);
                    binding.cb.setChecked(option.isSelect());
                });
            }
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {
        private final ItemVoteDetailTitleBinding binding;

        public TitleHolder(ItemVoteDetailTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bind() {
            // The zero-based index is shown plus one, together with the title.
            binding.tvTitle.setText(binding.getRoot().getContext()
                    .getString(R.string.question_title, mBean.getIndex() + 1, mBean.getTitle()));
        }
    }
}
