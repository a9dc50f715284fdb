/*
 * Concrete binding for activity_match_catalog. mapBindings walks the inflated tree once and
 * returns the views by slot number. The private constructor hands slots 1 to 5 to the base class
 * fields and keeps slot 0 as the root ConstraintLayout. invalidateAll sets a dirty flag and
 * requests a rebind, and executeBindings takes and clears it. The layout has no bound expression,
 * so a rebind changes no view.
 */
package com.lanranex.www.tkrally.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanranex.www.tkrally.R;

public class ActivityMatchCatalogBindingImpl extends ActivityMatchCatalogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, found by its layout tag; the 6 passed to mapBindings covers slots 0
        // to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.matches_list, 1);
        sViewsWithIds.put(R.id.match_empty_view, 2);
        sViewsWithIds.put(R.id.match_empty_loading_text, 3);
        sViewsWithIds.put(R.id.match_empty_subtitle_text, 4);
        sViewsWithIds.put(R.id.match_empty_progress_bar_loading, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityMatchCatalogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityMatchCatalogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 3 is
        // matchEmptyLoadingText, 5 the progress bar, 4 the subtitle, 2 the empty view and 1 the
        // list. The 0 says no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that let mapBindings find the root. setRootTag then records this
        // binding on the root view, so the binding can be looked up from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Java runs the field initializer right after super() and before this call. So the
                // all-ones starting value is replaced here, leaving only flag 1, which the mapping
                // below labels null.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other variable id returns false, which tells the caller this layout has no such
        // variable.
        boolean variableSet = true;
        // 3 is BR.matchesListViewModel.
        if (3 == variableId) {
            setMatchesListViewModel((com.lanranex.www.tkrally.matches.MatchesListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMatchesListViewModel(@Nullable com.lanranex.www.tkrally.matches.MatchesListViewModel MatchesListViewModel) {
        // The layout reads no value from the view model, so it is only stored.
        this.mMatchesListViewModel = MatchesListViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field was registered, so no field change ever asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the same lock that invalidateAll and hasPendingBindings use,
            // so hasPendingBindings reports false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): matchesListViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
