/*
 * Maps an inflated item_collect_drama row into the base fields and copies its CollectDrama value
 * into the views. setItemData, or setVariable with BR.itemData, stores the row value, sets dirty
 * bit 0x1 and requests a rebind; invalidateAll sets 0x2 instead. executeBindings takes and clears
 * the flags under the lock. It then reads the nested drama's title, cover, index and total with
 * null checks, builds the two episode strings and writes all four views whenever either bit was
 * set. mDirtyFlags is the only state shared between the setters and that pass.
 */
package com.evvilio.market.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.dalvinia.media.app.util.databind.CommonBindAdapterKt;
import com.evvilio.market.BR;
import com.evvilio.market.R;
import com.evvilio.market.drama.ui.bean.CollectDrama;

/**
 * Concrete binding for item_collect_drama: shows itemData's drama (cover, title, episode being
 * watched, episode count). ivEdit is left to the adapter.
 */
public class ItemCollectDramaBindingImpl extends ItemCollectDramaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 4 (cover, name, series, total) are found by their binding_N tags when the
        // layout has them, else by id; both give the same slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_cover, 1);
        sViewsWithIds.put(R.id.tv_drama_name, 2);
        sViewsWithIds.put(R.id.tv_drama_series, 3);
        sViewsWithIds.put(R.id.tv_drama_total_series, 4);
        sViewsWithIds.put(R.id.iv_edit, 5);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemCollectDramaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCollectDramaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        // Clears any binding_N marker tag left on the bound views after mapping; ivEdit is not
        // cleared because it is only located by id.
        this.ivCover.setTag(null);
        this.tvDramaName.setTag(null);
        this.tvDramaSeries.setTag(null);
        this.tvDramaTotalSeries.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the row's root, so the binding can later be retrieved from the
        // item view.
        setRootTag(root);
        // Marks everything dirty so the first pass fills the views even if setItemData is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L itemData, 0x2L everything.
                mDirtyFlags = 0x2L;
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
        // Any other variable id returns false and leaves the row untouched.
        if (BR.itemData == variableId) {
            setItemData((CollectDrama) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemData(@Nullable CollectDrama ItemData) {
        // The value is stored before the flag is set, so a pass triggered by this request sees the
        // new value.
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Schedules executeBindings instead of running it now. executePendingBindings forces it at
        // once, which adapters commonly do when binding a recycled row so it doesn't show old data
        // for a frame.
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
            // Taking and clearing the flags in one locked step means a setItemData arriving during
            // the pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CollectDrama itemData = mItemData;
        DJXDrama itemDataDrama = null;
        String itemDataDramaTitle = null;
        String itemDataDramaCoverImage = null;
        int itemDataDramaIndex = 0;
        int itemDataDramaTotal = 0;
        String seriesText = null;
        String totalSeriesText = null;

        // 0x3 covers both itemData (0x1) and invalidateAll (0x2); after setItemData alone, 0x1 &
        // 0x3 = 1, so everything is recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
                if (itemData != null) {
                    // A null itemData, or a null drama inside it, leaves title and cover null and
                    // both numbers at 0.
                    itemDataDrama = itemData.getDrama();
                }
                if (itemDataDrama != null) {
                    itemDataDramaTitle = itemDataDrama.title;
                    itemDataDramaCoverImage = itemDataDrama.coverImage;
                    itemDataDramaIndex = itemDataDrama.index;
                    itemDataDramaTotal = itemDataDrama.total;
                }
                // For index 3 and total 80 this gives 第3集 and 共80集; with no drama both strings
                // show 0.
                seriesText = "第" + itemDataDramaIndex + "集";
                totalSeriesText = "共" + itemDataDramaTotal + "集";
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // imgUrl: Glide loads the cover; a row without a cover shows none (rows are reused).
            if (itemDataDramaCoverImage != null) {
                CommonBindAdapterKt.loadImage(this.ivCover, itemDataDramaCoverImage);
            } else {
                this.ivCover.setImageDrawable(null);
            }
            // A null title makes the TextView show empty text.
            this.tvDramaName.setText(itemDataDramaTitle);
            this.tvDramaSeries.setText(seriesText);
            this.tvDramaTotalSeries.setText(totalSeriesText);
        }
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2 before
     * the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
