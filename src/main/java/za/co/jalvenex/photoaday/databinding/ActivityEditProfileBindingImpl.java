/*
 * Binds a User to the edit-profile screen. It fills the username, full name and biography fields
 * with the user's text, hands the profile image plus a version value to
 * DataBindingHelper.setProfileSmallImage, and sets the included toolbar's title from a string
 * resource. Setters and invalidateAll only record bits in mDirtyFlags and request a rebind;
 * executeBindings later snapshots and clears those bits and updates just the views whose bits are
 * set. The included toolbar binding is kept in step: invalidation, pending-binding checks, the
 * lifecycle owner and execution are all forwarded to it, and a field-0 change it reports sets its
 * own dirty bit.
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.User;

public class ActivityEditProfileBindingImpl extends ActivityEditProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The layout has 24 binding slots; index 0 is the root, whose include of toolbar_single
        // lands in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(24);
        sIncludes.setIncludes(0, new String[]{"toolbar_single"}, new int[]{5}, new int[]{R.layout.toolbar_single});
        // Views found by id go to slots 6 to 23. Slots 1 to 4 are not listed here and are found by
        // tag instead, which is why the constructor clears their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_user_photo_container, 6);
        sViewsWithIds.put(R.id.text_personal_info, 7);
        sViewsWithIds.put(R.id.layout_personal_info_container, 8);
        sViewsWithIds.put(R.id.layout_username_container, 9);
        sViewsWithIds.put(R.id.image_username, 10);
        sViewsWithIds.put(R.id.input_layout_username, 11);
        sViewsWithIds.put(R.id.username_loader, 12);
        sViewsWithIds.put(R.id.text_other_info, 13);
        sViewsWithIds.put(R.id.layout_other_info_container, 14);
        sViewsWithIds.put(R.id.layout_fullname_container, 15);
        sViewsWithIds.put(R.id.input_layout_fullname, 16);
        sViewsWithIds.put(R.id.layout_gender_container, 17);
        sViewsWithIds.put(R.id.spinner_gender, 18);
        sViewsWithIds.put(R.id.layout_bio_container, 19);
        sViewsWithIds.put(R.id.input_layout_bio, 20);
        sViewsWithIds.put(R.id.layout_buttons_container, 21);
        sViewsWithIds.put(R.id.layout_save_container, 22);
        sViewsWithIds.put(R.id.ldrProgress, 23);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Bit 0x1 marks a toolbar include change, 0x2 a new user and 0x4 a full invalidation; 0x8 and
     * 0x10 are only set on the local copy inside executeBindings. The -1 start value is replaced
     * by 4 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityEditProfileBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the 24-slot array that the private
        // constructor casts into typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ActivityEditProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; the toolbar include is that field, handled
        // as id 0 in onFieldChange.
        super(bindingComponent, root, 1, (za.co.jalvenex.photoaday.view.widget.ErrorEditText) bindings[4],
                (za.co.jalvenex.photoaday.view.widget.ErrorEditText) bindings[3],
                (za.co.jalvenex.photoaday.view.widget.ErrorEditText) bindings[2],
                (android.widget.ImageView) bindings[10],
                (android.support.design.widget.TextInputLayout) bindings[20],
                (android.support.design.widget.TextInputLayout) bindings[16],
                (android.support.design.widget.TextInputLayout) bindings[11],
                (android.widget.LinearLayout) bindings[19],
                (android.widget.LinearLayout) bindings[21],
                (android.widget.LinearLayout) bindings[15],
                (android.widget.LinearLayout) bindings[17],
                (android.widget.LinearLayout) bindings[14],
                (android.widget.LinearLayout) bindings[8],
                (android.widget.LinearLayout) bindings[22],
                (android.widget.RelativeLayout) bindings[6],
                (android.widget.RelativeLayout) bindings[9],
                (net.bohush.geometricprogressview.GeometricProgressView) bindings[23],
                (com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner) bindings[18],
                (android.widget.TextView) bindings[13],
                (android.widget.TextView) bindings[7],
                (ToolbarSingleBinding) bindings[5],
                (com.mikhaellopez.circularimageview.CircularImageView) bindings[1],
                (android.widget.ProgressBar) bindings[12]);
        this.editBio.setTag(null);
        this.editFullname.setTag(null);
        this.editUsername.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userPhoto.setTag(null);
        // Setting the root tag and then calling invalidateAll schedules the first full bind, so
        // the fields and toolbar title are filled without any setter being called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning replaces any pending bits, and nothing is lost because bit 0x4 alone
            // passes every check in executeBindings: the 0x6 mask for the user fields and the 0x4
            // mask for the title.
            mDirtyFlags = 4L;
        }
        toolbarInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work if this binding has any dirty bit or if the included toolbar
            // does.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 42 is accepted and routed to setUser; any other id returns false and changes
        // nothing.
        if (42 == variableId) {
            setUser((User) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable User User) {
        // The user is stored before bit 0x2 is marked, so the rebind that follows reads the new
        // object; the same id 42 is announced to property listeners.
        this.mUser = User;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include gets the same owner, so its bindings follow the same lifecycle.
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

    private boolean onChangeToolbarInclude(ToolbarSingleBinding ToolbarSingleBinding, int fieldId) {
        switch (fieldId) {
            // Only field id 0 from the toolbar marks bit 0x1 and returns true; other field ids are
            // reported as not handled.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String userUsername = null;
        String userProfileimage = null;
        String biographyValue = null;
        String fullnameSize = null;
        java.lang.Object userUpdatedat = null;
        boolean androidGetUserUpdatedatJava0UserUserUpdatedatNull16 = false;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setter called while this pass runs
            // marks its bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The user field is read once into a local and every read below uses it, so one pass sees
        // a single User object.
        User user = mUser;

        // Mask 0x6 matches a new user (0x2) or a full invalidation (0x4). With a null user, every
        // value passed on below stays null.
        if ((dirtyFlags & 0x6L) != 0) {

            if (user != null) {
                // read user.username
                userUsername = user.username;
                // read user.profileImage
                userProfileimage = user.profileImage;
                // read user.fullname
                fullnameSize = user.fullname;
                // read user.updatedAt
                userUpdatedat = user.updatedAt;
                // read user.biography
                biographyValue = user.biography;
            }


            // read (user.updatedAt != null ? user.updatedAt : user.timestamp)
            androidGetUserUpdatedatJava0UserUserUpdatedatNull16 = (userUpdatedat) != (null);
            if ((dirtyFlags & 0x6L) != 0) {
                // The choice between updatedAt and timestamp is recorded as bit 0x10 (updatedAt
                // present) or 0x8 (absent), so timestamp is read only when needed. Example:
                // updatedAt null and timestamp set gives 0x8, and the timestamp becomes the image
                // version value.
                if (androidGetUserUpdatedatJava0UserUserUpdatedatNull16) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
        }
        // read user != null ? user.timestamp : null
        java.lang.Object userTimestampJavaLangObjectNull12 = null;
        // Also reached with a null user, since a null user leaves updatedAt null; the result then
        // stays null.
        if ((dirtyFlags & 0x8L) != 0) {

            if (user != null) {
                // read user.timestamp
                userTimestampJavaLangObjectNull12 = user.timestamp;
            }
        }

        // read (user.updatedAt != null ? user.updatedAt : user.timestamp)
        java.lang.Object androidGetUserUpdatedatJava0UserUserUpdatedatNullJavaLangObjectUserTime17 = null;
        if ((dirtyFlags & 0x6L) != 0) {

            // Picks the version value passed with the image. It is cast to Long at the helper
            // call, so whichever field is chosen must hold a Long or null.
            if (androidGetUserUpdatedatJava0UserUserUpdatedatNull16) {
                androidGetUserUpdatedatJava0UserUserUpdatedatNullJavaLangObjectUserTime17 = userUpdatedat;
            } else {
                androidGetUserUpdatedatJava0UserUserUpdatedatNullJavaLangObjectUserTime17 = userTimestampJavaLangObjectNull12;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editBio, biographyValue);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editFullname, fullnameSize);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editUsername, userUsername);
            za.co.jalvenex.photoaday.app.helper.DataBindingHelper.setProfileSmallImage(this.userPhoto, userProfileimage, (java.lang.Long) androidGetUserUpdatedatJava0UserUserUpdatedatNullJavaLangObjectUserTime17);
        }
        // The toolbar title is set only on bit 0x4, so setUser alone never touches it; it is
        // applied on the first bind and after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            this.toolbarInclude.setTitle(getRoot().getResources().getString(R.string.str_lbl_update));

        }
        // Runs the include's pending bindings in the same pass, including its new title.
        executeBindingsOn(toolbarInclude);
    }


}
