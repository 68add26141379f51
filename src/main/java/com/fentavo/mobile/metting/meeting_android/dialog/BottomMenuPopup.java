/*
 * Shows a four-column grid menu with two entries, chat and vote, as a popup placed at another
 * view's position. The chat entry carries an unread badge driven by chatUnreadNum.
 * setChatUnreadNum and showAtLocation refresh only that badge through a "chat" payload, which
 * onBindViewHolder handles without rebinding the label. Tapping chat calls the supplied listener
 * and tapping vote opens the vote list screen. Either tap then dismisses the popup.
 */
package com.fentavo.mobile.metting.meeting_android.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.activity.VoteListActivity;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuPopup extends BasePopup {


  private RecyclerView rv;
  private MenuAdapter menuAdapter;
  private OnMenuClickListener menuClickListener;
  /**
   * Item order decides behavior: index 0 is chat and index 1 is vote. This matches the click
   * switch and the badge checks on position 0.
   */
  private List<String> textList = new ArrayList<>();
  public int chatUnreadNum = 0;

  public BottomMenuPopup(Activity activity, View view, OnMenuClickListener menuClickListener) {
    super(activity, view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    this.menuClickListener = menuClickListener;
    initPopupWindow(false);
    initViews(view);

    // This runs after initPopupWindow, so it replaces the background that call set.
    setBackgroundDrawable(null);
  }

  public static BottomMenuPopup createBottomMenuPopup(Activity context, OnMenuClickListener menuClickListener) {
    View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_menu_pop, null);
    return new BottomMenuPopup(context, view, menuClickListener);
  }

  private void initViews(View view) {
    rv = (RecyclerView) view.findViewById(R.id.rv);

    rv.setLayoutManager(new GridLayoutManager(view.getContext(), 4,
        GridLayoutManager.VERTICAL, false));

    textList.add(view.getContext().getResources().getString(R.string.chat));
    textList.add(view.getContext().getResources().getString(R.string.vote));
    menuAdapter = new MenuAdapter();
    rv.setAdapter(menuAdapter);
  }

  public void setChatUnreadNum(int num) {

    chatUnreadNum = num;
    // While the popup is hidden, only the count is stored; showAtLocation rebinds the badge before
    // the popup appears.
    if (isShowing()) {
      if (menuAdapter != null) {
        menuAdapter.notifyItemChanged(0, "chat");
      }
    }
  }

  public void showAtLocation(View parent, View localView) {
    if (menuAdapter != null) {
      menuAdapter.notifyItemChanged(0, "chat");
    }
    // Gravity 0 with the anchor's left and top places the popup at those coordinates. The offsets
    // are relative to localView's parent, not to the screen. No dimming is applied on this path.
    super.showAtLocation(parent, 0, localView.getLeft(), localView.getTop());
  }

  public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_menu_pop, parent, false);
      return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
      // A "chat" payload updates only the badge on position 0. An empty payload list falls through
      // to the full bind.
      if (payloads != null && payloads.size() > 0) {
        if ("chat".equals(payloads.get(0))) {
          if (position == 0) {
            holder.itemView.findViewById(R.id.tv_un_read_num).
                setVisibility(chatUnreadNum > 0 ? View.VISIBLE : View.INVISIBLE);

            ((TextView) holder.itemView.findViewById(R.id.tv_un_read_num)).setText(
                String.valueOf(chatUnreadNum > 99 ? "99+" : chatUnreadNum)

            );
          }

        }
      } else {
        super.onBindViewHolder(holder, position, payloads);
      }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      ((TextView) holder.itemView.findViewById(R.id.text)).setText(
          textList.get(position));

      if (position == 0) {

        // The badge is hidden at zero and otherwise shows the count, capped in text: 7 shows "7"
        // and 150 shows "99+".
        holder.itemView.findViewById(R.id.tv_un_read_num).setVisibility(chatUnreadNum > 0 ? View.VISIBLE : View.INVISIBLE);
        ((TextView) holder.itemView.findViewById(R.id.tv_un_read_num)).setText(
            String.valueOf(chatUnreadNum > 99 ? "99+" : chatUnreadNum)

        );
      }

      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {


          switch (position) {
            case 0:
              if (menuClickListener != null) {
                menuClickListener.onClickChat();
              }
              break;
            case 1:

              Intent intent = new Intent(v.getContext(), VoteListActivity.class);
              v.getContext().startActivity(intent);
              break;
            default:
              break;
          }
          // Every tap dismisses the popup, including taps on positions the switch does not handle.
          dismiss();
        }
      });
    }

    @Override
    public int getItemCount() {
      return textList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {


      public ViewHolder(@NonNull View itemView) {
        super(itemView);


      }
    }
  }

  public interface OnMenuClickListener {

    void onClickChat();

  }
}
