/*
 * Turns an inflated view into the generated binding class for each of fourteen layouts, and
 * converts between layout tags, layout resource ids and bindable ids. getDataBinder first maps the
 * R.layout id to a small local number through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root
 * view's tag against the one string expected for that layout before constructing the binding.
 * getLayoutId goes the opposite way, from tag string to R.layout id, and convertBrIdToString turns
 * BR numbers back into names. All lookup tables are static and filled once in static initializers,
 * so every instance shares them.
 */
package com.fentavo.mobile.metting.meeting_android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fentavo.mobile.metting.meeting_android.databinding.ActivityCreateVoteBindingImpl;
import com.fentavo.mobile.metting.meeting_android.databinding.ActivityVoteDetailBindingImpl;
import com.fentavo.mobile.metting.meeting_android.databinding.DialogLvb1btnBindingImpl;
import com.fentavo.mobile.metting.meeting_android.databinding.DialogLvb2btnBindingImpl;
import com.fentavo.mobile.metting.meeting_android.databinding.FragmentGroupSettingBindingImpl;
import com.fentavo.mobile.metting.meeting_android.databinding.FragmentGroupingDiscussionBindingImpl;
import com.fentavo.mobile.metting.meeting_android.databinding.ItemCreateVoteAddOptionBindingImpl;
import com.fentavo.mobile.metting.meeting_android.databinding.ItemCreateVoteOptionBindingImpl;
import com.fentavo.mobile.metting.meeting_android.databinding.ItemCreateVoteTitleBindingImpl;
import com.fentavo.mobile.metting.meeting_android.databinding.ItemGroupingDiscussionTitleBindingImpl;
import com.fentavo.mobile.metting.meeting_android.databinding.ItemGroupingDiscussionUserBindingImpl;
import com.fentavo.mobile.metting.meeting_android.databinding.ItemGroupingSettingUserBindingImpl;
import com.fentavo.mobile.metting.meeting_android.databinding.ItemVoteDetailOptionBindingImpl;
import com.fentavo.mobile.metting.meeting_android.databinding.ItemVoteDetailTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 14 and none is 0, because 0 is what a SparseIntArray lookup
   * yields for an absent key, and getDataBinder treats 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYCREATEVOTE = 1;

  private static final int LAYOUT_ACTIVITYVOTEDETAIL = 2;

  private static final int LAYOUT_DIALOGLVB1BTN = 3;

  private static final int LAYOUT_DIALOGLVB2BTN = 4;

  private static final int LAYOUT_FRAGMENTGROUPSETTING = 5;

  private static final int LAYOUT_FRAGMENTGROUPINGDISCUSSION = 6;

  private static final int LAYOUT_ITEMCREATEVOTEADDOPTION = 7;

  private static final int LAYOUT_ITEMCREATEVOTEOPTION = 8;

  private static final int LAYOUT_ITEMCREATEVOTETITLE = 9;

  private static final int LAYOUT_ITEMGROUPINGDISCUSSIONTITLE = 10;

  private static final int LAYOUT_ITEMGROUPINGDISCUSSIONUSER = 11;

  private static final int LAYOUT_ITEMGROUPINGSETTINGUSER = 12;

  private static final int LAYOUT_ITEMVOTEDETAILOPTION = 13;

  private static final int LAYOUT_ITEMVOTEDETAILTITLE = 14;

  /**
   * Keys are R.layout resource ids and values are the local numbers above; it is sized for exactly
   * the fourteen entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Each layout must be registered both here and, with its tag, in InnerLayoutIdLookup; a layout
    // left out here makes getDataBinder return null for it even when its tag is correct.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_vote, LAYOUT_ACTIVITYCREATEVOTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vote_detail, LAYOUT_ACTIVITYVOTEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_lvb_1btn, LAYOUT_DIALOGLVB1BTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_lvb_2btn, LAYOUT_DIALOGLVB2BTN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_group_setting, LAYOUT_FRAGMENTGROUPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_grouping_discussion, LAYOUT_FRAGMENTGROUPINGDISCUSSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_create_vote_add_option, LAYOUT_ITEMCREATEVOTEADDOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_create_vote_option, LAYOUT_ITEMCREATEVOTEOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_create_vote_title, LAYOUT_ITEMCREATEVOTETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grouping_discussion_title, LAYOUT_ITEMGROUPINGDISCUSSIONTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grouping_discussion_user, LAYOUT_ITEMGROUPINGDISCUSSIONUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grouping_setting_user, LAYOUT_ITEMGROUPINGSETTINGUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vote_detail_option, LAYOUT_ITEMVOTEDETAILOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_vote_detail_title, LAYOUT_ITEMVOTEDETAILTITLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id not in the table, for example a layout without data
    // binding, and that 0 skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views of unrelated layouts are not
      // required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout without a tag fails with RuntimeException instead of returning null, so
        // it cannot be mistaken for an unknown layout.
        throw new RuntimeException("view must have a tag");
      }
      // Example: layoutId R.layout.dialog_lvb_2btn maps to 4 and lands in LAYOUT_DIALOGLVB2BTN. It
      // succeeds only if the tag equals "layout/dialog_lvb_2btn_0"; any other tag, such as one
      // from a different layout, throws IllegalArgumentException naming the received tag.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCREATEVOTE: {
          if ("layout/activity_create_vote_0".equals(tag)) {
            return new ActivityCreateVoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_vote is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOTEDETAIL: {
          if ("layout/activity_vote_detail_0".equals(tag)) {
            return new ActivityVoteDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vote_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLVB1BTN: {
          if ("layout/dialog_lvb_1btn_0".equals(tag)) {
            return new DialogLvb1btnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_lvb_1btn is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLVB2BTN: {
          if ("layout/dialog_lvb_2btn_0".equals(tag)) {
            return new DialogLvb2btnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_lvb_2btn is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPSETTING: {
          if ("layout/fragment_group_setting_0".equals(tag)) {
            return new FragmentGroupSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_group_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGROUPINGDISCUSSION: {
          if ("layout/fragment_grouping_discussion_0".equals(tag)) {
            return new FragmentGroupingDiscussionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_grouping_discussion is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCREATEVOTEADDOPTION: {
          if ("layout/item_create_vote_add_option_0".equals(tag)) {
            return new ItemCreateVoteAddOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_create_vote_add_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCREATEVOTEOPTION: {
          if ("layout/item_create_vote_option_0".equals(tag)) {
            return new ItemCreateVoteOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_create_vote_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCREATEVOTETITLE: {
          if ("layout/item_create_vote_title_0".equals(tag)) {
            return new ItemCreateVoteTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_create_vote_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPINGDISCUSSIONTITLE: {
          if ("layout/item_grouping_discussion_title_0".equals(tag)) {
            return new ItemGroupingDiscussionTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grouping_discussion_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPINGDISCUSSIONUSER: {
          if ("layout/item_grouping_discussion_user_0".equals(tag)) {
            return new ItemGroupingDiscussionUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grouping_discussion_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPINGSETTINGUSER: {
          if ("layout/item_grouping_setting_user_0".equals(tag)) {
            return new ItemGroupingSettingUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_grouping_setting_user is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVOTEDETAILOPTION: {
          if ("layout/item_vote_detail_option_0".equals(tag)) {
            return new ItemVoteDetailOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vote_detail_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVOTEDETAILTITLE: {
          if ("layout/item_vote_detail_title_0".equals(tag)) {
            return new ItemVoteDetailTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vote_detail_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup, since each of the fourteen known
    // numbers has a case that either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] below is never out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    // There is no switch here: for a known layout the first view must still have a tag or a
    // RuntimeException is thrown, and every path then returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // This is the reverse of the tag check in getDataBinder. A tag such as
    // "layout/item_vote_detail_title_0" yields R.layout.item_vote_detail_title, while null or an
    // unregistered tag yields 0.
    if (tag == null) {
      return 0;
    }
    // The Integer is checked for null before unboxing, because HashMap.get returns null for a
    // missing key and unboxing that would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so any id outside 0 to 4, such as 5,
    // gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds one mapper, from the androidx data binding base adapters library, so callers
    // of collectDependencies can also consult it for layouts and ids not registered here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class: its table is built by its static initializer the first time convertBrIdToString
   * touches sKeys, not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // Numbers and names mirror the constants in BR, so changing one side without the other makes
      // convertBrIdToString return the wrong name.
      sKeys.put(0, "_all");
      sKeys.put(1, "question");
      sKeys.put(2, "vm");
      sKeys.put(3, "bean");
      sKeys.put(4, "option");
    }
  }

  /**
   * Holder for the tag-to-layout table, initialised on first use by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      // Each key is the same tag string that getDataBinder compares against for that layout, which
      // keeps the two lookup directions consistent.
      sKeys.put("layout/activity_create_vote_0", com.fentavo.mobile.metting.meeting_android.R.layout.activity_create_vote);
      sKeys.put("layout/activity_vote_detail_0", com.fentavo.mobile.metting.meeting_android.R.layout.activity_vote_detail);
      sKeys.put("layout/dialog_lvb_1btn_0", com.fentavo.mobile.metting.meeting_android.R.layout.dialog_lvb_1btn);
      sKeys.put("layout/dialog_lvb_2btn_0", com.fentavo.mobile.metting.meeting_android.R.layout.dialog_lvb_2btn);
      sKeys.put("layout/fragment_group_setting_0", com.fentavo.mobile.metting.meeting_android.R.layout.fragment_group_setting);
      sKeys.put("layout/fragment_grouping_discussion_0", com.fentavo.mobile.metting.meeting_android.R.layout.fragment_grouping_discussion);
      sKeys.put("layout/item_create_vote_add_option_0", com.fentavo.mobile.metting.meeting_android.R.layout.item_create_vote_add_option);
      sKeys.put("layout/item_create_vote_option_0", com.fentavo.mobile.metting.meeting_android.R.layout.item_create_vote_option);
      sKeys.put("layout/item_create_vote_title_0", com.fentavo.mobile.metting.meeting_android.R.layout.item_create_vote_title);
      sKeys.put("layout/item_grouping_discussion_title_0", com.fentavo.mobile.metting.meeting_android.R.layout.item_grouping_discussion_title);
      sKeys.put("layout/item_grouping_discussion_user_0", com.fentavo.mobile.metting.meeting_android.R.layout.item_grouping_discussion_user);
      sKeys.put("layout/item_grouping_setting_user_0", com.fentavo.mobile.metting.meeting_android.R.layout.item_grouping_setting_user);
      sKeys.put("layout/item_vote_detail_option_0", com.fentavo.mobile.metting.meeting_android.R.layout.item_vote_detail_option);
      sKeys.put("layout/item_vote_detail_title_0", com.fentavo.mobile.metting.meeting_android.R.layout.item_vote_detail_title);
    }
  }
}
