/*
 * Concrete settings binding. It unpacks a 19-slot view array into the base fields, writes the
 * version into an unnamed FontTextView and sets the notification switch; on full invalidation it
 * also hides the overlay loader and sets the toolbar title from a string resource. The setters OR
 * a bit into mDirtyFlags, notify observers and request a rebind, while the included bindings
 * report changes through onFieldChange, which sets bit 0 or bit 1. executeBindings takes and
 * clears the flags under the lock, applies each update only when one of its bits is set, and ends
 * by running both included bindings.
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 19 slots are: root 0, switch 1, version text 2, toolbar 3, loader 4, and the id'd
        // views 5 to 18 below. The count must equal the size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        // Both includes hang off the root view (index 0), and their bindings fill slots 3 and 4 in
        // the order given.
        sIncludes.setIncludes(0, 
            new String[] {"toolbar_single", "layout_overlay_loader"},
            new int[] {3, 4},
            new int[] {R.layout.toolbar_single, R.layout.layout_overlay_loader});
        // Each id ties a view in the inflated tree to a slot in the bindings array, which the
        // private constructor then casts by position.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_user_info, 5);
        sViewsWithIds.put(R.id.layout_user_info_container, 6);
        sViewsWithIds.put(R.id.layout_edit_profile_container, 7);
        sViewsWithIds.put(R.id.layout_change_email_container, 8);
        sViewsWithIds.put(R.id.layout_change_password_container, 9);
        sViewsWithIds.put(R.id.layout_notifications_container, 10);
        sViewsWithIds.put(R.id.text_personal_info, 11);
        sViewsWithIds.put(R.id.layout_personal_info_container, 12);
        sViewsWithIds.put(R.id.layout_privacy_container, 13);
        sViewsWithIds.put(R.id.layout_terms_container, 14);
        sViewsWithIds.put(R.id.layout_version_container, 15);
        sViewsWithIds.put(R.id.layout_buttons_container, 16);
        sViewsWithIds.put(R.id.layout_invite_container, 17);
        sViewsWithIds.put(R.id.layout_logout_container, 18);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final FontTextView mboundView2;

    public ActivitySettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: for example,
        // layoutButtonsContainer comes from slot 16 and the switch from slot 1. A local field
        // count of 2 covers the loader (0) and the toolbar (1).
        super(bindingComponent, root, 2
            , (za.co.jalvenex.photoaday.databinding.LayoutOverlayLoaderBinding) bindings[4]
            , (LinearLayout) bindings[16]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[18]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[15]
            , (Switch) bindings[1]
            , (FontTextView) bindings[11]
            , (FontTextView) bindings[5]
            , (za.co.jalvenex.photoaday.databinding.ToolbarSingleBinding) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (FontTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.notificationToggle.setTag(null);
        setRootTag(root);
        // The first full bind sets bit 4, so the loader is hidden, the toolbar is titled, and the
        // version and switch are written from the stored fields.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment clears any pending bits 0 to 3. Nothing is lost, because the version
                // and switch masks (0x14, 0x18) both include bit 4.
                mDirtyFlags = 0x10L;
        }
        toolbarInclude.invalidateAll();
        includeOverlayLoader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The toolbar is checked before the loader; either one having pending work makes the whole
        // binding report pending.
        if (toolbarInclude.hasPendingBindings()) {
            return true;
        }
        if (includeOverlayLoader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 30 and 13 must match the ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, and a value of the wrong type throws ClassCastException at the cast.
        if (30 == variableId) {
            setVersion((java.lang.String) variable);
        }
        else if (13 == variableId) {
            setIsNotificationsAllowed((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVersion(@Nullable java.lang.String Version) {
        this.mVersion = Version;
        synchronized(this) {
            // Bit 2 selects only the version text update, through mask 0x14 in executeBindings.
            mDirtyFlags |= 0x4L;
        }
        // Observers of property 30 are notified before the rebind is scheduled.
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setIsNotificationsAllowed(@Nullable java.lang.Boolean IsNotificationsAllowed) {
        // null is allowed and leaves the switch unchecked on the next bind.
        this.mIsNotificationsAllowed = IsNotificationsAllowed;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarInclude.setLifecycleOwner(lifecycleOwner);
        includeOverlayLoader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId tells which included binding changed: 0 is the loader and 1 is the toolbar.
        // Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeOverlayLoader((za.co.jalvenex.photoaday.databinding.LayoutOverlayLoaderBinding) object, fieldId);
            case 1 :
                return onChangeToolbarInclude((za.co.jalvenex.photoaday.databinding.ToolbarSingleBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeOverlayLoader(za.co.jalvenex.photoaday.databinding.LayoutOverlayLoaderBinding IncludeOverlayLoader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbarInclude(za.co.jalvenex.photoaday.databinding.ToolbarSingleBinding ToolbarInclude, int fieldId) {
        // Only fieldId 0 sets bit 1; other field ids are ignored and return false.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so the whole pass uses one consistent pair of
        // values.
        java.lang.String version = mVersion;
        java.lang.Boolean isNotificationsAllowed = mIsNotificationsAllowed;
        boolean isNotificationsAllowedBoolean = false;
        android.content.res.Resources rootResources = null;

        // 0x18 is bit 3 (notifications) or bit 4 (full). For example,
        // setIsNotificationsAllowed(null) leaves 0x8; the test passes but the value stays false,
        // so the switch is unchecked.
        if ((dirtyFlags & 0x18L) != 0) {

                if (isNotificationsAllowed != null) {
                    // read isNotificationsAllowed
                    isNotificationsAllowedBoolean = isNotificationsAllowed;
                }
        }
        // Runs only on full invalidation: the loader is hidden and the title is read from the root
        // view's resources.
        if ((dirtyFlags & 0x10L) != 0) {
                includeOverlayLoader.setVisible(ViewDataBinding.safeUnbox(false));

                rootResources = getRoot().getResources();

                java.lang.String settingsTitle = rootResources.getString(R.string.str_lbl_settings);

                toolbarInclude.setTitle(settingsTitle);
        }
        // 0x14 is bit 2 (version) or bit 4. After setVersion alone the flags are 0x4, and 0x4 &
        // 0x14 = 0x4, so the text updates; flags of 0x8 alone skip it.
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, version);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.notificationToggle, isNotificationsAllowedBoolean);
        }
        // The included bindings run last, after the title and visibility above have been set on
        // them.
        executeBindingsOn(toolbarInclude);
        executeBindingsOn(includeOverlayLoader);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeOverlayLoader
        flag 1 (0x2L): toolbarInclude
        flag 2 (0x4L): version
        flag 3 (0x8L): isNotificationsAllowed
        flag 4 (0x10L): null
    flag mapping end*/
}
