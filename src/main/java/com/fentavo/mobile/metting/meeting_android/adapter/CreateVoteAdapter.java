/*
 * Edits one vote question held in a QuestionBean. Position 0 is a header with the question number,
 * a remove button and a single/multiple choice group, the last position is an add-option footer,
 * and each position in between shows one option. Adding and removing options change the bean's
 * option list directly and then notify the exact row, so the adapter only mirrors the bean.
 * Removing the whole question is passed out through OnItemClickListener.
 */
package com.fentavo.mobile.metting.meeting_android.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.bean.QuestionBean;
import com.fentavo.mobile.metting.meeting_android.databinding.ItemCreateVoteAddOptionBinding;
import com.fentavo.mobile.metting.meeting_android.databinding.ItemCreateVoteOptionBinding;
import com.fentavo.mobile.metting.meeting_android.databinding.ItemCreateVoteTitleBinding;

public class CreateVoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types are -1 for the header, 1 for the footer and 0 for every option row.
     */
    private final int HEADER_VIEW = -1;
    private final int FOOTER_VIEW = 1;

    private final QuestionBean mBean;

    public CreateVoteAdapter(QuestionBean bean) {
        mBean = bean;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == HEADER_VIEW) {
            return new HeaderViewHolder(ItemCreateVoteTitleBinding.inflate
                    (LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        } else if (viewType == FOOTER_VIEW) {
            return new FooterViewHolder(ItemCreateVoteAddOptionBinding.inflate
                    (LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
        }
        return new MiddleViewHolder(ItemCreateVoteOptionBinding.inflate
                (LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Option rows sit one below their list index because the header takes position 0; for
        // example, position 3 binds option 2.
        if (viewHolder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) viewHolder).bind();
        } else if (viewHolder instanceof FooterViewHolder) {
            ((FooterViewHolder) viewHolder).bind();
        } else {
            ((MiddleViewHolder) viewHolder).bind(mBean.getOption().get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // The header and footer add two rows, so two options give four items, with the footer at
        // position 3.
        return mBean.getOption().size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW;
        }
        if (position == getItemCount() - 1) {
            return FOOTER_VIEW;
        }
        return 0;
    }

    /**
     * Only the header shows the question number, so only row 0 is redrawn.
     */
    public void setQuestIndex(int questionIndex) {
        mBean.setQuestionIndex(questionIndex);
        notifyItemChanged(0);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void removeQuestion(int questionIndex);
    }

    class MiddleViewHolder extends RecyclerView.ViewHolder {
        private final ItemCreateVoteOptionBinding binding;

        public MiddleViewHolder(ItemCreateVoteOptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Each bind sets a new remove listener that holds the option this row shows.
         */
        private void bind(QuestionBean.Option option) {
            binding.setOption(option);
            binding.executePendingBindings();
            binding.tvRemove.setOnClickListener(v -> {
                // At least two options must remain; otherwise a toast is shown and nothing is
                // removed.
                if (mBean.getOption().size() > 2) {
                    mBean.getOption().remove(option);
                    // The remaining options are renumbered to match their list positions. The
                    // removed option is no longer in the list and keeps its old index, which gives
                    // the row to remove. For example, removing index 1 of three renumbers the
                    // others to 0 and 1 and removes adapter row 2.
                    for (int i = 0; i < mBean.getOption().size(); i++) {
                        QuestionBean.Option tmp = mBean.getOption().get(i);
                        tmp.setOptionIndex(i);
                    }
                    notifyItemRemoved(option.getOptionIndex() + 1);
                } else {
                    Toast.makeText(binding.getRoot().getContext(), "至少有两个选项", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private final ItemCreateVoteAddOptionBinding binding;

        public FooterViewHolder(ItemCreateVoteAddOptionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bind() {
            binding.tvAddOption.setOnClickListener(v -> {
                // Up to ten options are allowed. The new option takes the old size as its index,
                // which is its list position, and an empty LiveData for its content.
                if (mBean.getOption().size() < 10) {
                    QuestionBean.Option option = new QuestionBean.Option();
                    option.setOptionIndex(mBean.getOption().size());
                    option.setContent(new MutableLiveData<>());
                    mBean.getOption().add(option);
                    // After the add, the item count minus two is the new option's row: with three
                    // options the count is five, so row 3, just above the footer at row 4.
                    notifyItemInserted(getItemCount() - 2);
                } else {
                    Toast.makeText(binding.getRoot().getContext(), "最多10个选项", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final ItemCreateVoteTitleBinding binding;

        public HeaderViewHolder(ItemCreateVoteTitleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void bind() {
            binding.setBean(mBean);
            binding.executePendingBindings();
            // The stored index is zero-based, so it is shown plus one.
            binding.tvIndex.setText(binding.getRoot().getContext()
                    .getString(R.string.question_index, mBean.getQuestionIndex() + 1));
            binding.tvRemove.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.removeQuestion(mBean.getQuestionIndex());
                }
            });
            // Any checked id other than the single-choice button sets is_single to false.
            binding.rgChoice.setOnCheckedChangeListener((group, checkedId) ->
                    mBean.setIs_single(checkedId == R.id.rb_single));
        }
    }
}
