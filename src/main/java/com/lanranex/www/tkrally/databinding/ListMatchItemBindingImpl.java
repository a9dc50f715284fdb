/*
 * Implements the match row binding: it maps the inflated view tree into the typed fields, keeps
 * one dirty bit per variable plus one for a full bind, and attaches a single click callback to the
 * root layout. Setters store the value, set their bit in mDirtyFlags under the instance lock,
 * notify observers and request a rebind. executeBindings later takes and clears the bits, and acts
 * only on the full-bind bit, so a rebind caused only by a setter changes no view. Clicks reach
 * _internalCallbackOnClick through mCallback2, which reads the current match and listener at click
 * time, so a later setter call affects the next click without a rebind.
 */
package com.lanranex.www.tkrally.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanranex.www.tkrally.R;

public class ListMatchItemBindingImpl extends ListMatchItemBinding implements com.lanranex.www.tkrally.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 1 to 22 of the bindings array; slot 0, the root, is not listed
        // and is located by its tag instead, which is why 23 slots are requested below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list_match_vertical_guidline_menu, 1);
        sViewsWithIds.put(R.id.list_match_horizontal_guidline_names, 2);
        sViewsWithIds.put(R.id.list_match_card_team1_player1, 3);
        sViewsWithIds.put(R.id.catalog_player1_image, 4);
        sViewsWithIds.put(R.id.list_match_card_team1_player2, 5);
        sViewsWithIds.put(R.id.list_match_team1_player2_image, 6);
        sViewsWithIds.put(R.id.list_match_vs_text, 7);
        sViewsWithIds.put(R.id.list_match_divider_text, 8);
        sViewsWithIds.put(R.id.list_match_card_team2_player1, 9);
        sViewsWithIds.put(R.id.catalog_player2_image, 10);
        sViewsWithIds.put(R.id.list_match_card_team2_player2, 11);
        sViewsWithIds.put(R.id.list_match_team2_player2_image, 12);
        sViewsWithIds.put(R.id.list_match_menu_more, 13);
        sViewsWithIds.put(R.id.match_flag_player1, 14);
        sViewsWithIds.put(R.id.match_flag_team_1_player2, 15);
        sViewsWithIds.put(R.id.match_team_1_player_1, 16);
        sViewsWithIds.put(R.id.match_team_1_player_2, 17);
        sViewsWithIds.put(R.id.match_flag_player2, 18);
        sViewsWithIds.put(R.id.match_flag_team_2_player2, 19);
        sViewsWithIds.put(R.id.match_team_2_player_1, 20);
        sViewsWithIds.put(R.id.match_team_2_player_2, 21);
        sViewsWithIds.put(R.id.match_date, 22);
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public ListMatchItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 23-element array, placing each listed view
        // in its mapped slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ListMatchItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields and casts each slot to its view type in the order of the
        // superclass parameters; for example slot 4 becomes catalogPlayer1Image and slot 0 becomes
        // mainLayoutMatchItem.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (androidx.cardview.widget.CardView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[22]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            );
        // Clears the tag mapBindings used to locate the root; setRootTag then stores this binding
        // on the root view so bind can find it again.
        this.mainLayoutMatchItem.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.lanranex.www.tkrally.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: any pending setter bits are replaced by the
                // full-bind bit, which executeBindings treats as covering everything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True for any set bit, including the all-ones starting value of the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setClickListenerMatches((com.lanranex.www.tkrally.matches.MatchClickListener) variable);
        }
        else if (2 == variableId) {
            setMatch((com.lanranex.www.tkrally.Match) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickListenerMatches(@Nullable com.lanranex.www.tkrally.matches.MatchClickListener ClickListenerMatches) {
        this.mClickListenerMatches = ClickListenerMatches;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the id that setVariable routes to this setter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setMatch(@Nullable com.lanranex.www.tkrally.Match Match) {
        this.mMatch = Match;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during the bind sets its
        // bit afresh and triggers another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Bit 0x4 comes only from invalidateAll, so the root gets its click listener on the first
        // bind or after a full invalidation; for example setMatch alone leaves 0x2 and skips this
        // branch.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mainLayoutMatchItem.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // match
        com.lanranex.www.tkrally.Match match = mMatch;
        // clickListenerMatches
        com.lanranex.www.tkrally.matches.MatchClickListener clickListenerMatches = mClickListenerMatches;
        // clickListenerMatches != null
        boolean clickListenerMatchesJavaLangObjectNull = false;



        // A null listener makes the click do nothing; a null match is still passed to the listener
        // unchanged.
        clickListenerMatchesJavaLangObjectNull = (clickListenerMatches) != (null);
        if (clickListenerMatchesJavaLangObjectNull) {




            clickListenerMatches.onClick(match);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickListenerMatches
        flag 1 (0x2L): match
        flag 2 (0x4L): null
    flag mapping end*/
}
