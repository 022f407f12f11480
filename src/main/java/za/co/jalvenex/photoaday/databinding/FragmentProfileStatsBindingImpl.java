/*
 * Binds a profile statistics layout to four nullable inputs (a selected category, overview stats,
 * and selected post and rating counts), writing counts into text views and passing data to three
 * pie charts. Each setter stores its value, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * views whose inputs changed. Bit 0x40 means everything is stale, so invalidateAll makes the next
 * pass refresh every view. Three included divider bindings follow this binding: they are
 * invalidated, checked for pending work, given the lifecycle owner and executed after this
 * binding's own views.
 */
package za.co.jalvenex.photoaday.databinding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Map;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.helper.DataBindingHelper;
import za.co.jalvenex.photoaday.model.CategoryStat;
import za.co.jalvenex.photoaday.model.OverviewStats;
import za.co.jalvenex.photoaday.model.StatsCriteria;

public class FragmentProfileStatsBindingImpl extends FragmentProfileStatsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Forty-two slots hold every view or included binding the layout maps. Slots 0 and 1 are
        // the root layouts, the three divider includes nested in slot 1's layout take slots 22 to
        // 24, and views located only by resource ID take slots 25 to 41.
        sIncludes = new ViewDataBinding.IncludedLayouts(42);
        sIncludes.setIncludes(1, 
            new String[] {"full_accent_vertical_divider", "full_accent_vertical_divider", "full_accent_vertical_divider"},
            new int[] {22, 23, 24},
            new int[] {R.layout.full_accent_vertical_divider,
                R.layout.full_accent_vertical_divider,
                R.layout.full_accent_vertical_divider});
        // Views listed here are found by resource ID rather than by a binding tag, and each is
        // stored at the given slot. For example, button_overall lands in slot 27 and is later
        // handed to the superclass as a TextView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_warning_container, 25);
        sViewsWithIds.put(R.id.stats_criteria_container, 26);
        sViewsWithIds.put(R.id.button_overall, 27);
        sViewsWithIds.put(R.id.button_yearly, 28);
        sViewsWithIds.put(R.id.button_monthly, 29);
        sViewsWithIds.put(R.id.button_weekly, 30);
        sViewsWithIds.put(R.id.user_stats_button, 31);
        sViewsWithIds.put(R.id.user_stats_image, 32);
        sViewsWithIds.put(R.id.category_stats_button, 33);
        sViewsWithIds.put(R.id.category_stats_image, 34);
        sViewsWithIds.put(R.id.rating_stats_button, 35);
        sViewsWithIds.put(R.id.rating_stats_image, 36);
        sViewsWithIds.put(R.id.user_stats_container, 37);
        sViewsWithIds.put(R.id.selected_posts_container, 38);
        sViewsWithIds.put(R.id.category_stats_container, 39);
        sViewsWithIds.put(R.id.ratings_stats_container, 40);
        sViewsWithIds.put(R.id.selected_rating_container, 41);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @Nullable
    private final FullAccentVerticalDividerBinding mboundView11;
    @Nullable
    private final FullAccentVerticalDividerBinding mboundView12;
    @Nullable
    private final FullAccentVerticalDividerBinding mboundView13;
    @NonNull
    private final LinearLayout mboundView131;
    @NonNull
    private final LinearLayout mboundView14;
    @NonNull
    private final LinearLayout mboundView16;
    @NonNull
    private final LinearLayout mboundView18;
    @NonNull
    private final LinearLayout mboundView20;

    public FragmentProfileStatsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree once and fills a 42-slot array using sIncludes
        // and sViewsWithIds. The private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private FragmentProfileStatsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count, so no observable fields are tracked. The slot order must
        // match the superclass constructor's parameter order, because a wrong index either fails
        // the cast or binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[28]
            , (android.widget.ImageView) bindings[9]
            , (com.razerdp.widget.animatedpieview.AnimatedPieView) bindings[7]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[39]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.LinearLayout) bindings[25]
            , (com.razerdp.widget.animatedpieview.AnimatedPieView) bindings[5]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.ImageView) bindings[36]
            , (com.razerdp.widget.animatedpieview.AnimatedPieView) bindings[11]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (za.co.jalvenex.photoaday.view.widget.FontTextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[37]
            , (android.widget.ImageView) bindings[32]
            );
        // Clearing each tag removes the marker mapBindings used to locate the bound view.
        this.categoryImage.setTag(null);
        this.categoryPieChart.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (FullAccentVerticalDividerBinding) bindings[22];
        // Registering each divider as a contained binding makes this binding its parent.
        setContainedBinding(this.mboundView11);
        this.mboundView12 = (FullAccentVerticalDividerBinding) bindings[23];
        setContainedBinding(this.mboundView12);
        this.mboundView13 = (FullAccentVerticalDividerBinding) bindings[24];
        setContainedBinding(this.mboundView13);
        this.mboundView131 = (LinearLayout) bindings[13];
        this.mboundView131.setTag(null);
        this.mboundView14 = (LinearLayout) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (LinearLayout) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView18 = (LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView20 = (LinearLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.postsPieChart.setTag(null);
        this.ratingsPieChart.setTag(null);
        this.selectedCategoryContainer.setTag(null);
        this.textBronzeCount.setTag(null);
        this.textCategoryCount.setTag(null);
        this.textDiamondCount.setTag(null);
        this.textGoldCount.setTag(null);
        this.textPhotosLiked.setTag(null);
        this.textPhotosMissed.setTag(null);
        this.textPhotosPosted.setTag(null);
        this.textPostsCount.setTag(null);
        this.textRatingCount.setTag(null);
        this.textSilverCount.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial flags with 0x40 and schedules the first pass, which
        // fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x40 instead of OR-ing drops any single-input bits. That loses
                // nothing, because 0x40 alone matches every mask tested in executeBindings: 0x41,
                // 0x42, 0x44, 0x50 and 0x40.
                mDirtyFlags = 0x40L;
        }
        // The dividers are invalidated too, so their own next pass also runs in full.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has any dirty bit or any of the three divider
        // bindings does. The lock guards only the read of mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches a variable id to its typed setter. A value of the wrong type for a known id
        // fails the cast with ClassCastException, while an unknown id changes nothing and returns
        // false.
        boolean variableSet = true;
        if (38 == variableId) {
            setSelectedCategory((CategoryStat) variable);
        }
        else if (20 == variableId) {
            setOverviewStats((OverviewStats) variable);
        }
        else if (2 == variableId) {
            setSelectedPosts((Integer) variable);
        }
        else if (15 == variableId) {
            setSelectedCriteria((StatsCriteria) variable);
        }
        else if (31 == variableId) {
            setSelectedRatings((Integer) variable);
        }
        else if (5 == variableId) {
            setDateJoined((Long) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedCategory(@Nullable CategoryStat SelectedCategory) {
        // Bit 0x1 selects the category branch in executeBindings. The value is stored first, so
        // the pass that bit triggers reads the new category.
        this.mSelectedCategory = SelectedCategory;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setOverviewStats(@Nullable OverviewStats OverviewStats) {
        // Bit 0x2 drives all overview counters and the three pie charts.
        this.mOverviewStats = OverviewStats;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public void setSelectedPosts(@Nullable Integer SelectedPosts) {
        // Bit 0x4 drives only textPostsCount.
        this.mSelectedPosts = SelectedPosts;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setSelectedCriteria(@Nullable StatsCriteria SelectedCriteria) {
        // Only stores the value. No dirty bit is set, no rebind is requested, and executeBindings
        // never reads mSelectedCriteria, so no view changes.
        this.mSelectedCriteria = SelectedCriteria;
    }
    @Override
    public void setSelectedRatings(@Nullable Integer SelectedRatings) {
        // Bit 0x10 drives only textRatingCount.
        this.mSelectedRatings = SelectedRatings;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    @Override
    public void setDateJoined(@Nullable Long DateJoined) {
        // Only stores the value, like setSelectedCriteria. executeBindings never reads
        // mDateJoined.
        this.mDateJoined = DateJoined;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to the three dividers, so every part of the screen uses one
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
        mboundView13.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots the dirty bits and clears them under the lock. A setter called while this pass
        // runs then sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works from one consistent set of
        // inputs.
        CategoryStat selectedCategory = mSelectedCategory;
        OverviewStats overviewStats = mOverviewStats;
        Integer selectedPosts = mSelectedPosts;
        Integer selectedRatings = mSelectedRatings;
        boolean hasSelectedCategory = false;
        boolean hasSelectedPosts = false;
        boolean hasSelectedRatings = false;
        int categoryImageId = 0;
        int categoryId = 0;
        int photoPostsCount = 0;
        int photoDaysMissed = 0;
        Map<String, Object> categoryStats = null;
        String photoLikesCountToString = null;
        String goldCountToString = null;
        String bronzeCountToString = null;
        String photoDaysMissedToString = null;
        String photoPostsCountToString = null;
        String silverCountToString = null;
        String diamondCountToString = null;
        String selectedRatingsString = null;
        String selectedPostsString = null;
        String selectedCategoryCountString = null;
        String ratingCountText = null;

        // 0x41 means the category changed or everything is stale. The null check adds derived bits
        // that later steps test: 0x400 and 0x4000 when a category exists, 0x200 and 0x2000 when it
        // does not.
        if ((dirtyFlags & 0x41L) != 0) {
            hasSelectedCategory = selectedCategory != null;
            if (hasSelectedCategory) {
                dirtyFlags |= 0x400L;
                dirtyFlags |= 0x4000L;
            }
            else {
                dirtyFlags |= 0x200L;
                dirtyFlags |= 0x2000L;
            }
        }
        // With a null overviewStats every counter stays 0. Each text then shows "0", the posts
        // chart gets 0 and 0, and the category chart gets a null categoryStats map.
        if ((dirtyFlags & 0x42L) != 0) {
            int photoLikesCount = 0;
            int goldCount = 0;
            int bronzeCount = 0;
            int silverCount = 0;
            int diamondCount = 0;
            if (overviewStats != null) {
                photoLikesCount = overviewStats.photoLikesCount;
                goldCount = overviewStats.goldCount;
                bronzeCount = overviewStats.bronzeCount;
                photoDaysMissed = overviewStats.photoDaysMissed;
                photoPostsCount = overviewStats.photoPostsCount;
                categoryStats = overviewStats.categoryStats;
                silverCount = overviewStats.silverCount;
                diamondCount = overviewStats.diamondCount;
            }

            photoLikesCountToString = String.valueOf(photoLikesCount);
            goldCountToString = String.valueOf(goldCount);
            bronzeCountToString = String.valueOf(bronzeCount);
            photoDaysMissedToString = String.valueOf(photoDaysMissed);
            photoPostsCountToString = String.valueOf(photoPostsCount);
            silverCountToString = String.valueOf(silverCount);
            diamondCountToString = String.valueOf(diamondCount);
        }
        // For selectedPosts 5 this sets 0x100 and the pass later writes "5". For null it sets 0x80
        // and the pass writes an empty string.
        if ((dirtyFlags & 0x44L) != 0) {
            hasSelectedPosts = selectedPosts != null;
            if (hasSelectedPosts) {
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
        }
        // Same pattern for ratings: 0x1000 for a value, 0x800 for null.
        if ((dirtyFlags & 0x50L) != 0) {
            hasSelectedRatings = selectedRatings != null;
            if (hasSelectedRatings) {
                dirtyFlags |= 0x1000L;
            }
            else {
                dirtyFlags |= 0x800L;
            }
        }
        if ((dirtyFlags & 0x1000L) != 0) {
            // Only reached for non-null ratings, since 0x1000 is set only in that branch of this
            // pass.
            selectedRatingsString = String.valueOf(ViewDataBinding.safeUnbox(selectedRatings));
        }
        // The category id is read only when a category exists. Otherwise categoryId stays 0 and
        // the -1 marker below is used instead.
        if ((dirtyFlags & 0x4000L) != 0 && selectedCategory != null) {
            categoryId = selectedCategory.categoryId;
        }
        if ((dirtyFlags & 0x100L) != 0) {
            selectedPostsString = String.valueOf(ViewDataBinding.safeUnbox(selectedPosts));
        }
        if ((dirtyFlags & 0x400L) != 0) {
            selectedCategoryCountString = String.valueOf(selectedCategory != null ? selectedCategory.categoryCount : 0);
        }
        // When the posts bit is clean the string becomes null. The matching setText also runs only
        // under 0x44, so that null never reaches the view.
        if ((dirtyFlags & 0x44L) != 0) {
            if (!hasSelectedPosts) {
                selectedPostsString = "";
            }
        }
        else {
            selectedPostsString = null;
        }
        if ((dirtyFlags & 0x41L) != 0) {
            if (!hasSelectedCategory) {
                selectedCategoryCountString = "";
            }
            // -1 marks that no category is selected
            categoryImageId = hasSelectedCategory ? categoryId : -1;
        }
        else {
            // As with posts, this null is never applied, because the category setText runs only
            // under 0x41.
            selectedCategoryCountString = null;
        }
        if ((dirtyFlags & 0x50L) != 0) {
            // Example: selectedRatings 3 gives "3", while null gives an empty string that clears
            // the count.
            ratingCountText = hasSelectedRatings ? selectedRatingsString : "";
        }

        if ((dirtyFlags & 0x41L) != 0) {
            // categoryImageId is either the selected category's id or -1, and DataBindingHelper
            // uses it to choose the image.
            DataBindingHelper.setPhotoCategoryImage(this.categoryImage, categoryImageId);
            TextViewBindingAdapter.setText(this.textCategoryCount, selectedCategoryCountString);
        }
        if ((dirtyFlags & 0x42L) != 0) {
            DataBindingHelper.setCategoryCountersChart(this.categoryPieChart, categoryStats);
            DataBindingHelper.setPostsCountersChart(this.postsPieChart, photoPostsCount, photoDaysMissed);
            // The ratings chart receives the whole overviewStats object, which may be null,
            // together with the posts count.
            DataBindingHelper.setPostsCountersChart(this.ratingsPieChart, overviewStats, photoPostsCount);
            TextViewBindingAdapter.setText(this.textBronzeCount, bronzeCountToString);
            TextViewBindingAdapter.setText(this.textDiamondCount, diamondCountToString);
            TextViewBindingAdapter.setText(this.textGoldCount, goldCountToString);
            TextViewBindingAdapter.setText(this.textPhotosLiked, photoLikesCountToString);
            TextViewBindingAdapter.setText(this.textPhotosMissed, photoDaysMissedToString);
            TextViewBindingAdapter.setText(this.textPhotosPosted, photoPostsCountToString);
            TextViewBindingAdapter.setText(this.textSilverCount, silverCountToString);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Runs only on a full invalidation. Each divider is made visible, and nothing in this
            // class changes that afterwards.
            this.mboundView11.setVisible(ViewDataBinding.safeUnbox(true));
            this.mboundView12.setVisible(ViewDataBinding.safeUnbox(true));
            this.mboundView13.setVisible(ViewDataBinding.safeUnbox(true));
        }
        if ((dirtyFlags & 0x44L) != 0) {
            TextViewBindingAdapter.setText(this.textPostsCount, selectedPostsString);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            TextViewBindingAdapter.setText(this.textRatingCount, ratingCountText);
        }
        // Child bindings run after this binding's own views, so the divider visibility set above
        // is applied in the same pass.
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView12);
        executeBindingsOn(mboundView13);
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x40 before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
