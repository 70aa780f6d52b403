/*
 * Maps the inflated fragment_drama_history tree onto the base class's view fields and runs the
 * dirty-flag cycle for a layout with no bound variables. The public constructor has mapBindings
 * walk the tree once into a six-slot array. The private constructor then casts each slot to its
 * field type and attaches the binding to the root. invalidateAll sets the single dirty bit and
 * schedules a rebind, and executeBindings only clears it, so hasPendingBindings turns false after
 * the first pass.
 */
package com.evvilio.market.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evvilio.market.R;
import com.evvilio.market.drama.ui.view.SmartChildRecyclerview;

/**
 * Concrete binding for fragment_drama_history. With no variables, binding only clears the dirty flag.
 */
public class FragmentDramaHistoryBindingImpl extends FragmentDramaHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root (its layout/fragment_drama_history_0 tag); the others are found by id.
        sViewsWithIds = new SparseIntArray();
        // The numbers are slots in the bindings array: 1 to 5 here, so mapBindings is asked for 6
        // slots counting the root at 0.
        sViewsWithIds.put(R.id.srl_drama_list, 1);
        sViewsWithIds.put(R.id.rl_drama_list, 2);
        sViewsWithIds.put(R.id.group_empty_record, 3);
        sViewsWithIds.put(R.id.tv_empty_tips, 4);
        sViewsWithIds.put(R.id.btn_go_watch, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentDramaHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentDramaHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable objects are watched, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (Group) bindings[3]
            , (SmartChildRecyclerview) bindings[2]
            , (SmartRefreshLayout) bindings[1]
            , (TextView) bindings[4]
            );
        // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later lookup of the binding for that view finds
        // this instance instead of mapping again.
        setRootTag(root);
        // Marks the layout dirty so the first scheduled pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // No variables: nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing under the same lock that invalidateAll uses means hasPendingBindings
            // reports false once this pass is done.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1 before any
     * pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
