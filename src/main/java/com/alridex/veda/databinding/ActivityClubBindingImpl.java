/*
 * Fills ActivityClubBinding from a view tree and keeps its dirty-flag bookkeeping. The tree is
 * flattened into four slots: slot 0 is the root, slot 1 is the included toolbar_new binding, and
 * slots 2 and 3 are the tab bar and the pager. The toolbar is the only observed field, so rebinds,
 * pending checks and lifecycle changes are all forwarded to it.
 */
package com.alridex.veda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alridex.st_josephs_higher_secondary_school.R;

public class ActivityClubBindingImpl extends ActivityClubBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots. The include entry says the root (slot 0) contains toolbar_new, whose binding
        // lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_new"},
            new int[] {1},
            new int[] {R.layout.toolbar_new});
        // Maps view ids to slots. For example, R.id.vpStudentClub goes to slot 3, which the
        // private constructor casts to ViewPager.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tabStudentClub, 2);
        sViewsWithIds.put(R.id.vpStudentClub, 3);
    }

    public ActivityClubBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityClubBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed local fields: only the toolbar, watched as local field 0.
        super(bindingComponent, root, 1
            , (ToolbarNewBinding) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        // Registers the toolbar as a child binding so its changes reach onFieldChange.
        setContainedBinding(this.assetsToolbar);
        // Clears the root view's tag now that the view has been mapped to its slot.
        this.main.setTag(null);
        setRootTag(root);
        // mDirtyFlags starts with all bits set, and this narrows it to 0x2, so the first frame
        // still runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1, the whole-binding flag in the mapping below. The toolbar is
                // invalidated separately.
                mDirtyFlags = 0x2L;
        }
        assetsToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this binding or the toolbar still has work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (assetsToolbar.hasPendingBindings()) {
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
        assetsToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar; any other id is ignored.
                return onChangeAssetsToolbar((ToolbarNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAssetsToolbar(ToolbarNewBinding AssetsToolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Field id 0 from the toolbar sets flag 0 (0x1). Returning true marks the
                    // change as relevant.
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
        executeBindingsOn(assetsToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): assetsToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
