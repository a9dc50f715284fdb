/*
 * Declares the typed view handles and the two bound variables, a Players record and a
 * PlayerClickListener, for the player list row built from R.layout.list_player_item. Every static
 * inflate and bind overload hands off to ViewDataBinding to create the concrete binding for that
 * layout. Callers then set the player and listener through abstract setters, which the subclass
 * implements to record the change and schedule a rebind, and the getters read back whatever was
 * last set, or null.
 */
package com.lanranex.www.tkrally.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanranex.www.tkrally.R;
import com.lanranex.www.tkrally.database.Players;
import com.lanranex.www.tkrally.players.PlayerClickListener;

public abstract class ListPlayerItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView catalogPlayerImage;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView playerCatalogItemMenuMore;

  @NonNull
  public final ImageView playerItemFlagImage;

  /**
   * Holds the row's root view, which the subclass makes the click target.
   */
  @NonNull
  public final LinearLayout someLinearlayout;

  @NonNull
  public final TextView summary;

  @NonNull
  public final CardView viewPlayer1;

  /**
   * Set only through the subclass setter; each rebind that includes its bit passes it, possibly
   * null, to the image conversion for catalogPlayerImage.
   */
  @Bindable
  protected Players mPlayer;

  /**
   * Read at click time by the subclass, so a null value makes row clicks do nothing.
   */
  @Bindable
  protected PlayerClickListener mClickListener;

  /**
   * Stores each view argument once in its final field; the subclass passes a local field count of
   * 0.
   */
  protected ListPlayerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView catalogPlayerImage, TextView name, ImageView playerCatalogItemMenuMore,
      ImageView playerItemFlagImage, LinearLayout someLinearlayout, TextView summary,
      CardView viewPlayer1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.catalogPlayerImage = catalogPlayerImage;
    this.name = name;
    this.playerCatalogItemMenuMore = playerCatalogItemMenuMore;
    this.playerItemFlagImage = playerItemFlagImage;
    this.someLinearlayout = someLinearlayout;
    this.summary = summary;
    this.viewPlayer1 = viewPlayer1;
  }

  /**
   * The implementation stores the player, sets its dirty bit, notifies property id 6 and requests
   * a rebind.
   */
  public abstract void setPlayer(@Nullable Players player);

  @Nullable
  public Players getPlayer() {
    return mPlayer;
  }

  public abstract void setClickListener(@Nullable PlayerClickListener clickListener);

  @Nullable
  public PlayerClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Uses the default binding component; root supplies layout parameters and attachToRoot decides
   * whether the row is added to it.
   */
  @NonNull
  public static ListPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListPlayerItemBinding>inflateInternal(inflater, R.layout.list_player_item, root, attachToRoot, component);
  }

  @NonNull
  public static ListPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent and without attaching, so the row gets no container layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static ListPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListPlayerItemBinding>inflateInternal(inflater, R.layout.list_player_item, null, false, component);
  }

  /**
   * For a view already inflated from list_player_item; the cast in the overload below relies on
   * that.
   */
  public static ListPlayerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListPlayerItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListPlayerItemBinding)bind(component, view, R.layout.list_player_item);
  }
}
