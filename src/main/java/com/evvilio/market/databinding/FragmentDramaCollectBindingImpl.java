/*
 * Binding for the drama collection fragment layout. The constructor maps eight view slots, passes
 * seven of them to FragmentDramaCollectBinding's fields, and creates one OnClickListener per
 * button with source ids 1 to 3. executeBindings attaches those listeners on the first pass only;
 * each click then arrives in _internalCallbackOnClick, which reads the current click variable and
 * dispatches by source id. The dirty flags are only read and changed inside synchronized(this).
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
import com.evvilio.market.BR;
import com.evvilio.market.R;
import com.evvilio.market.drama.ui.fragment.DramaCollectFragment;
import com.evvilio.market.drama.ui.view.SmartChildRecyclerview;
import com.evvilio.market.drama.ui.viewmodel.DramaCollectViewModel;
import com.evvilio.market.generated.callback.OnClickListener;

/**
 * Concrete binding for fragment_drama_collect. The three buttons (tags binding_1 to binding_3)
 * forward their clicks to the click variable; model is stored but read by no expression.
 */
public class FragmentDramaCollectBindingImpl extends FragmentDramaCollectBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 3 (the buttons) are found by their binding_N tags when the layout has them,
        // else by id; both give the same slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_check_all, 1);
        sViewsWithIds.put(R.id.btn_delete, 2);
        sViewsWithIds.put(R.id.btn_go_watch, 3);
        sViewsWithIds.put(R.id.srl_drama_list, 4);
        sViewsWithIds.put(R.id.rl_drama_list, 5);
        sViewsWithIds.put(R.id.group_empty_record, 6);
        sViewsWithIds.put(R.id.tv_empty_tips, 7);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;

    public FragmentDramaCollectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: root 0, the three buttons 1 to 3, refresh layout 4, list 5, empty group 6
        // and tip text 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentDramaCollectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: buttons 1, 2, 3, then group 6, list 5,
        // refresh layout 4 and tip text 7; a slot that does not match the static table fails its
        // cast here.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (Group) bindings[6]
            , (SmartChildRecyclerview) bindings[5]
            , (SmartRefreshLayout) bindings[4]
            , (TextView) bindings[7]
            );
        // The buttons' and root's tags are cleared once mapping has read them.
        this.btnCheckAll.setTag(null);
        this.btnDelete.setTag(null);
        this.btnGoWatch.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The source ids tell the buttons apart in _internalCallbackOnClick.
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        // Runs after the listeners exist, so the first executeBindings has them to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L click, 0x2L model, 0x4L everything.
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
        // Unknown ids return false so the caller knows this layout has no such variable.
        if (BR.click == variableId) {
            setClick((DramaCollectFragment.ProxyClick) variable);
        }
        else if (BR.model == variableId) {
            setModel((DramaCollectViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClick(@Nullable DramaCollectFragment.ProxyClick Click) {
        this.mClick = Click;
        synchronized(this) {
            // Marks click dirty, but executeBindings only acts on 0x4L, so this rebind changes no
            // view; clicks see the new value through mClick.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    public void setModel(@Nullable DramaCollectViewModel Model) {
        // No expression reads model, so nothing needs rebinding.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared together under the lock, so a setter running during binding keeps
            // its flag for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners read mClick when clicked, so they are set once, on the first binding.
        if ((dirtyFlags & 0x4L) != 0) {
            this.btnCheckAll.setOnClickListener(mCallback1);
            this.btnDelete.setOnClickListener(mCallback2);
            this.btnGoWatch.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // A click before setClick (click still null) does nothing.
        DramaCollectFragment.ProxyClick click = mClick;
        if (click == null) {
            return;
        }
        // Source ids are the numbers given to the listeners in the constructor: 1 check all, 2
        // delete, 3 go watch; any other id does nothing.
        switch(sourceId) {
            case 1: {
                click.checkAll();
                break;
            }
            case 2: {
                click.delete();
                break;
            }
            case 3: {
                click.goWatch();
                break;
            }
        }
    }

    /**
     * Starts as all ones until the constructor's invalidateAll sets 0x4L, so hasPendingBindings is
     * true before the first binding.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
