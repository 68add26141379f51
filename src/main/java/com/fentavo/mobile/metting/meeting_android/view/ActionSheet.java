/*
 * Builds a bottom-sheet dialog from the action_sheet layout. DialogBuilder creates the dialog,
 * appends one fixed-height TextView row per addSheet call into the action_sheet_items container,
 * wires the cancel view, and create positions the window before returning it. Rows appear in call
 * order and nothing removes them; the builder always hands back the same dialog it created.
 */
package com.fentavo.mobile.metting.meeting_android.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.utils.DisplayUtil;

/**
 * Bottom sheet of option rows above a cancel row, built with {@link DialogBuilder}.
 */
public class ActionSheet extends Dialog {

    private ActionSheet(Context context) {
        // The layout must contain action_sheet_items and action_sheet_cancel, which the builder
        // looks up by id.
        super(context, R.style.meetingDialog);
        setContentView(R.layout.action_sheet);
    }

    /**
     * Pins the sheet to the bottom at the screen's current width; called again after rotation.
     */
    public void resetDialog() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Width comes from the current display metrics in pixels, so the sheet always spans the
        // screen edge to edge.
        params.width = getContext().getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    public static class DialogBuilder {

        private ActionSheet sheet;
        private LinearLayout items;

        public DialogBuilder(Context context) {
            sheet = new ActionSheet(context);
            items = sheet.findViewById(R.id.action_sheet_items);
        }

        public DialogBuilder addSheet(String text, View.OnClickListener listener) {
            return addSheet(text, Color.parseColor("#333333"), listener);
        }

        /**
         * Adds a row below the earlier ones, its text in textColor.
         */
        public DialogBuilder addSheet(String text, int textColor, View.OnClickListener listener) {
            Context context = sheet.getContext();
            TextView item = new TextView(context);
            item.setText(text);
            item.setTextColor(textColor);
            item.setTextSize(16);
            item.setGravity(Gravity.CENTER);
            item.setOnClickListener(listener);
            // Each row is 50 dp tall, e.g. 150 px at density 3.0 after DisplayUtil's rounding (50
            // × 3 + 0.5 truncates to 150).
            items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dipToPixels(context, 50)));
            return this;
        }

        public DialogBuilder addCancelListener(View.OnClickListener listener) {
            // The layout must hold action_sheet_cancel; otherwise findViewById gives null and this
            // line throws.
            sheet.findViewById(R.id.action_sheet_cancel).setOnClickListener(listener);
            return this;
        }

        public ActionSheet create() {
            // Can be called more than once; it reapplies the bottom placement and returns the same
            // dialog.
            sheet.resetDialog();
            return sheet;
        }
    }
}
