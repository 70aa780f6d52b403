/*
 * Maps Android layout resource ids and view tags to generated binding classes for eight layouts. A
 * layout id is first turned into a local constant from 1 to 8 through INTERNAL_LAYOUT_ID_LOOKUP.
 * The root view's tag is then checked against the expected "layout/<name>_0" string before the
 * matching BindingImpl is built. getLayoutId goes the other way, from tag to layout id, and
 * convertBrIdToString turns the ids in BR back into names. Unknown layouts yield null or 0, and
 * collectDependencies returns two further mappers for layouts outside this module.
 */
package com.evvilio.market;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evvilio.market.databinding.ActivityDramaRecordBindingImpl;
import com.evvilio.market.databinding.DialogMessageStyleBindingImpl;
import com.evvilio.market.databinding.FragmentDramaCollectBindingImpl;
import com.evvilio.market.databinding.FragmentDramaDetailBindingImpl;
import com.evvilio.market.databinding.FragmentDramaHistoryBindingImpl;
import com.evvilio.market.databinding.FragmentDramaRecordBindingImpl;
import com.evvilio.market.databinding.ItemCollectDramaBindingImpl;
import com.evvilio.market.databinding.ItemDramaHistoryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of these.
   */
  private static final int LAYOUT_ACTIVITYDRAMARECORD = 1;

  private static final int LAYOUT_DIALOGMESSAGESTYLE = 2;

  private static final int LAYOUT_FRAGMENTDRAMACOLLECT = 3;

  private static final int LAYOUT_FRAGMENTDRAMADETAIL = 4;

  private static final int LAYOUT_FRAGMENTDRAMAHISTORY = 5;

  private static final int LAYOUT_FRAGMENTDRAMARECORD = 6;

  private static final int LAYOUT_ITEMCOLLECTDRAMA = 7;

  private static final int LAYOUT_ITEMDRAMAHISTORY = 8;

  /**
   * Keyed by R.layout id and valued by the local constants above; the capacity of 8 matches the
   * eight entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_drama_record, LAYOUT_ACTIVITYDRAMARECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_message_style, LAYOUT_DIALOGMESSAGESTYLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_drama_collect, LAYOUT_FRAGMENTDRAMACOLLECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_drama_detail, LAYOUT_FRAGMENTDRAMADETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_drama_history, LAYOUT_FRAGMENTDRAMAHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_drama_record, LAYOUT_FRAGMENTDRAMARECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collect_drama, LAYOUT_ITEMCOLLECTDRAMA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_drama_history, LAYOUT_ITEMDRAMAHISTORY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_collect_drama yields 7, so the switch takes LAYOUT_ITEMCOLLECTDRAMA;
    // an unlisted layout yields 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A recognised layout whose view has no tag throws here instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDRAMARECORD: {
          // The tag must equal the exact "layout/<name>_0" string; any other tag on a recognised
          // layout throws IllegalArgumentException naming the layout and the tag received.
          if ("layout/activity_drama_record_0".equals(tag)) {
            return new ActivityDramaRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_drama_record is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMESSAGESTYLE: {
          if ("layout/dialog_message_style_0".equals(tag)) {
            return new DialogMessageStyleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_message_style is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAMACOLLECT: {
          if ("layout/fragment_drama_collect_0".equals(tag)) {
            return new FragmentDramaCollectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drama_collect is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAMADETAIL: {
          if ("layout/fragment_drama_detail_0".equals(tag)) {
            return new FragmentDramaDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drama_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAMAHISTORY: {
          if ("layout/fragment_drama_history_0".equals(tag)) {
            return new FragmentDramaHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drama_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAMARECORD: {
          if ("layout/fragment_drama_record_0".equals(tag)) {
            return new FragmentDramaRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drama_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLLECTDRAMA: {
          if ("layout/item_collect_drama_0".equals(tag)) {
            return new ItemCollectDramaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_collect_drama is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDRAMAHISTORY: {
          if ("layout/item_drama_history_0".equals(tag)) {
            return new ItemDramaHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_drama_history is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so once the first view's tag passes the null check this overload
      // returns null for every layout.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse of the tag check in getDataBinder: "layout/fragment_drama_detail_0" gives
    // R.layout.fragment_drama_detail, while null or unlisted tags give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // For example 2 gives "itemData"; ids outside 0 to 3 give null, because SparseArray.get
    // returns null for missing keys.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list holding two new mapper objects is built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes whose static tables are filled the first time each class is used, not
   * when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Indices and names match the constants in BR, so the two must change together.
      sKeys.put(0, "_all");
      sKeys.put(1, "click");
      sKeys.put(2, "itemData");
      sKeys.put(3, "model");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      // Keys equal the tag strings tested in getDataBinder, so a layout added there needs a
      // matching entry here.
      sKeys.put("layout/activity_drama_record_0", R.layout.activity_drama_record);
      sKeys.put("layout/dialog_message_style_0", R.layout.dialog_message_style);
      sKeys.put("layout/fragment_drama_collect_0", R.layout.fragment_drama_collect);
      sKeys.put("layout/fragment_drama_detail_0", R.layout.fragment_drama_detail);
      sKeys.put("layout/fragment_drama_history_0", R.layout.fragment_drama_history);
      sKeys.put("layout/fragment_drama_record_0", R.layout.fragment_drama_record);
      sKeys.put("layout/item_collect_drama_0", R.layout.item_collect_drama);
      sKeys.put("layout/item_drama_history_0", R.layout.item_drama_history);
    }
  }
}
