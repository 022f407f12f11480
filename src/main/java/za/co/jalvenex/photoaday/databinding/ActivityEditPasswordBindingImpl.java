/*
 * Implements the change-password binding: it finds the 21 views of the layout, including a nested
 * toolbar binding, and its only data work is to give that toolbar a title string. Dirty bits in
 * mDirtyFlags record what needs applying: invalidateAll sets the full-refresh bit, and a change
 * reported by the toolbar sets another. executeBindings reads and clears them under the object's
 * lock, sets the title if needed and runs the toolbar's bindings. The constructor calls
 * invalidateAll, so the first pass always sets the title.
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityEditPasswordBindingImpl extends ActivityEditPasswordBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 21 slots in total; slot 0 is the root, whose include tagged toolbar_single
        // puts the toolbar binding in slot 1.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_single"},
            new int[] {1},
            new int[] {za.co.jalvenex.photoaday.R.layout.toolbar_single});
        // Slots 2 to 20 come from view ids; in each password row the slots run container, image,
        // input layout, edit text, for example 4, 5, 6, 7 for the old password.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.text_old_password_info, 2);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.layout_old_password_section_container, 3);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.layout_old_password_container, 4);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.image_old_password, 5);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.input_layout_old_password, 6);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.edit_old_password, 7);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.text_new_passwords_info, 8);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.layout_new_password_section_container, 9);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.layout_new_password_container, 10);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.image_new_password, 11);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.input_layout_new_password, 12);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.edit_new_password, 13);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.layout_confirm_password_container, 14);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.image_confirm_password, 15);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.input_layout_confirm_password, 16);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.edit_confirm_password, 17);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.layout_buttons_container, 18);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.layout_save_container, 19);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.ldrProgress, 20);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityEditPasswordBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 21-element array from the tables above in one walk of root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityEditPasswordBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 covers the toolbar include; the casts map slots to the parent's
        // parameters, for example slot 17 becomes editConfirmPassword and slot 7 becomes
        // editOldPassword.
        super(bindingComponent, root, 1
            , (za.co.jalvenex.photoaday.view.widget.ErrorEditText) bindings[17]
            , (za.co.jalvenex.photoaday.view.widget.ErrorEditText) bindings[13]
            , (za.co.jalvenex.photoaday.view.widget.ErrorEditText) bindings[7]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.support.design.widget.TextInputLayout) bindings[16]
            , (android.support.design.widget.TextInputLayout) bindings[12]
            , (android.support.design.widget.TextInputLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[19]
            , (net.bohush.geometricprogressview.GeometricProgressView) bindings[20]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (za.co.jalvenex.photoaday.databinding.ToolbarSingleBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root's tag is cleared; no view in this layout takes bound data.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops any pending 0x1, and the toolbar is invalidated too, so both
                // refresh on the next pass.
                mDirtyFlags = 0x2L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Work is pending if any bit of our own is set, checked under the lock, or if the toolbar
        // has pending bindings of its own.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared in this binding, so every id is ignored and true is returned.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarInclude((za.co.jalvenex.photoaday.databinding.ToolbarSingleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarInclude(za.co.jalvenex.photoaday.databinding.ToolbarSingleBinding ToolbarInclude, int fieldId) {
        // Field id 0 from the toolbar sets bit 0x1 and returns true; other field ids return false.
        switch (fieldId) {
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
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps any bits set during the pass for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-refresh bit sets the title; a toolbar-only change (flags 0x1) skips this
        // and only runs the toolbar's bindings below.
        if ((dirtyFlags & 0x2L) != 0) {

            this.toolbarInclude.setTitle(getRoot().getResources().getString(za.co.jalvenex.photoaday.R.string.str_lbl_update));
        }
        // Runs on every pass, so the toolbar applies its own pending bindings.
        executeBindingsOn(toolbarInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarInclude
        flag 1 (0x2L): null
    flag mapping end*/
}
