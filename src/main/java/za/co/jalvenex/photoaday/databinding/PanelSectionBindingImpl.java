/*
 * Tracks changed values in a bit mask, and when executeBindings runs it copies the section and
 * hint strings into the title and hint text views and sets each view's visibility. Each setter
 * stores its value, sets its bit, notifies observers with the matching id and requests a rebind.
 * invalidateAll sets a separate bit that forces both views to refresh. The mask is read and
 * cleared under the object's lock, so a setter that runs during a rebind leaves its bit for the
 * next pass.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;

public class PanelSectionBindingImpl extends PanelSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout mboundView0;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the mask with the full-refresh bit 0x4.
     */
    private long mDirtyFlags = -1L;
    public PanelSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PanelSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // In the mapped array, index 2 is the hint view and index 1 the title; index 0 is the root
        // LinearLayout.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sectionHint.setTag(null);
        this.sectionTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns false for any id other than 9 (routed to setSection) and 37 (routed to setHint),
        // so the caller can tell the variable does not belong to this layout.
        if (9 == variableId) {
            setSection((String) variable);
        }
        else if (37 == variableId) {
            setHint((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSection(@Nullable String Section) {
        this.mSection = Section;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setHint(@Nullable String Hint) {
        this.mHint = Hint;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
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
            dirtyFlags = mDirtyFlags;
            // Clearing the mask inside the lock, before the strings are read, means a setter
            // called afterwards sets a fresh bit and triggers another pass.
            mDirtyFlags = 0;
        }
        String Section = mSection;
        String Hint = mHint;
        // each text view is shown only when it has text
        boolean textUtilsIsEmptySectionNot = !TextUtils.isEmpty(Section);
        boolean textUtilsIsEmptyHintNot = !TextUtils.isEmpty(Hint);

        // 0x6 is the hint bit or the full-refresh bit. After setHint alone the mask is 0x2, so
        // only this block runs and the title is left as it was.
        if ((dirtyFlags & 0x6L) != 0L) {
            TextViewBindingAdapter.setText(this.sectionHint, Hint);
            DataBindingHelper.setViewVisibility(this.sectionHint, textUtilsIsEmptyHintNot);
        }
        // 0x5 is the section bit or the full-refresh bit. After invalidateAll the mask is 0x4, so
        // both this block and the hint block run.
        if ((dirtyFlags & 0x5L) != 0L) {
            TextViewBindingAdapter.setText(this.sectionTitle, Section);
            DataBindingHelper.setViewVisibility(this.sectionTitle, textUtilsIsEmptySectionNot);
        }
    }
    /* flag mapping
        flag 0 (0x1L): section
        flag 1 (0x2L): hint
        flag 2 (0x4L): null
    flag mapping end*/
}
