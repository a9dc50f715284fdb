/*
 * Turns an inflated root view into its generated binding. getDataBinder first maps the R.layout
 * resource id to a small local constant, then checks the view's tag and builds the matching
 * BindingImpl. getLayoutId works the other way, from tag text to resource id, and
 * convertBrIdToString turns a BR id into a variable name. The nested holder classes build their
 * tables only when first used. Tags, local constants and R.layout entries must stay in step across
 * all three tables.
 */
package com.lanranex.www.tkrally;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanranex.www.tkrally.databinding.ActivityMatchCatalogBindingImpl;
import com.lanranex.www.tkrally.databinding.ActivityPlayerCatalogBindingImpl;
import com.lanranex.www.tkrally.databinding.ListMatchItemBindingImpl;
import com.lanranex.www.tkrally.databinding.ListPlayerItemBindingImpl;

import java.util.HashMap;

/**
 * Picks the binding class for each of the app's four data-binding layouts. The root view's tag
 * ("layout/<name>_0") must match the layout, or the layout was not processed for data binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key. That
   * makes 0 the "not this mapper's layout" value tested below.
   */
  private static final int LAYOUT_ACTIVITYMATCHCATALOG = 1;

  private static final int LAYOUT_ACTIVITYPLAYERCATALOG = 2;

  private static final int LAYOUT_LISTMATCHITEM = 3;

  private static final int LAYOUT_LISTPLAYERITEM = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanranex.www.tkrally.R.layout.activity_match_catalog, LAYOUT_ACTIVITYMATCHCATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanranex.www.tkrally.R.layout.activity_player_catalog, LAYOUT_ACTIVITYPLAYERCATALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanranex.www.tkrally.R.layout.list_match_item, LAYOUT_LISTMATCHITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanranex.www.tkrally.R.layout.list_player_item, LAYOUT_LISTPLAYERITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layout id not in the table gives 0, skips the switch and ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default case, because every stored constant has one. A new layout needs both a
      // put above and a case here, or its binding comes back null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMATCHCATALOG: {
          if ("layout/activity_match_catalog_0".equals(tag)) {
            return new ActivityMatchCatalogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_match_catalog is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYERCATALOG: {
          if ("layout/activity_player_catalog_0".equals(tag)) {
            return new ActivityPlayerCatalogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_player_catalog is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTMATCHITEM: {
          if ("layout/list_match_item_0".equals(tag)) {
            return new ListMatchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_match_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTPLAYERITEM: {
          if ("layout/list_player_item_0".equals(tag)) {
            return new ListPlayerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_player_item is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not know the layout.
    return null;
  }

  /**
   * Only merge layouts bind several root views; none of the four layouts is one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0, which is never a valid resource id.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer, which would throw if it were unboxed straight to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Capacity 7 covers the seven BR ids, _all included. A new BR variable needs a put here too,
     * or its name comes back null.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.clickListener, "clickListener");
      sKeys.put(BR.clickListenerMatches, "clickListenerMatches");
      sKeys.put(BR.match, "match");
      sKeys.put(BR.matchesListViewModel, "matchesListViewModel");
      sKeys.put(BR.player, "player");
      sKeys.put(BR.playersListViewModel, "playersListViewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys repeat the tag strings that getDataBinder compares against. Changing one copy
     * without the other makes the forward and reverse lookups disagree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_match_catalog_0", com.lanranex.www.tkrally.R.layout.activity_match_catalog);
      sKeys.put("layout/activity_player_catalog_0", com.lanranex.www.tkrally.R.layout.activity_player_catalog);
      sKeys.put("layout/list_match_item_0", com.lanranex.www.tkrally.R.layout.list_match_item);
      sKeys.put("layout/list_player_item_0", com.lanranex.www.tkrally.R.layout.list_player_item);
    }
  }
}
