/*
 * Keeps the no-connection screen in step with the visible flag and drives the included toolbar
 * binding. Bits in mDirtyFlags record what changed: 0x1 the toolbar binding, 0x2 visible, and 0x4
 * a full refresh. invalidateAll and setLifecycleOwner pass through to the toolbar, and
 * hasPendingBindings also asks it. executeBindings ends by running the toolbar's own bindings, so
 * both update in the same pass.
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import net.bohush.geometricprogressview.GeometricProgressView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public class LayoutNoConnectionBindingImpl extends LayoutNoConnectionBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots in all; slot 0, the root, includes toolbar_single, and that layout's binding
        // goes into slot 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0,
                new String[]{"toolbar_single"},
                new int[]{2},
                new int[]{R.layout.toolbar_single});
        // Slots for views found by id: placeholder 3, message 4, login button container 5,
        // progress 6; the container in slot 0 and the retry button in slot 1 are found without an
        // id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.photo_placeholder, 3);
        sViewsWithIds.put(R.id.text_connection_message, 4);
        sViewsWithIds.put(R.id.login_button_container, 5);
        sViewsWithIds.put(R.id.ldrProgress, 6);
    }

    private long mDirtyFlags = -1L;

    public LayoutNoConnectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LayoutNoConnectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 watches the toolbar binding itself.
        super(bindingComponent, root, 1,
                (RelativeLayout) bindings[0],
                (GeometricProgressView) bindings[6],
                (FrameLayout) bindings[5],
                (ImageView) bindings[3],
                (Button) bindings[1],
                (FontTextView) bindings[4],
                (ToolbarSingleBinding) bindings[2]
        );
        this.layoutNoConnection.setTag(null);
        this.retryButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        // The toolbar is invalidated as well, so its views are rewritten on the next pass.
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar may have pending changes even when this binding has none.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 25 is the only variable accepted; a value that is not a Boolean fails the cast.
        if (25 == variableId) {
            setVisible((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setVisible(@Nullable Boolean Visible) {
        this.mVisible = Visible;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the toolbar observes with the same owner as this screen.
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeToolbarInclude((ToolbarSingleBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeToolbarInclude(ToolbarSingleBinding ToolbarInclude, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind, during which
            // executeBindingsOn refreshes the toolbar.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String toolbarIncludeTitle = null;
        boolean visibleBoolean = false;
        Boolean visible = mVisible;

        // The mask 0x6 means visible changed or a full refresh is running; a null visible unboxes
        // to false.
        if ((dirtyFlags & 0x6L) != 0) {

            // read visible
            visibleBoolean = ViewDataBinding.safeUnbox(visible);
        }
        // The title is a fixed string resource, so it is loaded only on a full refresh. For
        // example, setVisible(true) alone gives 0x2, which passes the 0x6 check but fails the 0x4
        // check, so the title is not touched.
        if ((dirtyFlags & 0x4L) != 0) {
            toolbarIncludeTitle = getRoot().getResources().getString(R.string.str_lbl_photo_a_day);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // The retry button's visibility follows visible.
            DataBindingHelper.setViewVisibility(this.retryButton, visibleBoolean);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.toolbarInclude.setTitle(toolbarIncludeTitle);
        }
        // Runs on every pass; the toolbar binding decides from its own flags whether anything
        // needs writing.
        executeBindingsOn(toolbarInclude);
    }
}
