/*
 * Concrete splash binding. It formats the version into a localized label on appVersion and shows
 * an unnamed TextView only while hasConnection is false. Each setter ORs its own bit into
 * mDirtyFlags (version 0x1, hasConnection 0x2), notifies observers and requests a rebind, while
 * invalidateAll sets bit 2, which every update mask includes. executeBindings copies and clears
 * the flags under the lock, works out the text and the visibility, then writes each one only if
 * its bit or the full bit is set.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;

public class ActivitySplashBindingImpl extends ActivitySplashBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no includes. The five slots are: root 0, mboundView1 1, appVersion 2, title
        // container 3, logo 4.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_container, 3);
        sViewsWithIds.put(R.id.splash_logo, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;

    public ActivitySplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed, so onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[3]
            );
        this.appVersion.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 2 is kept, but masks 0x5 and 0x6 both contain it, so both views are
                // refreshed from the stored fields.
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
        // Ids 30 and 1 must match the setters' notifyPropertyChanged ids. A null value for id 1
        // throws NullPointerException when it is unboxed, and other ids return false.
        if (30 == variableId) {
            setVersion((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setHasConnection((Boolean) variable);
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
            // Bit 0 triggers only the version label, through mask 0x5.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setHasConnection(boolean hasConnection) {
        this.mHasConnection = hasConnection;
        synchronized(this) {
            // Bit 1 triggers only the connection label, through mask 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String version = mVersion;
        java.lang.String appVersionText = null;
        boolean hasConnection = mHasConnection;
        boolean noConnection = false;

        if ((dirtyFlags & 0x5L) != 0) {
                // Computed only when bit 0 or 2 is set; otherwise appVersionText stays null and is
                // never applied, because the write below uses the same mask.
                appVersionText = java.lang.String.format(appVersion.getResources().getString(R.string.str_lbl_version_value), version);
        }

        if ((dirtyFlags & 0x6L) != 0) {
                // For example, after setHasConnection(false) the flags are 0x2 and 0x2 & 0x6 is
                // nonzero, so noConnection becomes true and is passed to
                // DataBindingHelper.setVisibility.
                noConnection = !hasConnection;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.appVersion, appVersionText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // shown only while there is no connection
            DataBindingHelper.setVisibility(this.mboundView1, noConnection);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change event is ignored.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): version
        flag 1 (0x2L): hasConnection
        flag 2 (0x4L): null
    flag mapping end*/
}
