/*
 * Fills the profile info views from a User: full name, username, join time, biography, and the
 * counts of liked and posted photos. setUser stores the user, marks bit 0x1 and requests a rebind,
 * and invalidateAll marks 0x4. When either bit is set, executeBindings reads every user field once
 * and writes all the bound views. Bits 0x8 to 0x40 exist only in the local copy of the flags and
 * choose how each photo count string is built.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import java.util.Map;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.model.User;

public class FragmentProfileInfoBindingImpl extends FragmentProfileInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views have ids but no binding expressions, so they are found by id and given
        // slots 10 to 13.
        sViewsWithIds.put(R.id.profile_image_border, 10);
        sViewsWithIds.put(R.id.profile_image, 11);
        sViewsWithIds.put(R.id.user_likes_container, 12);
        sViewsWithIds.put(R.id.user_posts_container, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final za.co.jalvenex.photoaday.view.widget.FontTextView mboundView2;
    @NonNull
    private final za.co.jalvenex.photoaday.view.widget.FontTextView mboundView3;
    @NonNull
    private final za.co.jalvenex.photoaday.view.widget.FontTextView mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final za.co.jalvenex.photoaday.view.widget.FontTextView mboundView8;
    @NonNull
    private final za.co.jalvenex.photoaday.view.widget.FontTextView mboundView9;

    public FragmentProfileInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: 0 to 9 hold the tagged views and 10 to 13 the id-only views above;
        // textPhotosLiked and textPhotosPosted sit in slots 5 and 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentProfileInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.mikhaellopez.circularimageview.CircularImageView) bindings[11]
            , (android.view.View) bindings[10]
            , (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[5]
            , (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[6]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[9];
        this.mboundView9.setTag(null);
        this.textPhotosLiked.setTag(null);
        this.textPhotosPosted.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit and is part of the 0x5 mask, so the first pass after
                // construction runs the user branch even if setUser was never called.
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
        // 42 matches the id that setUser reports and 20 goes to setOverviewStats; an unknown id
        // changes nothing and returns false.
        if (42 == variableId) {
            setUser((za.co.jalvenex.photoaday.model.User) variable);
        }
        else if (20 == variableId) {
            setOverviewStats((za.co.jalvenex.photoaday.model.OverviewStats) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(@Nullable za.co.jalvenex.photoaday.model.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
    }
    @Override
    public void setOverviewStats(@Nullable za.co.jalvenex.photoaday.model.OverviewStats OverviewStats) {
        // Only stores the value; unlike setUser it sets no dirty bit and requests no rebind.
        this.mOverviewStats = OverviewStats;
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
            mDirtyFlags = 0;
        }
        User user = mUser;
        Map<String, Object> userPhotosLiked = null;
        String userUsername = null;
        String userFullname = null;
        Map<String, Object> userPhotosPosted = null;
        Object userCreatedAt = null;
        String userBiography = null;
        boolean userPhotosLikedNotNull = false;
        boolean userPhotosPostedNotNull = false;
        boolean userBiographyEmpty = false;
        boolean userBiographyNotEmpty = false;
        boolean userFullnameNotEmpty = false;
        String photosLikedCount = null;
        String photosPostedCount = null;

        if ((dirtyFlags & 0x5L) != 0) {
            // With a null user every local stays null, so the text views receive null and both
            // counts end up as "0".
            if (user != null) {
                userPhotosLiked = user.photosLiked;
                userUsername = user.username;
                userPhotosPosted = user.photosPosted;
                userFullname = user.fullname;
                userCreatedAt = user.getCreatedAt();
                userBiography = user.biography;
            }
            userPhotosLikedNotNull = userPhotosLiked != null;
            userPhotosPostedNotNull = userPhotosPosted != null;
            // TextUtils.isEmpty treats null and "" alike, so a missing or blank full name gives
            // false here and a missing biography makes userBiographyEmpty true.
            userFullnameNotEmpty = !TextUtils.isEmpty(userFullname);
            userBiographyEmpty = TextUtils.isEmpty(userBiography);
            userBiographyNotEmpty = !userBiographyEmpty;
            // mark which photo counts have to be read
            if (userPhotosLikedNotNull) {
                // Bit 0x10 asks for the liked count from the map size and 0x8 for the fallback;
                // only the local copy changes, so these bits never reach mDirtyFlags.
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
            if (userPhotosPostedNotNull) {
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // For a liked map holding 3 entries this yields "3"; the null check repeats the test
            // that chose the bit.
            photosLikedCount = String.valueOf(userPhotosLiked != null ? userPhotosLiked.size() : 0);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            photosPostedCount = String.valueOf(userPhotosPosted != null ? userPhotosPosted.size() : 0);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // When a map was null, its 0x8 or 0x20 path applies and the count becomes "0" rather
            // than staying null.
            if (!userPhotosLikedNotNull) {
                photosLikedCount = String.valueOf(0);
            }
            if (!userPhotosPostedNotNull) {
                photosPostedCount = String.valueOf(0);
            }

            DataBindingHelper.setVisibility(this.mboundView1, userFullnameNotEmpty);
            TextViewBindingAdapter.setText(this.mboundView2, userFullname);
            TextViewBindingAdapter.setText(this.mboundView3, userUsername);
            // getCreatedAt returns an Object, which is cast to Long before the helper formats it.
            DataBindingHelper.setProfileTimestamp(this.mboundView4, (Long) userCreatedAt);
            // Container 7 receives true when the biography is empty, while views 8 and 9 receive
            // the opposite value, so the two groups always get opposite visibility inputs.
            DataBindingHelper.setVisibility(this.mboundView7, userBiographyEmpty);
            DataBindingHelper.setVisibility(this.mboundView8, userBiographyNotEmpty);
            TextViewBindingAdapter.setText(this.mboundView9, userBiography);
            DataBindingHelper.setVisibility(this.mboundView9, userBiographyNotEmpty);
            TextViewBindingAdapter.setText(this.textPhotosLiked, photosLikedCount);
            TextViewBindingAdapter.setText(this.textPhotosPosted, photosPostedCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
