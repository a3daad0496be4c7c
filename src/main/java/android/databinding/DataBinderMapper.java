/*
 * Maps layout resource ids and layout tag strings to their binding classes, and binding ids to
 * their names, for the data binding library. getDataBinder picks the binding class for an inflated
 * layout id and binds the given root view, getLayoutId turns a root view's tag back into a layout
 * id, and convertBrIdToString looks names up in the table that matches the BR constants. Each of
 * the eight layouts appears in both switches, so a layout added to one must be added to the other.
 */
package android.databinding;

import android.view.View;

import net.brireno.clienbrowser.R;
import net.brireno.clienbrowser.databinding.ActivityMainBinding;
import net.brireno.clienbrowser.databinding.ActivitySimpleBinding;
import net.brireno.clienbrowser.databinding.ActivitySubBinding;
import net.brireno.clienbrowser.databinding.FragmentCategoryBinding;
import net.brireno.clienbrowser.databinding.FragmentContentsWebBinding;
import net.brireno.clienbrowser.databinding.FragmentWebBinding;
import net.brireno.clienbrowser.databinding.ListBoardGroupCellBinding;
import net.brireno.clienbrowser.databinding.ListBoardItemCellBinding;

class DataBinderMapper {
  /**
   * Lowest SDK level the bindings target; it matches the API 14 floor that the activities' version
   * checks assume.
   */
  final static int TARGET_MIN_SDK = 14;

  public DataBinderMapper() {
  }

  /**
   * Binds a single-root layout by switching on its id and calling that binding class's static bind
   * with the root view. Any id not among the eight layouts falls through to null.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    switch(layoutId) {
                case R.layout.activity_main: {
          return ActivityMainBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_simple: {
          return ActivitySimpleBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_sub: {
          return ActivitySubBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_category: {
          return FragmentCategoryBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_contents_web: {
          return FragmentContentsWebBinding.bind(view, bindingComponent);
        }
                case R.layout.fragment_web: {
          return FragmentWebBinding.bind(view, bindingComponent);
        }
                case R.layout.list_board_group_cell: {
          return ListBoardGroupCellBinding.bind(view, bindingComponent);
        }
                case R.layout.list_board_item_cell: {
          return ListBoardItemCellBinding.bind(view, bindingComponent);
        }
      }
    return null;
  }

  /**
   * Multi-root lookup: returns null for every layout id.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    return null;
  }

  /**
   * Switches on the tag's hashCode to find a candidate, then confirms it with equals. A different
   * string with the same hash therefore breaks out and falls through to 0. For example
   * "layout/activity_main_0" matches its case and equals check and yields R.layout.activity_main.
   * A null tag or an unknown tag yields 0.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final int code = tag.hashCode();
    switch(code) {
      case -2084024694: {
        if(tag.equals("layout/fragment_contents_web_0")) {
          return R.layout.fragment_contents_web;
        }
        break;
      }
      case -1876721639: {
        if(tag.equals("layout/fragment_category_0")) {
          return R.layout.fragment_category;
        }
        break;
      }
      case -1642768826: {
        if(tag.equals("layout/activity_sub_0")) {
          return R.layout.activity_sub;
        }
        break;
      }
      case -438097701: {
        if(tag.equals("layout/fragment_web_0")) {
          return R.layout.fragment_web;
        }
        break;
      }
      case -301358994: {
        if(tag.equals("layout/activity_simple_0")) {
          return R.layout.activity_simple;
        }
        break;
      }
      case 182945418: {
        if(tag.equals("layout/list_board_item_cell_0")) {
          return R.layout.list_board_item_cell;
        }
        break;
      }
      case 423753077: {
        if(tag.equals("layout/activity_main_0")) {
          return R.layout.activity_main;
        }
        break;
      }
      case 1416457320: {
        if(tag.equals("layout/list_board_group_cell_0")) {
          return R.layout.list_board_group_cell;
        }
        break;
      }
    }
    return 0;
  }

  /**
   * Bounds-checks before indexing. With one key, id 0 gives "_all", and -1 or 1 give null.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }

    /**
     * Holds names indexed by binding id; index 0 must stay "_all" to match BR._all.
     */
    private static class InnerBrLookup {
        static String[] sKeys = new String[] {
            "_all"
        };
    }
}
