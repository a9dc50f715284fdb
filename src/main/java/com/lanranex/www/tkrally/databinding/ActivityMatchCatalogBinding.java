/*
 * Gives typed access to the activity_match_catalog layout. The inflate overloads build the layout
 * through ViewDataBinding.inflateInternal, and the bind overloads wrap a root that is already
 * inflated. Each uses the default binding component unless one is passed in. The concrete subclass
 * fills the five final view fields through the protected constructor and decides what setting the
 * view model does. getMatchesListViewModel only returns the stored field.
 */
package com.lanranex.www.tkrally.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanranex.www.tkrally.R;
import com.lanranex.www.tkrally.matches.MatchesListViewModel;

/**
 * Holds the views of activity_match_catalog that have an id, plus the matches list view model
 * variable.
 */
public abstract class ActivityMatchCatalogBinding extends ViewDataBinding {
  @NonNull
  public final TextView matchEmptyLoadingText;

  @NonNull
  public final ProgressBar matchEmptyProgressBarLoading;

  @NonNull
  public final TextView matchEmptySubtitleText;

  @NonNull
  public final LinearLayout matchEmptyView;

  @NonNull
  public final RecyclerView matchesList;

  /**
   * Written through setMatchesListViewModel, which the subclass's setVariable also calls for this
   * variable's id.
   */
  @Bindable
  protected MatchesListViewModel mMatchesListViewModel;

  /**
   * Each view argument is stored in the field of the same name, so callers must pass them in this
   * exact order.
   */
  protected ActivityMatchCatalogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView matchEmptyLoadingText,
      ProgressBar matchEmptyProgressBarLoading, TextView matchEmptySubtitleText,
      LinearLayout matchEmptyView, RecyclerView matchesList) {
    // The local field count is how many observable fields the subclass tracks; the subclass shown
    // here passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.matchEmptyLoadingText = matchEmptyLoadingText;
    this.matchEmptyProgressBarLoading = matchEmptyProgressBarLoading;
    this.matchEmptySubtitleText = matchEmptySubtitleText;
    this.matchEmptyView = matchEmptyView;
    this.matchesList = matchesList;
  }

  public abstract void setMatchesListViewModel(
      @Nullable MatchesListViewModel matchesListViewModel);

  @Nullable
  public MatchesListViewModel getMatchesListViewModel() {
    return mMatchesListViewModel;
  }

  @NonNull
  public static ActivityMatchCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads fill in the default component and pass through to the
    // deprecated ones, so both paths inflate the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMatchCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMatchCatalogBinding>inflateInternal(inflater, R.layout.activity_match_catalog, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMatchCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is not attached, and its layout_ attributes have no parent to be
    // resolved against.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMatchCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMatchCatalogBinding>inflateInternal(inflater, R.layout.activity_match_catalog, null, false, component);
  }

  public static ActivityMatchCatalogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMatchCatalogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of activity_match_catalog; the single-argument bind
    // comes here with the default component.
    return (ActivityMatchCatalogBinding)bind(component, view, R.layout.activity_match_catalog);
  }
}
