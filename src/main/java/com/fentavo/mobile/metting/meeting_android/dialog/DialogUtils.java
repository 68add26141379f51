/*
 * Shows one- and two-button alert dialogs and a loading dialog from any thread, keeping at most
 * one of each kind in static fields. Callers fill a DialogBean with a message, button labels and
 * click listeners, then pass it with an Activity. Each show method posts to that activity's UI
 * thread, skips a finishing activity, replaces a still-visible dialog of the same kind, inflates a
 * data-bound layout, and routes button clicks to the bean's listener after dismissing. The loading
 * dialog is created through LoadingDialog and tracked, so a new one closes the previous one first.
 */
package com.fentavo.mobile.metting.meeting_android.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.databinding.DialogLvb1btnBinding;
import com.fentavo.mobile.metting.meeting_android.databinding.DialogLvb2btnBinding;

import java.util.Objects;

public class DialogUtils {

    /**
     * Held statically so a later call can find and close the dialog it replaces. Each holds the
     * activity it was built with.
     */
    private static Dialog oneBtnDialog;
    private static Dialog twoBtnDialog;
    private static LoadingDialog loadingDialog;

    public static void show1BtnDialog(@NonNull Activity activity, @NonNull final DialogBean dialogBean) {
        // Everything runs on the UI thread, so callers may invoke this from background work.
        activity.runOnUiThread(() -> {

            // A finishing activity can no longer host a window, so the request is dropped.
            if (activity.isFinishing()) {
                return;
            }

            if (oneBtnDialog != null && oneBtnDialog.isShowing()) {
                oneBtnDialog.dismiss();
                oneBtnDialog = null;
            }
            oneBtnDialog = new Dialog(activity);
            oneBtnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(oneBtnDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable by the back key or by an outside touch, so the button is the only way
            // out.
            oneBtnDialog.setCancelable(false);

            // Inflated against the decor view without attaching, so the root keeps the layout
            // params from its XML. Those params are then handed to setContentView.
            DialogLvb1btnBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_lvb_1btn, (ViewGroup) activity.getWindow().getDecorView(), false);

            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();

            oneBtnDialog.setContentView(binding.getRoot(), layoutParams);

            // Texts are bound after show. The binding already holds the views, so this order still
            // fills them.
            oneBtnDialog.show();

            binding.tvMsg.setText(dialogBean.getMsg());
            binding.btnConfirm.setText(dialogBean.getOneBtn());

            binding.btnConfirm.setOnClickListener(view -> {
                // The dialog closes before the callback runs, so a callback that opens another
                // one-button dialog finds none showing.
                oneBtnDialog.dismiss();
                if (null != dialogBean.getOnOneDialogClickListener()) {
                    dialogBean.getOnOneDialogClickListener().onClickListener();
                }
            });

        });
    }

    public static void show2BtnDialog(@NonNull Activity activity, @NonNull final DialogBean dialogBean) {
        activity.runOnUiThread(() -> {

            if (activity.isFinishing()) {
                return;
            }

            if (twoBtnDialog != null && twoBtnDialog.isShowing()) {
                twoBtnDialog.dismiss();
                twoBtnDialog = null;
            }
            twoBtnDialog = new Dialog(activity);
            twoBtnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(twoBtnDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            twoBtnDialog.setCancelable(false);

            DialogLvb2btnBinding binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.dialog_lvb_2btn, (ViewGroup) activity.getWindow().getDecorView(), false);

            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();


            twoBtnDialog.setContentView(binding.getRoot(), layoutParams);

            twoBtnDialog.show();

            binding.tvMsg.setText(dialogBean.getMsg());
            // The first label goes on the cancel button and the second on confirm. Without a
            // two-button listener, either button still closes the dialog.
            binding.btnCancel.setText(dialogBean.getOneBtn());
            binding.btnCancel.setOnClickListener(view -> {
                twoBtnDialog.dismiss();
                if (null != dialogBean.getOnTwoDialogClickListener()) {
                    dialogBean.getOnTwoDialogClickListener().onCancelClickListener();
                }
            });
            binding.btnConfirm.setText(dialogBean.getTwoBtn());
            binding.btnConfirm.setOnClickListener(view -> {
                twoBtnDialog.dismiss();
                if (null != dialogBean.getOnTwoDialogClickListener()) {
                    dialogBean.getOnTwoDialogClickListener().onConfirmClickListener();
                }
            });
        });
    }

    public static void showLoadingDialog(Context context) {
        // Closes any earlier loading dialog so only the newest stays on screen.
        dismissLoadingDialog();
        loadingDialog = LoadingDialog.show(context, context.getResources().getString(R.string.loading), false);
    }

    public static void dismissLoadingDialog() {
        // Does nothing if no loading dialog has been created yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Carries a dialog's text and callbacks: oneBtn labels the single button or the cancel button,
     * and twoBtn labels the confirm button.
     */
    public static class DialogBean {
        private String oneBtn;
        private String twoBtn;
        private String msg;
        private String tips;
        private OnOneDialogClickListener onOneDialogClickListener;
        private OnTwoDialogClickListener onTwoDialogClickListener;

        public String getOneBtn() {
            return oneBtn;
        }

        public void setOneBtn(String oneBtn) {
            this.oneBtn = oneBtn;
        }

        public String getTwoBtn() {
            return twoBtn;
        }

        public void setTwoBtn(String twoBtn) {
            this.twoBtn = twoBtn;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        /**
         * Private, but readable by the enclosing DialogUtils, which is where the listeners are
         * fired.
         */
        private OnOneDialogClickListener getOnOneDialogClickListener() {
            return onOneDialogClickListener;
        }

        public void setOnOneDialogClickListener(OnOneDialogClickListener onOneDialogClickListener) {
            this.onOneDialogClickListener = onOneDialogClickListener;
        }


        private OnTwoDialogClickListener getOnTwoDialogClickListener() {
            return onTwoDialogClickListener;
        }

        public void setOnTwoDialogClickListener(OnTwoDialogClickListener onTwoDialogClickListener) {
            this.onTwoDialogClickListener = onTwoDialogClickListener;
        }
    }

    public interface OnOneDialogClickListener {
        void onClickListener();
    }

    public interface OnTwoDialogClickListener {
        void onCancelClickListener();

        void onConfirmClickListener();
    }

    public interface OnClickListener {
        void onClick();
    }
}
