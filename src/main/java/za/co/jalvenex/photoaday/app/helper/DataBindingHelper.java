/*
 * Binds model values to Android views: each public static method is a data-binding adapter that
 * the generated binding code calls when the matching layout attribute changes. The adapters turn
 * categories, ratings, stats maps, filters, timestamps and photo or user names into visibility,
 * backgrounds, icons, tinted switches, pie-chart slices and text. Resources come from the context
 * returned by PhotoADayApplication.getAppContext(), so that context must be available before any
 * binding runs. The chart adapters reuse the config held by the pie view, clearing its slices
 * before rebuilding and restarting it. Image adapters either hand the work to ImageUtil or, for
 * local files, build a Glide request with their own success and failure handling.
 */
package za.co.jalvenex.photoaday.app.helper;

import android.content.res.ColorStateList;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.razerdp.widget.animatedpieview.AnimatedPieView;
import com.razerdp.widget.animatedpieview.AnimatedPieViewConfig;
import com.razerdp.widget.animatedpieview.data.SimplePieInfo;

import java.io.File;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.model.Category;
import za.co.jalvenex.photoaday.model.CategoryPieInfo;
import za.co.jalvenex.photoaday.model.CategoryStat;
import za.co.jalvenex.photoaday.model.Filter;
import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.OverviewStats;
import za.co.jalvenex.photoaday.model.Rating;
import za.co.jalvenex.photoaday.model.helper.CategoryHelper;
import za.co.jalvenex.photoaday.model.helper.RatingHelper;
import za.co.jalvenex.photoaday.util.DateUtil;
import za.co.jalvenex.photoaday.util.GlideApp;
import za.co.jalvenex.photoaday.util.ImageUtil;
import za.co.jalvenex.photoaday.util.ViewUtil;
import za.co.jalvenex.photoaday.view.widget.FontTextView;
import za.co.jalvenex.photoaday.view.widget.ImageLoaderView;

/**
 * Every member is static, so the class keeps no per-instance state between bindings.
 */
public class DataBindingHelper {

    /**
     * Log tag used only by the Glide listener callbacks in setImageFilePath.
     */
    private static final String TAG = "DataBindingHelper";

    /**
     * Replaces the standard android:src handling for int resource ids; a value of zero is skipped,
     * so the view keeps whatever image it already shows.
     */
    @BindingAdapter("android:src")
    public static void setImageResource(ImageView imageView, int resource) {

        if (resource == 0) {
            return;
        }
        imageView.setImageResource(resource);
    }

    /**
     * Lets android:visibility take a boolean: false maps to GONE rather than INVISIBLE, so a
     * hidden view also gives up its layout space.
     */
    @BindingAdapter("android:visibility")
    public static void setVisibility(final View view, final boolean visibility) {
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * The category's colour is a colour resource id resolved through ContextCompat; a null
     * category falls back to the base background colour.
     */
    @BindingAdapter("categoryBackground")
    public static void setCategoryBackground(View view, Category category) {
        if (category != null) {
            view.setBackgroundColor(ContextCompat.getColor(PhotoADayApplication.getAppContext(), category.getColour()));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(PhotoADayApplication.getAppContext(), R.color.clrBackgroundBase));
        }
    }

    /**
     * Reads the observable's value once per bind, so the observable itself must not be null; true
     * gives the selector drawable and false a plain transparent colour.
     */
    @BindingAdapter("cellBackground")
    public static void setCellBackground(LinearLayout cellLayout, ObservableBoolean selected) {
        if (selected.get()) {
            cellLayout.setBackground(ContextCompat.getDrawable(PhotoADayApplication.getAppContext(), R.drawable.transparent_selector));
        } else {
            cellLayout.setBackgroundColor(ContextCompat.getColor(PhotoADayApplication.getAppContext(), android.R.color.transparent));
        }
    }

