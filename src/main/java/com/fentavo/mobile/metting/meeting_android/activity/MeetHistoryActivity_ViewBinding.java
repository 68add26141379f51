/*
 * Finds the views MeetHistoryActivity needs inside a root view, stores them in the activity's
 * fields, and sends clicks on four of them to the activity's single onClick(View) handler. The
 * constructor does all lookups and listener wiring at once. unbind undoes both: it nulls the
 * fields and detaches the four listeners. It may run only once, because the target field doubles
 * as the "still bound" flag.
 */
package com.fentavo.mobile.metting.meeting_android.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentavo.mobile.metting.meeting_android.R;
import com.fentavo.mobile.metting.meeting_android.view.MyPinnedHeaderListView;

public class MeetHistoryActivity_ViewBinding implements Unbinder {
  private MeetHistoryActivity target;

  /**
   * The four clicked views are kept here only so unbind can detach their listeners. back and
   * deleteAll have no field on the activity, so these are the only references to them.
   */
  private View controlView;

  private View deleteSelectView;

  private View backView;

  private View deleteAllView;

  @UiThread
  public MeetHistoryActivity_ViewBinding(MeetHistoryActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MeetHistoryActivity_ViewBinding(final MeetHistoryActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type; the quoted
    // text names the member in that error.
    target.noDataImg = Utils.findRequiredViewAsType(source, R.id.noDataImg, "field 'noDataImg'", ImageView.class);
    target.pinnedHeaderListView = Utils.findRequiredViewAsType(source, R.id.pinnedHeaderListView, "field 'pinnedHeaderListView'", MyPinnedHeaderListView.class);
    view = Utils.findRequiredView(source, R.id.control, "field 'control' and method 'onClick'");
    target.control = Utils.castView(view, R.id.control, "field 'control'", TextView.class);
    controlView = view;
    // All four listeners call the same target.onClick, so that method has to tell the views apart
    // by id. The debouncing listener drops repeat taps that come too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.search_iv_delete, "field 'iv_delete'", ImageView.class);
    target.ll_search = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'll_search'", EditText.class);
    target.deleteFF = Utils.findRequiredView(source, R.id.deleteFF, "field 'deleteFF'");
    view = Utils.findRequiredView(source, R.id.deleteSelect, "field 'deleteSelect' and method 'onClick'");
    target.deleteSelect = Utils.castView(view, R.id.deleteSelect, "field 'deleteSelect'", TextView.class);
    deleteSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deleteAll, "method 'onClick'");
    deleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetHistoryActivity target = this.target;
    // A second unbind fails here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataImg = null;
    target.pinnedHeaderListView = null;
    target.control = null;
    target.iv_delete = null;
    target.ll_search = null;
    target.deleteFF = null;
    target.deleteSelect = null;

    // Detaching the listeners frees the views from the anonymous listeners, each of which captures
    // target.
    controlView.setOnClickListener(null);
    controlView = null;
    deleteSelectView.setOnClickListener(null);
    deleteSelectView = null;
    backView.setOnClickListener(null);
    backView = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
  }
}
