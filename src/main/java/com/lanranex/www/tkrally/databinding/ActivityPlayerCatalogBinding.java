/*
 * Gives typed access to the activity_player_catalog layout. inflate overloads build it through
 * ViewDataBinding.inflateInternal, and bind overloads attach to a root that is already inflated.
 * Each uses the default binding component unless a component is passed. The subclass passes the
 * empty view, floating action button and list through the protected constructor into the final
 * fields, and implements the view model setter.
 */
package com.lanranex.www.tkrally.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lanranex.www.tkrally.R;
import com.lanranex.www.tkrally.players.PlayersListViewModel;

/**
 * Holds the views of activity_player_catalog that have an id, plus the players list view model
 * variable.
 */
public abstract class ActivityPlayerCatalogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final FloatingActionButton fabPlayer;

  @NonNull
  public final RecyclerView playersList;

  /**
   * Written through setPlayersListViewModel, which setVariable also calls; the getter only returns
   * it.
   */
  @Bindable
  protected PlayersListViewModel mPlayersListViewModel;

  /**
   * Each view argument is stored in the field of the same name, so callers must pass them in this
   * exact order.
   */
  protected ActivityPlayerCatalogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout emptyView, FloatingActionButton fabPlayer,
      RecyclerView playersList) {
    // The local field count is how many observable fields the subclass tracks; the subclass shown
    // here passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.fabPlayer = fabPlayer;
    this.playersList = playersList;
  }

  public abstract void setPlayersListViewModel(
      @Nullable PlayersListViewModel playersListViewModel);

  @Nullable
  public PlayersListViewModel getPlayersListViewModel() {
    return mPlayersListViewModel;
  }

  @NonNull
  public static ActivityPlayerCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to the given parent; false only uses the parent for
    // the root's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayerCatalogBinding>inflateInternal(inflater, R.layout.activity_player_catalog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPlayerCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached and has nothing to resolve its layout_ attributes
    // against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPlayerCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPlayerCatalogBinding>inflateInternal(inflater, R.layout.activity_player_catalog, null, false, component);
  }

  public static ActivityPlayerCatalogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPlayerCatalogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of activity_player_catalog.
    return (ActivityPlayerCatalogBinding)bind(component, view, R.layout.activity_player_catalog);
  }
}
