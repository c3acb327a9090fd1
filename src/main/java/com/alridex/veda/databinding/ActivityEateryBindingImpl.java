/*
 * Fills ActivityEateryBinding from the activity_eatery view tree, flattened into eleven slots, and
 * tracks which bindings need to run again. Slot 0 is the root ConstraintLayout, held only here as
 * mboundView0. Slot 1 holds the included toolbar binding, and slots 2 to 10 hold the views that
 * have ids. The toolbar is the only observed field, so invalidation, pending checks, the lifecycle
 * owner and binding execution are each forwarded to it.
 */
package com.alridex.veda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alridex.st_josephs_higher_secondary_school.R;

public class ActivityEateryBindingImpl extends ActivityEateryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots: the root, the toolbar include at slot 1, and nine views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_new"},
            new int[] {1},
            new int[] {R.layout.toolbar_new});
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow layout order. For example, R.id.cl_balance maps to slot 3, which
        // reaches the base constructor as clBalance.
        sViewsWithIds.put(R.id.nested_scroll_view, 2);
        sViewsWithIds.put(R.id.cl_balance, 3);
        sViewsWithIds.put(R.id.iv_money, 4);
        sViewsWithIds.put(R.id.current_balance_text, 5);
        sViewsWithIds.put(R.id.tv_current_balance, 6);
        sViewsWithIds.put(R.id.tv_transaction_filter, 7);
        sViewsWithIds.put(R.id.rv_transaction, 8);
        sViewsWithIds.put(R.id.tv_no_transaction, 9);
        sViewsWithIds.put(R.id.pb_loading, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityEateryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityEateryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered here into the base constructor's alphabetical parameter order. 1 is
        // the number of observed local fields.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[2]
            , (android.widget.ProgressBar) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (ToolbarNewBinding) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            );
        // The base class has no field for the root, so it is kept here and its tag is cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar as a child binding so its changes reach onFieldChange as local
        // field 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // mDirtyFlags starts with all bits set, and invalidateAll narrows it to 0x2, so the first
        // frame still binds.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) marks the whole binding dirty; the toolbar is invalidated on its
                // own.
                mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Still pending while the toolbar has unbound changes, even when this binding's own flags
        // are clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for every variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on so the toolbar observes with the same owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only local field 0, the toolbar, is observed; every other id returns false.
                return onChangeToolbar((ToolbarNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarNewBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Field id 0 sets flag 0 (0x1); any other field id from the toolbar is
                    // ignored.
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
            // Flags are cleared under the lock before the toolbar pass, so a change that arrives
            // during that pass sets them again.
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
