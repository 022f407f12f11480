/*
 * Binds the edit-email screen: it finds the layout's views, including a nested toolbar binding,
 * puts an email string into editEmail and gives the toolbar a title from resources. setEmail and
 * setVariable store the value, set a bit in mDirtyFlags and request a rebind. executeBindings then
 * reads and clears those bits under the object's lock and applies only the parts they mark. The
 * constructor calls invalidateAll, so the first pass fills both the email text and the title.
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityEditEmailBindingImpl extends ActivityEditEmailBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are 10 binding slots in total; slot 0, the root, holds one include tagged
        // toolbar_single, whose binding goes into slot 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_single"},
            new int[] {2},
            new int[] {za.co.jalvenex.photoaday.R.layout.toolbar_single});
        // Maps view ids to slots 3 to 9; slots 0 and 1 (the root and editEmail) are read by the
        // constructor, which clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.text_personal_info, 3);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.layout_personal_info_container, 4);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.layout_email_container, 5);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.input_layout_email, 6);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.layout_buttons_container, 7);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.layout_save_container, 8);
        sViewsWithIds.put(za.co.jalvenex.photoaday.R.id.ldrProgress, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityEditEmailBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityEditEmailBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which is the toolbar include handled as
        // field 0 in onFieldChange; each cast index must match the slot given in the static
        // tables.
        super(bindingComponent, root, 1
            , (za.co.jalvenex.photoaday.view.widget.ErrorEditText) bindings[1]
            , (android.support.design.widget.TextInputLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (net.bohush.geometricprogressview.GeometricProgressView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (za.co.jalvenex.photoaday.databinding.ToolbarSingleBinding) bindings[2]
            );
        this.editEmail.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 is the full-refresh bit, which executeBindings
                // tests for the title and, through mask 0x6, for the email text.
                mDirtyFlags = 0x4L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        boolean variableSet = true;
        // Only id 23 is recognised, the same id setEmail passes to notifyPropertyChanged; any
        // other id changes nothing and returns false.
        if (23 == variableId) {
            setEmail((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEmail(@Nullable java.lang.String Email) {
        this.mEmail = Email;
        synchronized(this) {
            // Setting the bit under the lock means a running executeBindings either sees it now or
            // on its next pass; a null email is stored as is and reaches setText unchanged.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included toolbar uses the same lifecycle owner as this
        // binding.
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
        // Only field id 0 from the toolbar sets bit 0x1 and returns true; other ids return false
        // and leave the flags alone.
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
        // Copies and clears the flags in one locked step, so a setter that runs while views are
        // updated sets its bit again for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String email = mEmail;

        // 0x6 is 0x2 or 0x4, so the text is pushed after setEmail or after invalidateAll; for
        // example, flags of 0x4 after construction apply both this and the title.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editEmail, email);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.toolbarInclude.setTitle(getRoot().getResources().getString(za.co.jalvenex.photoaday.R.string.str_lbl_update));
        }
        // Runs on every pass, whatever bits were set, so the toolbar applies its own pending
        // bindings.
        executeBindingsOn(toolbarInclude);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarInclude
        flag 1 (0x2L): email
        flag 2 (0x4L): null
    flag mapping end*/
}
