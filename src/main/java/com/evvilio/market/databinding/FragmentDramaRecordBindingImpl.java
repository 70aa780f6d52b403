/*
 * Turns the inflated fragment_drama_record tree into the two fields of the base class and keeps
 * the dirty-flag cycle for a layout with no bound variables. The public constructor lets
 * mapBindings fill a three-slot array with the root plus two views found by id. The private
 * constructor casts the slots and attaches the binding to the root, then invalidateAll marks one
 * dirty bit and schedules a pass. executeBindings has nothing to set, so it only clears the bit.
 */
package com.evvilio.market.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.evvilio.market.R;

/**
 * Concrete binding for fragment_drama_record. With no variables, binding only clears the dirty flag.
 */
public class FragmentDramaRecordBindingImpl extends FragmentDramaRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root (its layout/fragment_drama_record_0 tag); the others are found by id.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers index the bindings array; with 1 and 2 used plus the root at 0, mapBindings
        // is asked for 3 slots.
        sViewsWithIds.put(R.id.tab_record_type, 1);
        sViewsWithIds.put(R.id.vp2_drama_record, 2);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public FragmentDramaRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentDramaRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, so nothing is observed and onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (TabLayout) bindings[1]
            , (ViewPager2) bindings[2]
            );
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view, so looking up the binding for that view returns
        // this instance.
        setRootTag(root);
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
            // Non-zero from construction until the first executeBindings pass clears it.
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
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits are set at field initialization and overwritten to 0x1 by the constructor's
     * invalidateAll.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
