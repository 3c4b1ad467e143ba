/*
 * Maps layout resource ids to data binding classes for the data binding library. A static table
 * turns each of 24 layout ids into an index from 1 to 24. getDataBinder looks up that index,
 * checks the root view's tag against the one string expected for that layout, and builds the
 * matching binding class over the view. Unknown layout ids yield null, a missing tag raises a
 * RuntimeException, and an unexpected tag raises an IllegalArgumentException. collectDependencies
 * hands the library one more mapper, from its base adapters package, to use alongside this one.
 */
package com.jaldarix.universallive;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.binding.ActionButtonBindingImpl;
import ui.binding.ActionTextBindingImpl;
import ui.binding.AboutBindingImpl;
import ui.binding.ListPanelBindingImpl;
import ui.binding.DanmakuItemBindingImpl;
import ui.binding.DanmakuSingleItemBindingImpl;
import ui.binding.LiveCameraAfterLiveBindingImpl;
import ui.binding.DanmakuPanelsBindingImpl;
import ui.binding.CameraSettingsBindingImpl;
import ui.binding.ItemSelectBindingImpl;
import ui.binding.LinearCardBindingImpl;
import ui.binding.LiveControlBindingImpl;
import ui.binding.MainBindingImpl;
import ui.binding.ListLayoutBindingImpl;
import ui.binding.MorePanelBindingImpl;
import ui.binding.BrowserBindingImpl;
import ui.binding.LiveEndBindingImpl;
import ui.binding.OrientationSettingsBindingImpl;
import ui.binding.PushSettingsBindingImpl;
import ui.binding.ScanBarcodeBindingImpl;
import ui.binding.SettingItemBindingImpl;
import ui.binding.PersonalBindingImpl;
import ui.binding.SettingsPageBindingImpl;
import ui.binding.VideoRateBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keyed by R.layout id and valued by the case index used in getDataBinder's switch. The indexes
   * run 1 to 24 with no gaps, so 0 is free to mean absent. The initial capacity of 24 matches the
   * number of entries put below, so the array never needs to grow.
   */
  public static final SparseIntArray LAYOUT_IDS = new SparseIntArray(24);

  static {
    // Each index must equal the case number that builds this layout's binding. Renumbering an
    // entry without its case would build a different class or fall through to null.
    LAYOUT_IDS.put(R.layout.action_sheet_dialog, 1);
    LAYOUT_IDS.put(R.layout.action_sheet_item, 2);
    LAYOUT_IDS.put(R.layout.action_sheet_item_button, 3);
    LAYOUT_IDS.put(R.layout.action_sheet_selector, 4);
    LAYOUT_IDS.put(R.layout.action_sheet_selector_item, 5);
    LAYOUT_IDS.put(R.layout.activity_about, 6);
    LAYOUT_IDS.put(R.layout.activity_browser, 7);
    LAYOUT_IDS.put(R.layout.activity_danmaku_test, 8);
    LAYOUT_IDS.put(R.layout.activity_live_camera, 9);
    LAYOUT_IDS.put(R.layout.activity_live_end, 10);
    LAYOUT_IDS.put(R.layout.activity_live_screen, 11);
    LAYOUT_IDS.put(R.layout.activity_main, 12);
    LAYOUT_IDS.put(R.layout.activity_personal, 13);
    LAYOUT_IDS.put(R.layout.activity_scanner, 14);
    LAYOUT_IDS.put(R.layout.activity_settings, 15);
    LAYOUT_IDS.put(R.layout.activity_settings2, 16);
    LAYOUT_IDS.put(R.layout.danmaku_panel, 17);
    LAYOUT_IDS.put(R.layout.live_camera_after_live, 18);
    LAYOUT_IDS.put(R.layout.live_camera_more_panel, 19);
    LAYOUT_IDS.put(R.layout.live_widget, 20);
    LAYOUT_IDS.put(R.layout.setting_item_layout, 21);
    LAYOUT_IDS.put(R.layout.video_common_item, 22);
    LAYOUT_IDS.put(R.layout.video_common_single_item, 23);
    LAYOUT_IDS.put(R.layout.videorate_des_view_item, 24);
  }

  /**
   * Returns a new one-element list on each call; the library uses the base adapters mapper in it
   * in addition to this one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. Example: for R.layout.activity_main the table gives
   * 12, the tag must be exactly "layout/activity_main_0", and a MainBindingImpl is returned; any
   * other tag on that view throws IllegalArgumentException naming the layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, so a layout id outside this table
    // gives 0 and skips to the null return below.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is found, so views of unmapped layouts never need to
      // carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts one tag string and names one binding class. The class is picked by the
      // index alone and its name need not echo the layout's, so read the pairing case by case
      // before changing it.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/action_sheet_dialog_0".equals(tag)) {
            return new LinearCardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for action_sheet_dialog is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/action_sheet_item_0".equals(tag)) {
            return new ActionTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for action_sheet_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/action_sheet_item_button_0".equals(tag)) {
            return new ActionButtonBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for action_sheet_item_button is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/action_sheet_selector_0".equals(tag)) {
            return new ListLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for action_sheet_selector is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/action_sheet_selector_item_0".equals(tag)) {
            return new ItemSelectBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for action_sheet_selector_item is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_about_0".equals(tag)) {
            return new AboutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_browser_0".equals(tag)) {
            return new BrowserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_browser is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_danmaku_test_0".equals(tag)) {
            return new DanmakuPanelsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_danmaku_test is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_live_camera_0".equals(tag)) {
            return new CameraSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_camera is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_live_end_0".equals(tag)) {
            return new LiveEndBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_end is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_live_screen_0".equals(tag)) {
            return new PushSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_screen is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/activity_personal_0".equals(tag)) {
            return new PersonalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/activity_scanner_0".equals(tag)) {
            return new ScanBarcodeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_scanner is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new OrientationSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/activity_settings2_0".equals(tag)) {
            return new SettingsPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings2 is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/danmaku_panel_0".equals(tag)) {
            return new ListPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for danmaku_panel is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/live_camera_after_live_0".equals(tag)) {
            return new LiveCameraAfterLiveBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_camera_after_live is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/live_camera_more_panel_0".equals(tag)) {
            return new MorePanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_camera_more_panel is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/live_widget_0".equals(tag)) {
            return new LiveControlBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for live_widget is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/setting_item_layout_0".equals(tag)) {
            return new SettingItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for setting_item_layout is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/video_common_item_0".equals(tag)) {
            return new DanmakuItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_common_item is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/video_common_single_item_0".equals(tag)) {
            return new DanmakuSingleItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for video_common_single_item is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/videorate_des_view_item_0".equals(tag)) {
            return new VideoRateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for videorate_des_view_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in LAYOUT_IDS, because indexes 1 to 24 each have a case
    // and every case either returns or throws.
    return null;
  }

  /**
   * Overload for bindings that span several root views; it inspects only the first view's tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload: 0 means the layout is not mapped here.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload returns null for any input; a
    // mapped layout whose first view has no tag throws first.
    return null;
  }
}
