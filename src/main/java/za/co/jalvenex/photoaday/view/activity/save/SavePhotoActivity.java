/*
 * Slides a photo card up the screen, loads the photo from Firebase Storage into it with Glide,
 * then renders the finished card to a bitmap, saves it to the gallery folder "Photo A Day/Saved",
 * logs an analytics event and closes. onCreate reads the Photo from the intent or the saved
 * bundle, and onResume starts showPolaroid. The start of the slide animation begins a background
 * preload and spins the FAB progress circle. Its end calls fadeInImage, whose Glide listener
 * finishes the circle and then saves, or on failure shows a close icon and cancels. mPhoto,
 * mPhotoLoaded, polaroidAnimator and mPhotoStorageReference are shared across these callbacks, and
 * all but the animator survive recreation through onSaveInstanceState.
 */
package za.co.jalvenex.photoaday.view.activity.save;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.util.Date;
import java.util.Objects;

import za.co.jalvenex.photoaday.R;
import za.co.jalvenex.photoaday.app.PhotoADayApplication;
import za.co.jalvenex.photoaday.app.helper.AnaylticsHelper;
import za.co.jalvenex.photoaday.app.helper.ImageHelper;
import za.co.jalvenex.photoaday.core.view.activity.AbstractActivity;
import za.co.jalvenex.photoaday.databinding.ActivitySavePhotoBinding;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.helper.CategoryHelper;
import za.co.jalvenex.photoaday.util.GlideApp;
import za.co.jalvenex.photoaday.util.ImageUtil;
import za.co.jalvenex.photoaday.util.ViewUtil;
import za.co.jalvenex.photoaday.util.transformation.BlurTransformation;

/**
 * Activity that plays the save animation and writes the rendered photo card to storage, finishing
 * itself on success or returning RESULT_CANCELED on a load failure.
 */