    /**
     * Builds one slice per usable category count; map keys are ignored and only the values matter.
     */
    @BindingAdapter("categoryChart")
    public static void setCategoryCountersChart(AnimatedPieView animatedPieView, Map<String, Object> categoryCounters) {

        // The config belongs to the view and outlives this call, so its data list is cleared
        // first; without that, each rebind would pile new slices onto the old ones.
        AnimatedPieViewConfig config = animatedPieView.getConfig();
        config.getDatas().clear();

        if (categoryCounters != null) {

            for (Map.Entry<String, Object> categoryCount : categoryCounters.entrySet()) {

                // Entries with a null value, a category id that CategoryHelper cannot resolve, or
                // a count of zero or less are skipped.
                if (categoryCount.getValue() != null) {

                    // The value's runtime type is unknown, so it is serialised to JSON and read
                    // back as a CategoryStat; any value whose serialised fields match CategoryStat
                    // converts this way.
                    String categoryStatJson = new Gson().toJson(categoryCount.getValue());
                    CategoryStat categoryStat = new Gson().fromJson(categoryStatJson, CategoryStat.class);

                    // Only categories known to CategoryHelper get a slice, since the slice takes
                    // its colour and label from the Category.
                    Category category = CategoryHelper.getCategoryById(categoryStat.categoryId);

                    if (category != null) {

                        if (categoryStat.categoryCount > 0) {

                            config.addData(new CategoryPieInfo(categoryStat.categoryCount, category));
                        }
                    }
                }
            }

            // Check to ensure there is some data.
            if (config.getDatas().size() == 0) {
                // When every entry was skipped, a single grey slice of weight 1 with the
                // not-applicable label keeps the chart from being empty.
                config.addData(new SimplePieInfo(1.0f, ContextCompat.getColor(animatedPieView.getViewContext(), R.color.clrTextDisabled), PhotoADayApplication.getAppContext().getString(R.string.str_lbl_not_applicable)));
            }
        } else {
            // A null map gets the same single placeholder slice as a map with no usable entries.
            config.addData(new SimplePieInfo(1.0f, ContextCompat.getColor(animatedPieView.getViewContext(), R.color.clrTextDisabled), PhotoADayApplication.getAppContext().getString(R.string.str_lbl_not_applicable)));
        }
        // Starting the view with the rebuilt config redraws the chart with the new slices.
        animatedPieView.start(config);
    }

    /**
     * Shows posted days against missed days; the missed slice is added only inside the posted
     * branch. For example, 20 posted and 5 missed give slices of 20 and 5, while 0 posted and 7
     * missed give only the placeholder slice.
     */
    @BindingAdapter({"postsChart", "missedChart"})
    public static void setPostsCountersChart(AnimatedPieView animatedPieView, int postsCount, int missedCount) {

        // Clears the view's reused slice list for the same reason as in the category chart.
        AnimatedPieViewConfig config = animatedPieView.getConfig();
        config.getDatas().clear();

        if (postsCount > 0) {
            config.addData(new SimplePieInfo(postsCount, ContextCompat.getColor(animatedPieView.getViewContext(), R.color.clrAccent), PhotoADayApplication.getAppContext().getString(R.string.str_lbl_days_posted)));

            if (missedCount > 0) {
                config.addData(new SimplePieInfo(missedCount, ContextCompat.getColor(animatedPieView.getViewContext(), R.color.clrTextDisabled), PhotoADayApplication.getAppContext().getString(R.string.str_lbl_days_missed)));
            }
        } else {
            config.addData(new SimplePieInfo(1.0f, ContextCompat.getColor(animatedPieView.getViewContext(), R.color.clrTextDisabled), PhotoADayApplication.getAppContext().getString(R.string.str_lbl_not_applicable)));
        }
        animatedPieView.start(config);
    }

    /**
     * Overload of the name above, chosen by its different attribute pair; it splits the posts by
     * rating and adds a final slice for posts without a rating.
     */
    @BindingAdapter({"ratingsChart", "posts"})
    public static void setPostsCountersChart(AnimatedPieView animatedPieView, OverviewStats overviewStats, int postCount) {

        AnimatedPieViewConfig config = animatedPieView.getConfig();
        config.getDatas().clear();

        if (overviewStats != null) {

            // Each rating count above zero becomes a slice whose colour and label come from the
            // Rating found by id, with ids 0 to 3 paired here with diamond, gold, silver and
            // bronze.
            if (overviewStats.diamondCount > 0) {

                // The Rating is fetched only inside the branch, so a zero count never needs the
                // lookup.
                Rating rating = RatingHelper.getRatingById("0");
                config.addData(new SimplePieInfo(overviewStats.diamondCount, ContextCompat.getColor(animatedPieView.getViewContext(), rating.getColour()), rating.getRatingType().value()));
            }
            if (overviewStats.goldCount > 0) {

                Rating rating = RatingHelper.getRatingById("1");
                config.addData(new SimplePieInfo(overviewStats.goldCount, ContextCompat.getColor(animatedPieView.getViewContext(), rating.getColour()), rating.getRatingType().value()));
            }
            if (overviewStats.silverCount > 0) {

                Rating rating = RatingHelper.getRatingById("2");
                config.addData(new SimplePieInfo(overviewStats.silverCount, ContextCompat.getColor(animatedPieView.getViewContext(), rating.getColour()), rating.getRatingType().value()));
            }
            if (overviewStats.bronzeCount > 0) {

                Rating rating = RatingHelper.getRatingById("3");
                config.addData(new SimplePieInfo(overviewStats.bronzeCount, ContextCompat.getColor(animatedPieView.getViewContext(), rating.getColour()), rating.getRatingType().value()));
            }
            // Check to ensure there is some data.
            if (config.getDatas().size() == 0) {
                // No rated slices means the stats are all zero, so the chart shows only the
                // not-applicable placeholder and postCount is not used.
                config.addData(new SimplePieInfo(1.0f, ContextCompat.getColor(animatedPieView.getViewContext(), R.color.clrTextDisabled), PhotoADayApplication.getAppContext().getString(R.string.str_lbl_not_applicable)));
            } else {
                // Add missing stat entry.
                int totalRatings = overviewStats.diamondCount + overviewStats.goldCount + overviewStats.silverCount + overviewStats.bronzeCount;
                // Posts not covered by any rating form the standard slice. For example, diamond 2,
                // gold 3, silver 0, bronze 1 and postCount 10 give slices 2, 3, 1 and a standard
                // slice of 10 − 6 = 4.
                int missingRatings = postCount - totalRatings;
                config.addData(new SimplePieInfo(missingRatings, ContextCompat.getColor(animatedPieView.getViewContext(), R.color.clrTextDisabled), PhotoADayApplication.getAppContext().getString(R.string.str_lbl_standard)));
            }
        } else {
            // Null stats get the single placeholder slice.
            config.addData(new SimplePieInfo(1.0f, ContextCompat.getColor(animatedPieView.getViewContext(), R.color.clrTextDisabled), PhotoADayApplication.getAppContext().getString(R.string.str_lbl_not_applicable)));
        }
        animatedPieView.start(config);
    }

