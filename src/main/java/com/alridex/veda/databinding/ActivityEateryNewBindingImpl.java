/*
 * ActivityEateryNewBindingImpl for activity_eatery_new: finds its views by the root tag, the included layouts and the ids.
 */
package com.alridex.veda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alridex.st_josephs_higher_secondary_school.R;

/**
 * Fills the view fields of ActivityEateryNewBinding from an inflated activity_eatery_new. The
 * included toolbar binding is the only observed field (local field 0), and every invalidate,
 * pending-binding check and execute step is forwarded to it. No binding variables exist.
 */
public class ActivityEateryNewBindingImpl extends ActivityEateryNewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 13 slots: 0 is the root LinearLayout, 1 the included toolbar, and 2 to 12 the views with
        // ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The toolbar_new include sits under the root at index 0, and its binding goes to slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_new"},
            new int[] {1},
            new int[] {R.layout.toolbar_new});
        // Each id names the slot its view lands in. For example, R.id.balance_toggle goes to slot
        // 7, which the constructor casts to ImageView as the first view argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg_card, 2);
        sViewsWithIds.put(R.id.cl_balance, 3);
        sViewsWithIds.put(R.id.iv_money, 4);
        sViewsWithIds.put(R.id.current_balance_text, 5);
        sViewsWithIds.put(R.id.tv_current_balance, 6);
        sViewsWithIds.put(R.id.balance_toggle, 7);
        sViewsWithIds.put(R.id.user_id, 8);
        sViewsWithIds.put(R.id.btn_load_balance, 9);
        sViewsWithIds.put(R.id.tab_layout, 10);
        sViewsWithIds.put(R.id.view_pager, 11);
        sViewsWithIds.put(R.id.pb_loading, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityEateryNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills an Object[13] according to sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityEateryNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the toolbar binding. The arguments follow the parent
        // constructor's order, not slot order: slot 7, then 2, then 9, and so on.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.Button) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ProgressBar) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[10]
            , (ToolbarNewBinding) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.viewpager2.widget.ViewPager2) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag tags it with this binding, so a later bind
        // or getBinding on the root finds this object.
        this.mboundView0.setTag(null);
        // Registers the toolbar binding as a child, so it follows this binding's lifecycle and
        // rebinds.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Marks everything dirty and requests a rebind, so the first pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 (0x2) by assignment, replacing any earlier bits. The toolbar is then
                // invalidated directly instead of through flag 0.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this object or the toolbar binding has dirty state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored, and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar binding; any other field id reports no change.
                return onChangeToolbar((ToolbarNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarNewBinding Toolbar, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a change of the whole toolbar binding, sets flag 0 (0x1) and asks
            // for a rebind; other ids return false.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions of its own to evaluate, so clearing the flags and running
            // the toolbar's pending bindings is all the work.
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
