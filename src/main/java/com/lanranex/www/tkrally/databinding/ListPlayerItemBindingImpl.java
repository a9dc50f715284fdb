/*
 * Implements the player row binding: it maps the view tree into the typed fields, tracks dirty
 * bits for the listener, the player and a full bind, and applies them in executeBindings. Each
 * bind that includes the player or full-bind bit converts the current player into
 * catalogPlayerImage, while the click callback on the outer LinearLayout is attached only on a
 * full bind. Setters store the value, set their bit under the instance lock, notify observers and
 * request a rebind. Click dispatch goes through mCallback1 and reads the latest player and
 * listener when the click happens.
 */
package com.lanranex.www.tkrally.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanranex.www.tkrally.R;

public class ListPlayerItemBindingImpl extends ListPlayerItemBinding implements com.lanranex.www.tkrally.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists slots 2 to 6; slots 0 and 1, the root LinearLayout and catalogPlayerImage, are not
        // listed and are located by their tags, which is why 7 slots are requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view_player_1, 2);
        sViewsWithIds.put(R.id.name, 3);
        sViewsWithIds.put(R.id.player_item_flag_image, 4);
        sViewsWithIds.put(R.id.summary, 5);
        sViewsWithIds.put(R.id.player_catalog_item_menu_more, 6);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ListPlayerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ListPlayerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[2]
            );
        // Clears the tags mapBindings used to locate the two tagged views; setRootTag then stores
        // this binding on the root view.
        this.catalogPlayerImage.setTag(null);
        this.someLinearlayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.lanranex.www.tkrally.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-bind bit, which covers both the image
                // and the click listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 5 goes to the listener and id 6 to the player; other ids return false.
        if (5 == variableId) {
            setClickListener((com.lanranex.www.tkrally.players.PlayerClickListener) variable);
        }
        else if (6 == variableId) {
            setPlayer((com.lanranex.www.tkrally.database.Players) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListener(@Nullable com.lanranex.www.tkrally.players.PlayerClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public void setPlayer(@Nullable com.lanranex.www.tkrally.database.Players Player) {
        this.mPlayer = Player;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock lets a setter that runs during the bind
            // schedule another rebind instead of losing its bit.
            mDirtyFlags = 0;
        }
        // Read once, so both the image step uses a single player value even if a setter runs
        // meanwhile.
        com.lanranex.www.tkrally.database.Players player = mPlayer;

        // Mask 0x6 covers the player bit 0x2 and the full-bind bit 0x4; for example setPlayer
        // gives 0x2 and reloads the image, while setClickListener alone gives 0x1 and does nothing
        // here.
        if ((dirtyFlags & 0x6L) != 0) {

            com.lanranex.www.tkrally.players.BindingUtilsKt.setPlayerImageConverted(this.catalogPlayerImage, player);
        }
        // Only a full bind attaches the listener, since later clicks read the current variables
        // themselves.
        if ((dirtyFlags & 0x4L) != 0) {

            this.someLinearlayout.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickListener
        com.lanranex.www.tkrally.players.PlayerClickListener clickListener = mClickListener;
        // player
        com.lanranex.www.tkrally.database.Players player = mPlayer;
        // clickListener != null
        boolean clickListenerJavaLangObjectNull = false;



        // A null listener makes the click do nothing; the player is passed even when null.
        clickListenerJavaLangObjectNull = (clickListener) != (null);
        if (clickListenerJavaLangObjectNull) {




            clickListener.onClick(player);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListener
        flag 1 (0x2L): player
        flag 2 (0x4L): null
    flag mapping end*/
}
