/*
 * Declares the typed view handles and the two bound variables, a Match and a MatchClickListener,
 * for the match list row built from R.layout.list_match_item. Every static inflate and bind
 * overload ends in ViewDataBinding, which builds the concrete binding for that layout and returns
 * it as this type. Callers then supply the row's data through the abstract setters, which the
 * subclass implements to store the value, mark it dirty and schedule a rebind. The getters only
 * read back the protected fields those setters fill, so they return null until a setter has run.
 */
package com.lanranex.www.tkrally.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanranex.www.tkrally.Match;
import com.lanranex.www.tkrally.R;
import com.lanranex.www.tkrally.matches.MatchClickListener;

public abstract class ListMatchItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView catalogPlayer1Image;

  @NonNull
  public final ImageView catalogPlayer2Image;

  @NonNull
  public final CardView listMatchCardTeam1Player1;

  @NonNull
  public final CardView listMatchCardTeam1Player2;

  @NonNull
  public final CardView listMatchCardTeam2Player1;

  @NonNull
  public final CardView listMatchCardTeam2Player2;

  @NonNull
  public final TextView listMatchDividerText;

  @NonNull
  public final Guideline listMatchHorizontalGuidlineNames;

  @NonNull
  public final ImageView listMatchMenuMore;

  @NonNull
  public final ImageView listMatchTeam1Player2Image;

  @NonNull
  public final ImageView listMatchTeam2Player2Image;

  @NonNull
  public final Guideline listMatchVerticalGuidlineMenu;

  @NonNull
  public final TextView listMatchVsText;

  /**
   * Holds the row's root view, which the subclass takes from slot 0 of its bindings array and is
   * the view that receives the row click listener.
   */
  @NonNull
  public final ConstraintLayout mainLayoutMatchItem;

  @NonNull
  public final TextView matchDate;

  @NonNull
  public final ImageView matchFlagPlayer1;

  @NonNull
  public final ImageView matchFlagPlayer2;

  @NonNull
  public final ImageView matchFlagTeam1Player2;

  @NonNull
  public final ImageView matchFlagTeam2Player2;

  @NonNull
  public final TextView matchTeam1Player1;

  @NonNull
  public final TextView matchTeam1Player2;

  @NonNull
  public final TextView matchTeam2Player1;

  @NonNull
  public final TextView matchTeam2Player2;

  @Bindable
  protected Match mMatch;

  /**
   * Written by the subclass setter, which notifies property id 1; it is read at click time, so it
   * may be null and clicks are then ignored.
   */
  @Bindable
  protected MatchClickListener mClickListenerMatches;

  /**
   * Each view argument is stored once in its final field; _localFieldCount goes to the superclass,
   * and the subclass passes 0, so no observable fields are watched.
   */
  protected ListMatchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView catalogPlayer1Image, ImageView catalogPlayer2Image,
      CardView listMatchCardTeam1Player1, CardView listMatchCardTeam1Player2,
      CardView listMatchCardTeam2Player1, CardView listMatchCardTeam2Player2,
      TextView listMatchDividerText, Guideline listMatchHorizontalGuidlineNames,
      ImageView listMatchMenuMore, ImageView listMatchTeam1Player2Image,
      ImageView listMatchTeam2Player2Image, Guideline listMatchVerticalGuidlineMenu,
      TextView listMatchVsText, ConstraintLayout mainLayoutMatchItem, TextView matchDate,
      ImageView matchFlagPlayer1, ImageView matchFlagPlayer2, ImageView matchFlagTeam1Player2,
      ImageView matchFlagTeam2Player2, TextView matchTeam1Player1, TextView matchTeam1Player2,
      TextView matchTeam2Player1, TextView matchTeam2Player2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.catalogPlayer1Image = catalogPlayer1Image;
    this.catalogPlayer2Image = catalogPlayer2Image;
    this.listMatchCardTeam1Player1 = listMatchCardTeam1Player1;
    this.listMatchCardTeam1Player2 = listMatchCardTeam1Player2;
    this.listMatchCardTeam2Player1 = listMatchCardTeam2Player1;
    this.listMatchCardTeam2Player2 = listMatchCardTeam2Player2;
    this.listMatchDividerText = listMatchDividerText;
    this.listMatchHorizontalGuidlineNames = listMatchHorizontalGuidlineNames;
    this.listMatchMenuMore = listMatchMenuMore;
    this.listMatchTeam1Player2Image = listMatchTeam1Player2Image;
    this.listMatchTeam2Player2Image = listMatchTeam2Player2Image;
    this.listMatchVerticalGuidlineMenu = listMatchVerticalGuidlineMenu;
    this.listMatchVsText = listMatchVsText;
    this.mainLayoutMatchItem = mainLayoutMatchItem;
    this.matchDate = matchDate;
    this.matchFlagPlayer1 = matchFlagPlayer1;
    this.matchFlagPlayer2 = matchFlagPlayer2;
    this.matchFlagTeam1Player2 = matchFlagTeam1Player2;
    this.matchFlagTeam2Player2 = matchFlagTeam2Player2;
    this.matchTeam1Player1 = matchTeam1Player1;
    this.matchTeam1Player2 = matchTeam1Player2;
    this.matchTeam2Player1 = matchTeam2Player1;
    this.matchTeam2Player2 = matchTeam2Player2;
  }

  /**
   * The implementation stores the value, sets its dirty bit, notifies observers and requests a
   * rebind; null is accepted.
   */
  public abstract void setMatch(@Nullable Match match);

  @Nullable
  public Match getMatch() {
    return mMatch;
  }

  public abstract void setClickListenerMatches(
      @Nullable MatchClickListener clickListenerMatches);

  @Nullable
  public MatchClickListener getClickListenerMatches() {
    return mClickListenerMatches;
  }

  /**
   * Uses the default binding component; root supplies layout parameters, and attachToRoot decides
   * whether the row is added to it.
   */
  @NonNull
  public static ListMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates list_match_item and returns the binding attached to the new view
    // tree.
    return ViewDataBinding.<ListMatchItemBinding>inflateInternal(inflater, R.layout.list_match_item, root, attachToRoot, component);
  }

  /**
   * With no parent the row gets no layout parameters from a container and is not attached, as in
   * the overload below with null and false.
   */
  @NonNull
  public static ListMatchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListMatchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListMatchItemBinding>inflateInternal(inflater, R.layout.list_match_item, null, false, component);
  }

  /**
   * For a view already inflated from list_match_item; the cast in the overload below relies on the
   * view coming from that layout.
   */
  public static ListMatchItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListMatchItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListMatchItemBinding)bind(component, view, R.layout.list_match_item);
  }
}
