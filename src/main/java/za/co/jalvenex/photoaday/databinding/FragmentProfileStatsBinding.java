/*
 * Declares the view fields and bindable variables of the profile stats layout and leaves the
 * setters to a subclass. The constructor takes one already-found view per field, in a fixed order,
 * and stores each in a final field. Six bindable variables hold stats criteria, a selected
 * category, selected rating and post counts, a join date and overview stats, and each is read
 * through a getter. Static inflate and bind methods create or attach an instance for the
 * fragment_profile_stats layout, using the default binding component unless one is passed in.
 */
package za.co.jalvenex.photoaday.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.razerdp.widget.animatedpieview.AnimatedPieView;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.model.CategoryStat;
import za.co.jalvenex.photoaday.model.OverviewStats;
import za.co.jalvenex.photoaday.model.StatsCriteria;
import za.co.jalvenex.photoaday.view.widget.FontTextView;

public abstract class FragmentProfileStatsBinding extends ViewDataBinding {

    /**
     * Each view field is assigned exactly once, in the constructor, and cannot be reassigned
     * because it is final. The annotation tells callers to expect a non-null reference.
     */
    @NonNull
    public final TextView buttonMonthly;
    @NonNull
    public final TextView buttonOverall;
    @NonNull
    public final TextView buttonWeekly;
    @NonNull
    public final TextView buttonYearly;
    @NonNull
    public final ImageView categoryImage;
    @NonNull
    public final AnimatedPieView categoryPieChart;
    @NonNull
    public final LinearLayout categoryStatsButton;
    @NonNull
    public final RelativeLayout categoryStatsContainer;
    @NonNull
    public final ImageView categoryStatsImage;
    @NonNull
    public final LinearLayout layoutWarningContainer;
    @NonNull
    public final AnimatedPieView postsPieChart;
    @NonNull
    public final LinearLayout ratingStatsButton;
    @NonNull
    public final ImageView ratingStatsImage;
    @NonNull
    public final AnimatedPieView ratingsPieChart;
    @NonNull
    public final LinearLayout ratingsStatsContainer;
    @NonNull
    public final LinearLayout selectedCategoryContainer;
    @NonNull
    public final LinearLayout selectedPostsContainer;
    @NonNull
    public final LinearLayout selectedRatingContainer;
    @NonNull
    public final LinearLayout statsCriteriaContainer;
    @NonNull
    public final TextView textBronzeCount;
    @NonNull
    public final TextView textCategoryCount;
    @NonNull
    public final TextView textDiamondCount;
    @NonNull
    public final TextView textGoldCount;
    @NonNull
    public final TextView textPhotosLiked;
    @NonNull
    public final TextView textPhotosMissed;
    @NonNull
    public final TextView textPhotosPosted;
    /**
     * This count view is typed as FontTextView rather than TextView, unlike the other count
     * fields, so the constructor argument must be of that type.
     */
    @NonNull
    public final FontTextView textPostsCount;
    @NonNull
    public final TextView textRatingCount;
    @NonNull
    public final TextView textSilverCount;
    @NonNull
    public final LinearLayout userStatsButton;
    @NonNull
    public final LinearLayout userStatsContainer;
    @NonNull
    public final ImageView userStatsImage;

    /**
     * The bindable variables are protected so subclass setters can store values here. Every getter
     * below reads them directly and returns null until the matching setter has written a value.
     */
    @Bindable
    protected StatsCriteria mSelectedCriteria;
    @Bindable
    protected CategoryStat mSelectedCategory;
    /**
     * Counts are boxed Integer and the join date is a boxed Long, so null can mean "not set"
     * separately from zero.
     */
    @Bindable
    protected Integer mSelectedRatings;
    @Bindable
    protected Integer mSelectedPosts;
    @Bindable
    protected Long mDateJoined;
    @Bindable
    protected OverviewStats mOverviewStats;

