/*
 * Finds the likes screen's views and turns changes of the visible value into updates of the two
 * included layouts. The constructor maps seven view slots in one pass, passes the typed views to
 * the parent and then marks everything dirty. Setters and child-change callbacks set bits in
 * mDirtyFlags under the object's lock and request a rebind. executeBindings later takes and clears
 * those bits, sets the no-data layout's visible value and the toolbar title as needed, and then
 * runs both included bindings. Invalidation, pending checks and lifecycle owners are passed on to
 * both includes.
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import za.co.jalvenex.photoaday.R;

@SuppressWarnings("unchecked")
public class ActivityViewLikesBindingImpl extends ActivityViewLikesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 and 1 are the two RelativeLayouts, 2 and 3 the toolbar and no-data
        // includes, and 4 to 6 the container, list and progress view.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The toolbar_single include sits under bound view 0 and fills slot 2; the next call
        // places layout_no_data under bound view 1 in slot 3.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_single"},
            new int[] {2},
            new int[] {za.co.jalvenex.photoaday.R.layout.toolbar_single});
        sIncludes.setIncludes(1, 
            new String[] {"layout_no_data"},
            new int[] {3},
            new int[] {za.co.jalvenex.photoaday.R.layout.layout_no_data});
        // Views found by id rather than by tag, each mapped to the slot it fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.layout_likes_list_container, 4);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.likes_list, 5);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.ldrProgress, 6);
    }
    
    
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;

    public ActivityViewLikesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, 
            mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityViewLikesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, the two includes, which onFieldChange tells
        // apart as ids 0 and 1.
        super(bindingComponent, root, 2
            , (za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding) bindings[3]
            , (android.widget.RelativeLayout) bindings[4]
            , (net.bohush.geometricprogressview.GeometricProgressView) bindings[6]
            , (android.support.v7.widget.RecyclerView) bindings[5]
            , (za.co.jalvenex.photoaday.databinding.ToolbarSingleBinding) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Tags the root with this binding so that later lookups on the root view return it.
        setRootTag(root);
        // This runs after the field initializer, so mDirtyFlags ends as 0x8, not all ones, and the
        // first pass still sets both the title and the visible value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the bit with no variable behind it, and both tests in executeBindings
                // include it, so a full pass re-applies the title and the visible value.
                mDirtyFlags = 0x8L;
        }
        // Includes are invalidated separately because this object's flags do not cover their own
        // bindings.
        toolbarInclude.invalidateAll();
        includeNoDataLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts, even when this binding's own flags are clear.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (includeNoDataLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 25 is handled, and any other id returns false. A value that is not a Boolean
        // throws ClassCastException.
        if (25 == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVisible(@Nullable java.lang.Boolean Visible) {
        // The field is written before the bit is set, so a pass that sees 0x4 reads the new value.
        this.mVisible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Bits are ORed together, so two calls before the next pass lead to one update that uses
        // the last value.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
        includeNoDataLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the toolbar include and slot 1 the no-data include; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarInclude((za.co.jalvenex.photoaday.databinding.ToolbarSingleBinding) object, fieldId);
            case 1 :
                return onChangeIncludeNoDataLayout((za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarInclude(za.co.jalvenex.photoaday.databinding.ToolbarSingleBinding ToolbarInclude, int fieldId) {
        // Field id 0 means the whole include changed, and only that case sets 0x1. executeBindings
        // tests neither 0x1 nor 0x2, so these bits only keep hasPendingBindings true until the
        // next pass clears them.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeNoDataLayout(za.co.jalvenex.photoaday.databinding.LayoutNoDataBinding IncludeNoDataLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing happen in one locked step, so a setter that runs during the pass
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean visible = mVisible;
        boolean visibleGetValueJavaLangBooleanFalse = false;

        if ((dirtyFlags & 0xcL) != 0) {
                // safeUnbox maps null to false. Example: after setVisible(null), dirtyFlags is
                // 0x4, 0x4 & 0xc is nonzero, and false goes to the include.
                visibleGetValueJavaLangBooleanFalse = android.databinding.ViewDataBinding.safeUnbox(visible);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            includeNoDataLayout.setVisible(visibleGetValueJavaLangBooleanFalse);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only a full invalidation sets 0x8, so the title string is read from resources once
            // per invalidateAll, not on every change of visible.
            toolbarInclude.setTitle(getRoot().getResources().getString(R.string.str_lbl_likes));
        }
        // Includes run after this object's values have been pushed into them, so they bind the new
        // title and visible value in the same pass.
        executeBindingsOn(toolbarInclude);
        executeBindingsOn(includeNoDataLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarInclude
        flag 1 (0x2L): includeNoDataLayout
        flag 2 (0x4L): visible
        flag 3 (0x8L): null
    flag mapping end*/
}