    /**
     * Picks the selected or unselected icon for the category type; a null category or type, or a
     * helper result of -1 meaning no icon, hides the view instead.
     */
    @BindingAdapter("categoryImageSelection")
    public static void setPhotoCategoryImage(ImageView categoryImage, Category category) {

        if (category != null && category.getCategoryType() != null) {

            // Made visible first so that a view hidden by an earlier bind shows again once an icon
            // is found.
            categoryImage.setVisibility(View.VISIBLE);
            int categoryResourceId;

            // getSelected returns a Boolean object; the null check stops unboxing from throwing,
            // so null counts as unselected.
            if (category.getSelected() != null && category.getSelected()) {
                categoryResourceId = CategoryHelper.getCategorySelectedIconByType(category.getCategoryType());
            } else {
                categoryResourceId = CategoryHelper.getCategoryUnselectedIconByType(category.getCategoryType());
            }

            if (categoryResourceId != -1) {
                categoryImage.setImageResource(categoryResourceId);
            } else {
                categoryImage.setVisibility(View.GONE);
            }
        } else {
            categoryImage.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as the category icon, except the unselected icon is one shared resource that does
     * not depend on the rating type.
     */
    @BindingAdapter("ratingImageSelection")
    public static void setRatingImage(ImageView ratingImage, Rating rating) {

        if (rating != null && rating.getRatingType() != null) {

            ratingImage.setVisibility(View.VISIBLE);
            int ratingResourceId;

            if (rating.getSelected() != null && rating.getSelected()) {
                ratingResourceId = RatingHelper.getRatingSelectedIconByType(rating.getRatingType());
            } else {
                ratingResourceId = RatingHelper.getRatingUnselectedIconByType();
            }

            if (ratingResourceId != -1) {
                ratingImage.setImageResource(ratingResourceId);
            } else {
                ratingImage.setVisibility(View.GONE);
            }
        } else {
            ratingImage.setVisibility(View.GONE);
        }
    }

    /**
     * A null timestamp leaves the text view's current text as it is.
     */
    @BindingAdapter("profileTimestamp")
    public static void setProfileTimestamp(TextView dateTextView, Long profileCreationstamp) {

        if (profileCreationstamp != null) {

            dateTextView.setText(DateUtil.getStandardDateFormattedTimestamp(profileCreationstamp));
        }
    }

    /**
     * Matches the rating name against localised label strings, ignoring case, and shows the
     * matching badge.
     */
    @BindingAdapter("photoRating")
    public static void setPhotoRatingImage(ImageView ratingImage, String foreignRating) {

        if (foreignRating != null && !foreignRating.isEmpty()) {

            ratingImage.setVisibility(View.VISIBLE);

            // For example, a value equal to the localised diamond label in any letter case shows
            // the diamond badge.
            if (foreignRating.equalsIgnoreCase(PhotoADayApplication.getAppContext().getString(R.string.str_lbl_diamond))) {

                ratingImage.setImageResource(R.drawable.ic_diamond_badge);

            } else if (foreignRating.equalsIgnoreCase(PhotoADayApplication.getAppContext().getString(R.string.str_lbl_gold))) {

                ratingImage.setImageResource(R.drawable.ic_gold_badge);

            } else if (foreignRating.equalsIgnoreCase(PhotoADayApplication.getAppContext().getString(R.string.str_lbl_silver))) {

                ratingImage.setImageResource(R.drawable.ic_silver_badge);

            } else if (foreignRating.equalsIgnoreCase(PhotoADayApplication.getAppContext().getString(R.string.str_lbl_bronze))) {

                ratingImage.setImageResource(R.drawable.ic_bronze_badge);
            } else if (foreignRating.equalsIgnoreCase(PhotoADayApplication.getAppContext().getString(R.string.str_lbl_none))) {
                // The none label hides the badge; a value that matches no label leaves the view
                // visible with its previous image.
                ratingImage.setVisibility(View.GONE);
            }
        } else {
            ratingImage.setVisibility(View.GONE);
        }
    }

    /**
     * Overload that looks up the icon by category id instead of by Category object; -1 from the
     * helper hides the view.
     */
    @BindingAdapter("photoCategory")
    public static void setPhotoCategoryImage(ImageView categoryImage, Integer categoryId) {

        if (categoryId != null) {

            categoryImage.setVisibility(View.VISIBLE);

            if (CategoryHelper.getCategoryIconById(categoryId) != -1) {

                // The icon is looked up a second time here rather than reused from the check
                // above.
                categoryImage.setImageResource(CategoryHelper.getCategoryIconById(categoryId));

            } else {
                categoryImage.setVisibility(View.GONE);
            }
        } else {
            categoryImage.setVisibility(View.GONE);
        }
    }

    /**
     * With a non-empty path the photo is loaded from local storage through Glide; otherwise it
     * falls back to the medium image found by photo name.
     */
    @BindingAdapter({"photoFilePath", "photoFileName"})
    public static void setImageFilePath(ImageLoaderView imageView, String photoFilePath, String photoName) {

        // An empty string is treated like null, so both take the name-based branch.
        if (photoFilePath != null && !photoFilePath.isEmpty()) {

            // Load image from file.
            imageView.loadingImage(false);
            // Also set background colour to prevent displaying previous image as default.
            imageView.setBackgroundDrawable(R.drawable.photo_rounded_placeholder_background);

            // Use DrawableCrossFadeFactory to create a DrawableCrossFadeFactory which will be used to cross fade the Drawable once a resource is fetched.
            DrawableCrossFadeFactory drawableCrossFadeFactory =
                    new DrawableCrossFadeFactory.Builder()
                            .setCrossFadeEnabled(true)
                            .build();

            // The request first shows a thumbnail at 0.1 of full size, keeps the memory cache
            // enabled, lets Glide choose disk caching, and rounds the corners with a 20 pixel
            // radius.
            GlideApp.with(imageView.getContext())
                    .load(new File(photoFilePath))
                    .thumbnail(0.1f)
                    .skipMemoryCache(false)
                    // Since we are loading a local file use all caching options.
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transform(new RoundedCorners(20))
                    .listener(new RequestListener<Drawable>() {
                        // On failure the message goes to Crashlytics and a rounded placeholder is
                        // cross-faded into the inner image view.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {

                            Log.d(TAG, "Image download failure for ImageLoaderView");
                            // A null exception logs a null message rather than throwing.
                            Crashlytics.log(e != null ? e.getMessage() : null);
                            // Posting defers the placeholder request to the view's message queue,
                            // so it starts after this failing request's callback has returned
                            // instead of from inside it.
                            imageView.post(() -> {
                                imageView.loadingImage(false);
                                GlideApp.with(imageView)
                                        .load(ContextCompat.getDrawable(PhotoADayApplication.getAppContext(), R.drawable.ic_photo_placeholder))
                                        .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory))
                                        .transform(new RoundedCorners(20))
                                        .into(imageView.getImageView());
                            });
                            // Returning false lets Glide go on with its own failure handling for
                            // the target as well.
                            return false;
                        }

                        // A non-null drawable is set straight onto the ImageLoaderView; a null one
                        // gets the same placeholder path as a failure.
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            Log.d(TAG, "Image download success for ImageLoaderView");
                            // Hide the loading visual.
                            imageView.loadingImage(false);
                            if (resource != null) {
                                imageView.setImageDrawable(resource);
                                // Returning true tells Glide the listener handled the result, so
                                // Glide does not set the drawable on the target itself.
                                return true;
                            } else {
                                imageView.post(() -> {
                                    imageView.loadingImage(false);
                                    GlideApp.with(imageView)
                                            .load(ContextCompat.getDrawable(PhotoADayApplication.getAppContext(), R.drawable.ic_photo_placeholder))
                                            .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory))
                                            .transform(new RoundedCorners(20))
                                            .into(imageView.getImageView());
                                });
                                // Returning false hands the null result back to Glide's default
                                // handling while the posted placeholder request runs.
                                return false;
                            }
                        }
                    }).into(imageView.getImageView());

        } else {

            // Load image from storage using photoName.
            setMediumImage(imageView, photoName, null);
        }
    }

    /**
     * Grid thumbnail with standard, non-rounded options at image type 1, and false as the last
     * argument to loadPhotoImage.
     */
    @BindingAdapter({"photoSmallImageGrid", "photoTimestamp"})
    public static void setSmallImageAlt(ImageLoaderView imageView, String photoName, Long photoTimestamp) {

        if (photoName != null && !photoName.isEmpty()) {

            // A null timestamp is replaced by the current time before the options are built.
            ImageUtil.loadPhotoImage(photoName, imageView,
                    ImageUtil.getStandardOptions(R.drawable.ic_photo_placeholder,
                            photoTimestamp == null ? new Date().getTime() : photoTimestamp,
                            ImageUtil.getPhotoSizeByImageType(1)),
                    1, false);

        } else {
            // For an empty name the placeholder is set on the ImageLoaderView itself, and, unlike
            // the rounded variants, the loading visual is not turned off here.
            imageView.setImageResource(R.drawable.ic_photo_placeholder);
        }
    }

    /**
     * Small photo at image type 1 with rounded-corner options and true as the last argument to
     * loadPhotoImage.
     */
    @BindingAdapter({"photoSmallImage", "photoTimestamp"})
    public static void setSmallImage(ImageLoaderView imageView, String photoName, Long photoTimestamp) {

        if (photoName != null && !photoName.isEmpty()) {

            ImageUtil.loadPhotoImage(photoName, imageView,
                    ImageUtil.getRoundedCornerOptions(R.drawable.ic_photo_placeholder,
                            photoTimestamp == null ? new Date().getTime() : photoTimestamp,
                            ImageUtil.getPhotoSizeByImageType(1)),
                    1, true);

        } else {

            // Hide the loading visual.
            imageView.loadingImage(false);
            // The placeholder goes onto the inner image view, after the loading visual has been
            // turned off.
            imageView.getImageView().setImageResource(R.drawable.ic_photo_placeholder);
        }
    }

    /**
     * Same flow as the small photo, but image type 2 is used for both the size and the
     * loadPhotoImage call; setImageFilePath also falls back to this method with a null timestamp.
     */
    @BindingAdapter({"photoMediumImage", "photoTimestamp"})
    public static void setMediumImage(ImageLoaderView imageView, String photoName, Long photoTimestamp) {

        if (photoName != null && !photoName.isEmpty()) {

            ImageUtil.loadPhotoImage(photoName, imageView,
                    ImageUtil.getRoundedCornerOptions(R.drawable.ic_photo_placeholder,
                            photoTimestamp == null ? new Date().getTime() : photoTimestamp,
                            ImageUtil.getPhotoSizeByImageType(2)),
                    2, true);

        } else {

            // Hide the loading visual.
            imageView.loadingImage(false);
            imageView.getImageView().setImageResource(R.drawable.ic_photo_placeholder);
        }
    }

    /**
     * Same flow again with image type 3 for the full-size photo.
     */
    @BindingAdapter({"photoOriginalImage", "photoTimestamp"})
    public static void setOriginalImage(ImageLoaderView imageView, String photoName, Long photoTimestamp) {

        if (photoName != null && !photoName.isEmpty()) {

            ImageUtil.loadPhotoImage(photoName, imageView,
                    ImageUtil.getRoundedCornerOptions(R.drawable.ic_photo_placeholder,
                            photoTimestamp == null ? new Date().getTime() : photoTimestamp,
                            ImageUtil.getPhotoSizeByImageType(3)),
                    3, true);

        } else {

            // Hide the loading visual.
            imageView.loadingImage(false);
            imageView.getImageView().setImageResource(R.drawable.ic_photo_placeholder);
        }
    }

    /**
     * Profile picture at image type 1 on a plain ImageView, through ImageUtil.loadImage with
     * standard options; an empty name shows the default profile image.
     */
    @BindingAdapter({"profileSmallImage", "userTimestamp"})
    public static void setProfileSmallImage(ImageView imageView, String userName, Long userTimestamp) {

        if (userName != null && !userName.isEmpty()) {

            // A null user timestamp is replaced by the current time before the options are built.
            ImageUtil.loadImage(userName, imageView,
                    ImageUtil.getStandardOptions(R.drawable.ic_profile_default,
                            userTimestamp == null ? new Date().getTime() : userTimestamp,
                            ImageUtil.getPhotoSizeByImageType(1)),
                    1);

        } else {
            imageView.setImageResource(R.drawable.ic_profile_default);
        }
    }

    /**
     * Same as the small profile image, at image type 2.
     */
    @BindingAdapter({"profileMediumImage", "userTimestamp"})
    public static void setProfileMediumImage(ImageView imageView, String userName, Long userTimestamp) {

        if (userName != null && !userName.isEmpty()) {

            ImageUtil.loadImage(userName, imageView,
                    ImageUtil.getStandardOptions(R.drawable.ic_profile_default,
                            userTimestamp == null ? new Date().getTime() : userTimestamp,
                            ImageUtil.getPhotoSizeByImageType(2)),
                    2);

        } else {
            imageView.setImageResource(R.drawable.ic_profile_default);
        }
    }

    /**
     * Same as the small profile image, at image type 3.
     */
    @BindingAdapter({"profileOriginalImage", "userTimestamp"})
    public static void setProfileOriginalImage(ImageView imageView, String userName, Long userTimestamp) {

        if (userName != null && !userName.isEmpty()) {

            ImageUtil.loadImage(userName, imageView,
                    ImageUtil.getStandardOptions(R.drawable.ic_profile_default,
                            userTimestamp == null ? new Date().getTime() : userTimestamp,
                            ImageUtil.getPhotoSizeByImageType(3)),
                    3);
        } else {
            imageView.setImageResource(R.drawable.ic_profile_default);
        }
    }

    /**
     * Handles the unprefixed visibility attribute the same way as the android:visibility adapter:
     * false means GONE.
     */
    @BindingAdapter(value = {"visibility"})
    public static void setViewVisibility(final View view, final boolean visibility) {

        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Swaps between the full and empty heart icons on each bind.
     */
    @BindingAdapter("isLiked")
    public static void updateLikesIndicator(ImageView heartImageView, boolean isLiked) {

        if (isLiked) {
            heartImageView.setImageResource(R.drawable.ic_heart_full_24dp);
        } else {
            heartImageView.setImageResource(R.drawable.ic_heart_empty_24dp);
        }
    }

    /**
     * A set location shows the location icon tinted with the category colour, or the accent colour
     * when there is no category; a null location shows the add-location icon in accent colour.
     */
    @BindingAdapter({"location", "locationCategory"})
    public static void setLocationImage(ImageView locationImage, Location location, Category category) {

        if (location != null) {
            locationImage.setImageResource(R.drawable.ic_location_24dp);
            if (category != null) {
                // ViewUtil.setColourFilter takes a colour resource id, which is what getColour
                // returns.
                ViewUtil.setColourFilter(locationImage, category.getColour());
            } else {
                ViewUtil.setColourFilter(locationImage, R.color.clrAccent);
            }
        } else {
            locationImage.setImageResource(R.drawable.ic_add_location_24dp);
            ViewUtil.setColourFilter(locationImage, R.color.clrAccent);
        }
    }

    /**
     * Tints the switch thumb with the category colour, or with the accent colour when the category
     * is null.
     */
    @BindingAdapter(value = "switchCategoryColour")
    public static void setSwitchCategoryColour(Switch categorySwitch, Category category) {

        if (category != null) {

            int categoryColour = category.getColour();

            // Tint lists need API 23 (M); they follow the switch state as it changes, while the
            // older branch fixes the colours from the checked state at bind time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                // A ColorStateList uses the first state set that matches, so checked comes first:
                // a checked switch takes the category colour even when it is disabled, and the
                // empty set catches every other case.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_checked}, // checked
                        new int[]{-android.R.attr.state_enabled}, // disabled
                        new int[]{}  // default
                };

                // Colours pair by index with the state sets above: checked, disabled, default.
                int[] thumbColors = new int[]{
                        ContextCompat.getColor(PhotoADayApplication.getAppContext(), categoryColour),
                        ContextCompat.getColor(PhotoADayApplication.getAppContext(), R.color.clrSwitchOffThumb),
                        ContextCompat.getColor(PhotoADayApplication.getAppContext(), R.color.clrSwitchForeground)
                };

                categorySwitch.setThumbTintList(new ColorStateList(states, thumbColors));

                // The track is dark grey when disabled and light grey otherwise, whatever the
                // category.
                int[][] disabledStates = new int[][]{
                        new int[]{-android.R.attr.state_enabled}, // disabled
                        new int[]{}  // default - enabled
                };

                int[] disabledTrackColors = new int[]{
                        Color.GRAY,
                        Color.LTGRAY
                };

                categorySwitch.setTrackTintList(new ColorStateList(disabledStates, disabledTrackColors));
                // OVERLAY mode blends the grey tint with the track drawable instead of replacing
                // its colour.
                categorySwitch.setTrackTintMode(PorterDuff.Mode.OVERLAY);
            } else {

                // Below API 23 the checked state is read once, so toggling the switch later does
                // not change these filters until the adapter runs again.
                categorySwitch.getThumbDrawable().setColorFilter(categorySwitch.isChecked() ?
                        ContextCompat.getColor(PhotoADayApplication.getAppContext(), categoryColour) : ContextCompat.getColor(PhotoADayApplication.getAppContext(), R.color.clrSwitchOffThumb),
                        android.graphics.PorterDuff.Mode.MULTIPLY);

                // The track gets the category colour when the switch is unchecked and the
                // off-thumb colour when it is checked, the reverse of the thumb.
                categorySwitch.getTrackDrawable().setColorFilter(!categorySwitch.isChecked() ?
                                ContextCompat.getColor(PhotoADayApplication.getAppContext(), categoryColour) : ContextCompat.getColor(PhotoADayApplication.getAppContext(), R.color.clrSwitchOffThumb),
                        android.graphics.PorterDuff.Mode.MULTIPLY);
            }
        } else {

            // The null-category branch uses the same filter logic on every API level, with the
            // accent colour in place of the category colour.
            categorySwitch.getThumbDrawable().setColorFilter(categorySwitch.isChecked() ?
                    ContextCompat.getColor(PhotoADayApplication.getAppContext(), R.color.clrAccent) : ContextCompat.getColor(PhotoADayApplication.getAppContext(), R.color.clrSwitchOffThumb),
                    android.graphics.PorterDuff.Mode.MULTIPLY);

            categorySwitch.getTrackDrawable().setColorFilter(!categorySwitch.isChecked() ?
                            ContextCompat.getColor(PhotoADayApplication.getAppContext(), R.color.clrAccent) : ContextCompat.getColor(PhotoADayApplication.getAppContext(), R.color.clrSwitchOffThumb),
                    android.graphics.PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Builds the likes label and sets it through the parent view, which must be a TextSwitcher
     * because of the cast.
     */
    @BindingAdapter("likesIndicator")
    public static void updateLikesIndicator(FontTextView likesTextView, int numberOfLikes) {

        String currentLabelText = likesTextView.getText().toString();
        String likeString;
        // Setting number of likes.
        if (numberOfLikes > 0 && numberOfLikes < 1000) {
            likeString = PhotoADayApplication.getAppContext().getResources().getQuantityString(R.plurals.likes_count, numberOfLikes, numberOfLikes);
        } else {
            NumberFormat formatter = NumberFormat.getInstance(Locale.getDefault());
            likeString = String.format(PhotoADayApplication.getAppContext().getString(R.string.str_format_likes), formatter.format(numberOfLikes));
        }
        // Text is set only when it differs from the current label, so rebinding the same count
        // does not start the switcher's transition again.
        if (!currentLabelText.equals(likeString)) {
            ((TextSwitcher) likesTextView.getParent()).setText(likeString);
        }
    }

    /**
     * Writes a label describing the active filter; a null filter or filter type shows the by-type
     * format with the not-applicable label.
     */
    @BindingAdapter("filterType")
    public static void setFilterType(TextView filterTextView, Filter filter) {

        if (filter != null && filter.getType() != null) {

            switch (filter.getType()) {
                // Date filters show one date or a start-to-end range depending on which dates are
                // present.
                case BY_DATE:
                    // Need to handle a start date and end date.
                    if (filter.getFilterStartDate() != null && filter.getFilterEndDate() != null) {

                        // Formatting both dates as yyyyMMdd compares calendar days and ignores the
                        // time of day, so 09:00 and 18:00 on the same day count as the same date.
                        CharSequence startDay = DateFormat.format("yyyyMMdd", filter.getFilterStartDate());
                        CharSequence endDay = DateFormat.format("yyyyMMdd", filter.getFilterEndDate());

                        if (startDay.equals(endDay)) {
                            // Still the same day.
                            filterTextView.setText(DateUtil.getStandardDateFormattedTimestamp(filter.getFilterStartDate().getTime()));
                        } else {
                            // Different days give the range as start date, a spaced hyphen, then
                            // end date.
                            filterTextView.setText(new StringBuilder().append(DateUtil.getStandardDateFormattedTimestamp(filter.getFilterStartDate().getTime())).append(" - ").append(DateUtil.getStandardDateFormattedTimestamp(filter.getFilterEndDate().getTime())).toString());
                        }
                    } else {
                        // Either a start date or an end date exists.
                        if (filter.getFilterStartDate() != null) {
                            // Only one of the two dates is set, so whichever exists is shown on
                            // its own.
                            filterTextView.setText(DateUtil.getStandardDateFormattedTimestamp(filter.getFilterStartDate().getTime()));
                        } else {
                            filterTextView.setText(DateUtil.getStandardDateFormattedTimestamp(filter.getFilterEndDate().getTime()));
                        }
                    }
                    break;
                // The non-date cases put a localised label into the same by-type format string.
                case CATEGORY:
                    String category = PhotoADayApplication.getAppContext().getString(R.string.str_lbl_filter_category);
                    filterTextView.setText(String.format(PhotoADayApplication.getAppContext().getString(R.string.str_lbl_filter_by_type), category));
                    break;
                case RATING:
                    String rating = PhotoADayApplication.getAppContext().getString(R.string.str_lbl_filter_rating);
                    filterTextView.setText(String.format(PhotoADayApplication.getAppContext().getString(R.string.str_lbl_filter_by_type), rating));
                    break;
                case ALL_POSTS:
                    String filterAllPhotos = PhotoADayApplication.getAppContext().getString(R.string.str_lbl_filter_all_photos);
                    filterTextView.setText(String.format(PhotoADayApplication.getAppContext().getString(R.string.str_lbl_filter_by_type), filterAllPhotos));
                    break;
                case CRITERIA_PHOTO:
                    String filterPhotoSearch = PhotoADayApplication.getAppContext().getString(R.string.str_lbl_filter_photo_search);
                    filterTextView.setText(String.format(PhotoADayApplication.getAppContext().getString(R.string.str_lbl_filter_by_type), filterPhotoSearch));
                    break;
                case CRITERIA_USER:
                    String filterUserProfile = PhotoADayApplication.getAppContext().getString(R.string.str_lbl_filter_user_search);
                    filterTextView.setText(String.format(PhotoADayApplication.getAppContext().getString(R.string.str_lbl_filter_by_type), filterUserProfile));
                    break;
                // Any other filter type leaves the text unchanged.
                default:
                    break;
            }
        } else {
            String status = PhotoADayApplication.getAppContext().getString(R.string.str_lbl_not_applicable);
            filterTextView.setText(String.format(PhotoADayApplication.getAppContext().getString(R.string.str_lbl_filter_by_type), status));
        }
    }

    /**
     * Shows the selector background when the row's user differs from the current user, and a
     * transparent background when they match.
     */
    @BindingAdapter({"specifiedUser", "currentUser"})
    public static void setViewTransparentBackground(View view, String specifiedUser, String currentUser) {

        // equals is called on currentUser, so it must not be null; a null specifiedUser simply
        // counts as a different user.
        if (!currentUser.equals(specifiedUser)) {

            view.setBackground(ContextCompat.getDrawable(PhotoADayApplication.getAppContext(), R.drawable.transparent_selector));

        } else {

            view.setBackgroundColor(ContextCompat.getColor(PhotoADayApplication.getAppContext(), android.R.color.transparent));
        }
    }

    /**
     * Null and -1 both mean there is no post time, and the existing text stays as it is.
     */
    @BindingAdapter("timeIndicator")
    public static void formatTimeIndicatorDate(FontTextView dateTextView, Long postTime) {

        if (postTime != null && postTime != -1) {
            dateTextView.setText(DateUtil.getTimeDifferenceDisplayTime(postTime));
        }
    }

    /**
     * Only null is skipped here; -1 is not checked and would be formatted like any other
     * timestamp.
     */
    @BindingAdapter("defaultDisplayDate")
    public static void getDefaultDisplayDate(FontTextView dateTextView, Long postTime) {

        if (postTime != null) {
            dateTextView.setText(DateUtil.getStandardDateTimeFormattedTimestamp(postTime));
        }
    }

    /**
     * A null id shows the select-category prompt; an id CategoryHelper cannot resolve leaves the
     * text unchanged.
     */
    @BindingAdapter("selectCategory")
    public static void setSelectedCategory(FontTextView categoryTextView, Integer categoryId) {

        if (categoryId != null) {

            Category category = CategoryHelper.getCategoryById(categoryId);

            if (category != null) {

                // The label is the category type's value, so a resolved category is expected to
                // have a non-null type.
                categoryTextView.setText(category.getCategoryType().value());
            }
        } else {

            categoryTextView.setText(PhotoADayApplication.getAppContext().getString(R.string.str_lbl_select_category));
        }
    }

    /**
     * Shows only the day of the month for the post time, with null and -1 skipped.
     */
    @BindingAdapter("dateDay")
    public static void setDateDay(FontTextView dateDayTextView, Long postTime) {

        if (postTime != null && postTime != -1) {
            Date date = new Date(postTime);
            // Calendar.getInstance uses the default time zone, so the day shown follows the
            // device's zone.
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // String.valueOf adds no leading zero, so the 7th shows as 7 and the 23rd as 23.
            dateDayTextView.setText(String.valueOf(cal.get(Calendar.DAY_OF_MONTH)));
        }
    }
}