    /**
     * Arguments after _localFieldCount arrive in the same order as the fields, which are sorted by
     * name. Swapping two arguments of the same type would still compile but store the wrong view
     * in each field.
     */
    protected FragmentProfileStatsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView buttonMonthly, TextView buttonOverall, TextView buttonWeekly, TextView buttonYearly,
        ImageView categoryImage, AnimatedPieView categoryPieChart, LinearLayout categoryStatsButton,
        RelativeLayout categoryStatsContainer, ImageView categoryStatsImage,
        LinearLayout layoutWarningContainer, AnimatedPieView postsPieChart,
        LinearLayout ratingStatsButton, ImageView ratingStatsImage, AnimatedPieView ratingsPieChart,
        LinearLayout ratingsStatsContainer, LinearLayout selectedCategoryContainer,
        LinearLayout selectedPostsContainer, LinearLayout selectedRatingContainer,
        LinearLayout statsCriteriaContainer, TextView textBronzeCount, TextView textCategoryCount,
        TextView textDiamondCount, TextView textGoldCount, TextView textPhotosLiked,
        TextView textPhotosMissed, TextView textPhotosPosted, FontTextView textPostsCount,
        TextView textRatingCount, TextView textSilverCount, LinearLayout userStatsButton,
        LinearLayout userStatsContainer, ImageView userStatsImage) {
        // _localFieldCount tells the base class how many observed fields the subclass will track.
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonMonthly = buttonMonthly;
        this.buttonOverall = buttonOverall;
        this.buttonWeekly = buttonWeekly;
        this.buttonYearly = buttonYearly;
        this.categoryImage = categoryImage;
        this.categoryPieChart = categoryPieChart;
        this.categoryStatsButton = categoryStatsButton;
        this.categoryStatsContainer = categoryStatsContainer;
        this.categoryStatsImage = categoryStatsImage;
        this.layoutWarningContainer = layoutWarningContainer;
        this.postsPieChart = postsPieChart;
        this.ratingStatsButton = ratingStatsButton;
        this.ratingStatsImage = ratingStatsImage;
        this.ratingsPieChart = ratingsPieChart;
        this.ratingsStatsContainer = ratingsStatsContainer;
        this.selectedCategoryContainer = selectedCategoryContainer;
        this.selectedPostsContainer = selectedPostsContainer;
        this.selectedRatingContainer = selectedRatingContainer;
        this.statsCriteriaContainer = statsCriteriaContainer;
        this.textBronzeCount = textBronzeCount;
        this.textCategoryCount = textCategoryCount;
        this.textDiamondCount = textDiamondCount;
        this.textGoldCount = textGoldCount;
        this.textPhotosLiked = textPhotosLiked;
        this.textPhotosMissed = textPhotosMissed;
        this.textPhotosPosted = textPhotosPosted;
        this.textPostsCount = textPostsCount;
        this.textRatingCount = textRatingCount;
        this.textSilverCount = textSilverCount;
        this.userStatsButton = userStatsButton;
        this.userStatsContainer = userStatsContainer;
        this.userStatsImage = userStatsImage;
    }

    /**
     * Only the signature is declared here; storing the value and scheduling a rebind are left to
     * the subclass. The same contract holds for the other five setters, and each getter reflects
     * only what that implementation writes to the matching field.
     */
    public abstract void setSelectedCriteria(@Nullable StatsCriteria selectedCriteria);

    @Nullable
    public StatsCriteria getSelectedCriteria() {
        return mSelectedCriteria;
    }

    public abstract void setSelectedCategory(@Nullable CategoryStat selectedCategory);

    @Nullable
    public CategoryStat getSelectedCategory() {
        return mSelectedCategory;
    }

    public abstract void setSelectedRatings(@Nullable Integer selectedRatings);

    @Nullable
    public Integer getSelectedRatings() {
        return mSelectedRatings;
    }

    public abstract void setSelectedPosts(@Nullable Integer selectedPosts);

    @Nullable
    public Integer getSelectedPosts() {
        return mSelectedPosts;
    }

    public abstract void setDateJoined(@Nullable Long dateJoined);

    @Nullable
    public Long getDateJoined() {
        return mDateJoined;
    }

    public abstract void setOverviewStats(@Nullable OverviewStats overviewStats);

    @Nullable
    public OverviewStats getOverviewStats() {
        return mOverviewStats;
    }

    @NonNull
    public static FragmentProfileStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProfileStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.fragment_profile_stats and returns its binding. The
        // type argument only fixes the return type, so that layout must produce a binding of this
        // class.
        return ViewDataBinding.<FragmentProfileStatsBinding>inflateInternal(inflater, R.layout.fragment_profile_stats, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentProfileStatsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentProfileStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the result is detached and the caller must add the root view
        // itself.
        return ViewDataBinding.<FragmentProfileStatsBinding>inflateInternal(inflater, R.layout.fragment_profile_stats, null, false, component);
    }
    /**
     * Meant for a view already inflated from fragment_profile_stats; this creates no new views.
     */
    public static FragmentProfileStatsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentProfileStatsBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind returns a general ViewDataBinding for the given layout id, hence the cast.
        return (FragmentProfileStatsBinding)bind(component, view, R.layout.fragment_profile_stats);
    }
}