public class SavePhotoActivity extends AbstractActivity {
    private static String TAG = "SavePhotoActivity";
    /**
     * Stays null until the posted runnable in showPolaroid creates it, and onResume treats null as
     * "slide not started yet".
     */
    private ObjectAnimator polaroidAnimator;
    /**
     * Set true only in onResourceReady and reset to false each time fadeInImage starts, so
     * onResume knows whether to reload the photo or go straight to saving.
     */
    private boolean mPhotoLoaded = false;
    /**
     * Comes from the "PHOTO_KEY" extra or bundle entry. startLoadingImage, fadeInImage and
     * onPhotoSaved dereference it without a check, so it must be set before onResume starts the
     * slide.
     */
    private Photo mPhoto;
    /**
     * Reassigned by initFirebaseReferences and again by both load methods, which point it at the
     * photo's folder derived from the file name.
     */
    private StorageReference mPhotoStorageReference;
    private ActivitySavePhotoBinding mBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_save_photo);
        //Prevent screen from turning off
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A fresh launch reads the photo from the intent, while recreation reads the photo, the
        // loaded flag and the storage reference from the bundle written by onSaveInstanceState.
        if (savedInstanceState == null) {
            if (getIntent().hasExtra("PHOTO_KEY")) {
                mPhoto = (Photo) getIntent().getSerializableExtra("PHOTO_KEY");
            }
        } else {
            if (savedInstanceState.containsKey("PHOTO_KEY")) {
                mPhoto = (Photo) savedInstanceState.getSerializable("PHOTO_KEY");
            }

            // getBoolean returns false when the key is absent, so a bundle without it leads to a
            // reload.
            mPhotoLoaded = savedInstanceState.getBoolean("PHOTO_LOADED_KEY");

            String reference = savedInstanceState.getString("reference");
            // With no saved reference, onCreate returns here, and neither initView nor
            // initFirebaseReferences runs.
            if (reference == null) {
                // TODO: HANDLE THIS
                return;
            }
            mPhotoStorageReference = FirebaseStorage.getInstance().getReferenceFromUrl(reference);
        }

        initView();
        // Replaces any reference restored above with the photos root in the configured bucket. The
        // load methods rebuild it again from the file name before use.
        initFirebaseReferences();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null values are written, matching the containsKey and null checks in onCreate.
        if (mPhoto != null) {
            outState.putSerializable("PHOTO_KEY", mPhoto);
        }

        if (mPhotoStorageReference != null) {
            outState.putString("reference", mPhotoStorageReference.toString());
        }

        outState.putBoolean("PHOTO_LOADED_KEY", mPhotoLoaded);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();

        // First resume: the screen is disabled and the slide begins. Paused mid-slide: the
        // animator continues where it stopped. Slide done but the photo not loaded: the download
        // is retried. Photo loaded: the card is saved and the screen closes.
        if (polaroidAnimator == null) {
            disableActivity();
            showPolaroid(mBinding.includeOverlayLoader.rootPhotoLayout);
        } else if (polaroidAnimator.isPaused()) {
            polaroidAnimator.resume();
        } else if (!mPhotoLoaded) {
            fadeInImage(mBinding.includeOverlayLoader.processedPhoto);
        } else {
            onPhotoSaved();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only a running animator is paused, which is what lets onResume take its isPaused branch
        // after returning.
        if (polaroidAnimator != null && polaroidAnimator.isRunning()) {
            polaroidAnimator.pause();
        }
    }

    private void initView() {
        mBinding.includeOverlayLoader.setVisible(true);

        if (mPhoto != null) {
            // The arc colour is the photo category's colour. requireNonNull throws a
            // NullPointerException if getCategoryById finds no category for the id.
            mBinding.includeOverlayLoader.fabProgressCircle.setArcColor(ContextCompat.getColor(this, Objects.requireNonNull(CategoryHelper.getCategoryById(mPhoto.categoryId.intValue())).getColour()));
            mBinding.includeOverlayLoader.setInspiration(mPhoto.inspiration);
        }

        // The click only shows the progress circle. onAnimationStart calls performClick so the
        // circle spins while the photo loads.
        mBinding.includeOverlayLoader.fab.setOnClickListener(view -> {
            mBinding.includeOverlayLoader.fabProgressCircle.show();
        });
    }

    private void initFirebaseReferences() {
        mPhotoStorageReference = FirebaseStorage.getInstance(getString(R.string.str_storage_bucket)).getReference(getString(R.string.str_fb_ref_photos));
    }

    /**
     * Returns RESULT_CANCELED with a "SAVE_PHOTO_KEY" marker extra to the caller, then closes the
     * screen.
     */
    private void cancelSavePhoto() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("SAVE_PHOTO_KEY", "SAVE_PHOTO_KEY");
        setResult(Activity.RESULT_CANCELED, resultIntent);
        finish();
    }

    private void showPolaroid(View viewToShow) {
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_save_24dp);
        ViewUtil.setColourFilter(drawable, R.color.white);
        mBinding.includeOverlayLoader.fab.setImageDrawable(drawable);

        // The label reads "saving" for the whole slide and is replaced only when the progress
        // circle's final animation ends.
        updateProgressText(getString(R.string.str_lbl_saving_photo));

        viewToShow.setVisibility(View.VISIBLE);
        mBinding.includeOverlayLoader.layoutSelection.setVisibility(View.VISIBLE);
        // Posting defers the work until after layout, when getHeight returns the measured height
        // rather than 0. For a height of 600 px the card's translationY runs from 600 to 0, so it
        // rises from just below its resting place into view.
        mBinding.includeOverlayLoader.layoutSelection.post(new Runnable() {
            @Override
            public void run() {
                int height = mBinding.includeOverlayLoader.layoutSelection.getHeight();
                polaroidAnimator = ObjectAnimator.ofFloat(mBinding.includeOverlayLoader.layoutSelection, "translationY", height, 0);
                polaroidAnimator.setDuration(getStandardAnimationDuration());
                polaroidAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // At the end of the slide the photo is loaded into the visible ImageView.
                        completeAnimation();
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        super.onAnimationStart(animator);
                        // Loading starts at the beginning of the slide so the download overlaps
                        // the animation instead of waiting for it.
                        startLoadingImage();
                        viewToShow.setVisibility(View.VISIBLE);
                        mBinding.includeOverlayLoader.layoutSelection.setVisibility(View.VISIBLE);
                        mBinding.includeOverlayLoader.fab.performClick();
                    }
                });
                polaroidAnimator.start();
            }
        });
    }

    private void startLoadingImage() {
        Long updateAtLong = mPhoto.getUpdatedAtLong();
        // Without an update time, the current time is passed into the request options instead.
        if (updateAtLong == null) {
            updateAtLong = new Date().getTime();
        }

        // The folder name is the text between the first "_" and the last "." of the file name, so
        // "img_x1.jpg" gives "x1". Without "_" the substring starts at index 0, and without "."
        // lastIndexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        String date = mPhoto.fileName.substring(mPhoto.fileName.indexOf("_") + 1, mPhoto.fileName.lastIndexOf("."));
        // Each variant is the same file name with the prefix ImageUtil returns for image types
        // 720, 3 and 1.
        String filenameExtra = ImageUtil.getPhotoFilenameByImageType(720) + mPhoto.fileName;
        String filenameExtraDefault = ImageUtil.getPhotoFilenameByImageType(3) + mPhoto.fileName;
        String filenameExtraSmall = ImageUtil.getPhotoFilenameByImageType(1) + mPhoto.fileName;

        mPhotoStorageReference = FirebaseStorage
                .getInstance(PhotoADayApplication.getAppContext().getString(R.string.str_storage_bucket))
                .getReference()
                .child(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_photos))
                .child(date);

        RequestOptions requestOptions = ImageUtil.getRoundedCornerOptions(R.drawable.ic_photo_placeholder, updateAtLong, 720);

        // Cross-fade when the image is shown
        DrawableCrossFadeFactory drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

        // submit() runs the request without attaching it to a view. The chain tries the type 720
        // file with a blurred type 1 thumbnail, then the type 3 file if that fails, and finally
        // the placeholder.
        GlideApp.with(PhotoADayApplication.getAppContext())
                .load(mPhotoStorageReference.child(filenameExtra))
                .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory))
                .apply(requestOptions)
                .thumbnail(
                        GlideApp.with(PhotoADayApplication.getAppContext())
                                .load(mPhotoStorageReference.child(filenameExtraSmall))
                                .apply(requestOptions)
                                .thumbnail(0.1f)
                                .transform(new BlurTransformation(PhotoADayApplication.getAppContext())))
                .error(GlideApp
                        .with(PhotoADayApplication.getAppContext())
                        .load(mPhotoStorageReference.child(filenameExtraDefault))
                        .apply(requestOptions)
                        .error(requestOptions.getPlaceholderId()))
                .submit();
    }

    private void completeAnimation() {
        fadeInImage(mBinding.includeOverlayLoader.processedPhoto);
    }

    private void fadeInImage(ImageView imageView) {
        // Cleared first so that a retry from onResume counts as not loaded until onResourceReady
        // runs again.
        mPhotoLoaded = false;
        Long updateAtLong = mPhoto.getUpdatedAtLong();
        if (updateAtLong == null) {
            updateAtLong = new Date().getTime();
        }

        String date = mPhoto.fileName.substring(mPhoto.fileName.indexOf("_") + 1, mPhoto.fileName.lastIndexOf("."));
        // Only the type 3 variant is loaded into the visible view, with the same folder and
        // options as startLoadingImage.
        String filename = ImageUtil.getPhotoFilenameByImageType(3) + mPhoto.fileName;

        mPhotoStorageReference = FirebaseStorage
                .getInstance(PhotoADayApplication.getAppContext().getString(R.string.str_storage_bucket))
                .getReference()
                .child(PhotoADayApplication.getAppContext().getString(R.string.str_fb_ref_photos))
                .child(date);

        RequestOptions requestOptions = ImageUtil.getRoundedCornerOptions(R.drawable.ic_photo_placeholder, updateAtLong, 720);

        // Cross-fade when the image is shown
        DrawableCrossFadeFactory drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build();

        GlideApp.with(PhotoADayApplication.getAppContext())
                .load(mPhotoStorageReference.child(filename))
                .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory))
                .apply(requestOptions)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.d(TAG, "Image download failure for ImageView");
                        // Glide callbacks are not guaranteed to run on the main thread, so UI
                        // changes are posted to the view. The circle finishes with a close icon,
                        // and its listener sets the error text; nothing is saved.
                        mBinding.includeOverlayLoader.fabProgressCircle.post(() -> {
                            Drawable drawable = ContextCompat.getDrawable(SavePhotoActivity.this, R.drawable.ic_close_24dp);
                            ViewUtil.setColourFilter(drawable, R.color.white);
                            mBinding.includeOverlayLoader.fab.setImageDrawable(drawable);
                            mBinding.includeOverlayLoader.fabProgressCircle.beginFinalAnimation();
                            mBinding.includeOverlayLoader.fabProgressCircle.attachListener(() -> {
                                updateProgressText(getString(R.string.str_lbl_save_error));
                            });
                        });

                        // After showing the rounded placeholder, onPhotoSavedError sets
                        // RESULT_CANCELED and finishes the activity.
                        imageView.post(() -> {
                            // Fall back to the placeholder with rounded corners
                            GlideApp.with(imageView)
                                    .load(ContextCompat.getDrawable(PhotoADayApplication.getAppContext(), R.drawable.ic_photo_placeholder))
                                    .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory))
                                    .transform(new RoundedCorners(20))
                                    .into(imageView);

                            onPhotoSavedError();
                        });

                        return false;  // allow Glide to invoke target.onLoadFailed() and setErrorPlaceholder()
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d(TAG, "Image download success for ImageView");
                        // Set before any UI work, so a recreation after this point skips straight
                        // to saving in onResume.
                        mPhotoLoaded = true;
                        mBinding.includeOverlayLoader.fabProgressCircle.post(() -> {
                            // When the circle's final animation ends, the listener shows the
                            // completion text and calls onPhotoSaved, which captures the card as
                            // it then looks.
                            mBinding.includeOverlayLoader.fabProgressCircle.beginFinalAnimation();
                            mBinding.includeOverlayLoader.fabProgressCircle.attachListener(() -> {
                                updateProgressText(getString(R.string.str_lbl_save_complete));
                                onPhotoSaved();
                            });
                        });

                        // The drawable is set directly and true is returned, so Glide does not
                        // apply the resource to the view a second time.
                        if (resource != null) {
                            imageView.setBackground(null);
                            imageView.setImageDrawable(resource);
                            return true;
                        }

                        // Reached only when the resource is null. The rounded placeholder is
                        // shown, and Glide still handles the target because false is returned.
                        imageView.post(() -> {
                            // Fall back to the placeholder with rounded corners
                            GlideApp
                                    .with(imageView)
                                    .load(ContextCompat.getDrawable(PhotoADayApplication.getAppContext(), R.drawable.ic_photo_placeholder))
                                    .transition(DrawableTransitionOptions.withCrossFade(drawableCrossFadeFactory))
                                    .transform(new RoundedCorners(20))
                                    .into(imageView);
                        });

                        return false;  // allow Glide to handle the resource itself
                    }
                })
                .into(imageView);
    }

    private void updateProgressText(String text) {
        mBinding.includeOverlayLoader.progressText.setText(text);
    }

    /**
     * No-op, as are hideLoader and onRetry. Progress on this screen is shown only through
     * fabProgressCircle and progressText.
     */
    @Override
    public void showLoader() {

    }

    @Override
    public void hideLoader() {

    }

    @Override
    public void onRetry() {

    }

    /**
     * A 10000 ms (10 second) slide, which gives both preload requests and the progress circle time
     * to run during it.
     */
    private int getStandardAnimationDuration() {
        return 10000;
    }

    public void onPhotoSaved() {
        // Captures rootPhotoLayout as it is drawn at this moment, so the saved image includes the
        // loaded photo, the inspiration text and the progress label.
        ImageHelper.saveImageAndGetPath(
                ImageUtil.getBitmapFromView(mBinding.includeOverlayLoader.rootPhotoLayout),
                this,
                ImageHelper.DOWNLOAD_DIRECTORY);

        // Close screen
        this.finish();

        // Log event to FireBase Analytics
        AnaylticsHelper.logSelectEvent(getString(R.string.str_fb_event_save), getString(R.string.str_fb_value_photo), mPhoto.photoId);
    }

    /**
     * Called from the load-failure path, and reports the save as cancelled to the caller.
     */
    private void onPhotoSavedError(){
        cancelSavePhoto();
    }
}
