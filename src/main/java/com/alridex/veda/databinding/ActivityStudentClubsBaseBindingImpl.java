/*
 * ActivityStudentClubsBaseBindingImpl for activity_student_clubs_base: finds its views by the root tag, the included layouts and the ids.
 */
package com.alridex.veda.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.alridex.st_josephs_higher_secondary_school.R;

/**
 * Fills ActivityStudentClubsBaseBinding from an inflated layout. The included toolbar is local
 * field 0, and invalidation, lifecycle, pending checks and execution are all forwarded to it.
 */
public class ActivityStudentClubsBaseBindingImpl extends ActivityStudentClubsBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 the toolbar_new include, and 2 to 4 the id'd views.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_new"},
            new int[] {1},
            new int[] {R.layout.toolbar_new});
        sViewsWithIds = new android.util.SparseIntArray();
        // no_data_placeholderRL goes to slot 2 and no_data_placeholder to slot 3. The constructor
        // passes slot 3 before slot 2 to match the parent's parameter order.
        sViewsWithIds.put(R.id.no_data_placeholderRL, 2);
        sViewsWithIds.put(R.id.no_data_placeholder, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityStudentClubsBaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an Object[5] using the include and id tables.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityStudentClubsBaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, the toolbar binding in slot 1.
        super(bindingComponent, root, 1
            , (ToolbarNewBinding) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the toolbar binding as a child of this binding.
        setContainedBinding(this.clubToolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns flag 1 (0x2), replacing any other bits, then invalidates the toolbar on
                // its own.
                mDirtyFlags = 0x2L;
        }
        clubToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending if this object or the toolbar binding still has dirty state.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (clubToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variables exist; every id returns true and nothing is stored.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included toolbar observes the same lifecycle.
        clubToolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the toolbar; other fields report no change.
                return onChangeClubToolbar((ToolbarNewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeClubToolbar(ToolbarNewBinding ClubToolbar, int fieldId) {
        switch (fieldId) {
            // Only field id 0 sets flag 0 (0x1); other ids return false.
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
            // Clears the flags, then runs the toolbar's pending bindings, since there is nothing
            // of its own to bind.
            mDirtyFlags = 0;
        }
        executeBindingsOn(clubToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clubToolbar
        flag 1 (0x2L): null
    flag mapping end*/
}
